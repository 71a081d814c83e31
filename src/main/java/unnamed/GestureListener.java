package unnamed;

/** Follows a window's input while it is registered there: its events, and the drags the pointer makes. */
public interface GestureListener {
    void handleEvent(InputEvent event);

    void dragStarted(DragGesture gesture);

    void dragEnded(DragGesture gesture, boolean cancelled);
}
