package unnamed;

/** The zoom of a timeline view, in pixels a beat: what a hit test is made at, and what is set to zoom. */
public class ZoomState {
    private final ViewModel view;

    public ZoomState(final ViewModel view) {
        this.view = view;
    }

    public double getDoubleValue() {
        return view.getPixelsPerBeat();
    }

    public void setDoubleValue(final double pixelsPerBeat) {
        view.setPixelsPerBeat(pixelsPerBeat);
    }
}
