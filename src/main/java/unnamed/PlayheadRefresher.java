package unnamed;

import java.util.TimerTask;

/** Repaints the playhead strip on the event thread, each time the scheduler runs it. */
public class PlayheadRefresher extends TimerTask {
    private final PlayheadView view;

    public PlayheadRefresher(final PlayheadView view) {
        this.view = view;
    }

    @Override
    public void run() {
        final ViewHost host = view.getHost();
        if (host != null) {
            ApplicationRegistry.getCurrent().invokeLater(view::repaint);
        }
    }
}
