package unnamed;

/** Repaints the playhead strip when the tracks' selected item changes. */
public class PlayheadTrackListener implements ModelListener {
    private final PlayheadView view;

    public PlayheadTrackListener(final PlayheadView view) {
        this.view = view;
    }

    @Override
    public void modelChanged() {
        view.repaint();
    }
}
