package unnamed;

/** What an editor does with the pointer presses on it. */
public interface PointerHandler {
    void pointerPressed(PointerEvent event);
}
