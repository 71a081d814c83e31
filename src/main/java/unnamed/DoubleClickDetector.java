/*
 * Watches one press and runs the command bound to its button once the gesture finishes. A release
 * of the same button that comes within 300 ms, with no drag before it, removes the listener
 * without running anything. A later release, or a release after a drag has ended, runs the
 * command. If the release comes during a drag, the command runs when that drag ends. Each path
 * that finishes the gesture removes the listener from the host.
 */
package unnamed;

class DoubleClickDetector implements GestureListener {
    public DoubleClickDetector(ViewHost base, CommandSource source, PressEvent e, int button) {
        firstClick = true;
        host = base;
        commandSource = source;
        pressEvent = e;
        this.button = button;
    }

    @Override
    public void handleEvent(InputEvent e) {
        // Other events and releases of other buttons are ignored, so the listener stays registered
        // for them.
        if (!(e instanceof ReleaseEvent))
            return;
        ReleaseEvent release = (ReleaseEvent) e;
        if (release.getButton() != pressEvent.getButton())
            return;
        firstClick = false;
        if (!dragging)
            // a quick release without movement just stops listening
            if (!moved && release.getTime() - pressEvent.getTime() <= 300L)
                host.removeGestureListener(this);
            else
                commitAction();
    }

    private void commitAction() {
        commandSource.getCommands().execute(button);
        host.removeGestureListener(this);
    }

    @Override
    public void dragStarted(DragGesture gesture) {
        dragging = true;
        moved = true;
    }

    @Override
    public void dragEnded(DragGesture gesture, boolean cancelled) {
        dragging = false;
        // A drag that ends before any release leaves firstClick true, so the command then waits
        // for the release, which sees moved set and commits.
        if (!firstClick)
            commitAction();
    }

    private boolean firstClick;
    private final PressEvent pressEvent;
    private final int button;
    private boolean dragging;
    private boolean moved;
    private final ViewHost host;
    private final CommandSource commandSource;
}
