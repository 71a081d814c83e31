package unnamed;

/** Repaints the playhead strip when a clip changes. */
public class PlayheadClipListener implements ModelListener {
    private final PlayheadView view;

    public PlayheadClipListener(final PlayheadView view) {
        this.view = view;
    }

    @Override
    public void modelChanged() {
        view.repaint();
    }
}
