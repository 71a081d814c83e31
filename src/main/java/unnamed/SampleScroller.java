package unnamed;

/** Scrolls a sample view by pixels: its offset is the x of its left edge on the whole timeline. */
public class SampleScroller {
    private final ViewModel view;

    public SampleScroller(final ViewModel view) {
        this.view = view;
    }

    public long getOffset() {
        return (long) (view.getFirstBeat() * view.getPixelsPerBeat());
    }

    public void setOffset(final long offset) {
        view.setFirstBeat(offset / view.getPixelsPerBeat());
    }

    /** Scrolls a span into view, if it is not wholly there (or always, with force), at a fraction of the width. */
    public void reveal(final long x, final long width, final float anchor, final boolean force) {
        final long offset = getOffset();
        if (force || x < offset || x + width > offset + view.getWidth()) {
            setOffset(x - (long) ((view.getWidth() - width) * anchor));
        }
    }
}
