package unnamed;

/** A view of a sample along a timeline, scrolled by its scroller. */
public class SampleView extends ViewModel {
    public long getViewWidth() {
        return getWidth();
    }

    public SampleScroller getScroller() {
        return new SampleScroller(this);
    }
}
