package unnamed;

/** Takes the pointer's presses, drags and wheel over the timeline. */
public interface Interactive {
    void pressAt(double x, double y, DragEvent event, HitSource hitSource, HitTarget hitTarget, ClipKey key);

    void dragAt(double x, double y, DragEvent event, HitSource hitSource, HitTarget hitTarget, ClipKey key);

    void scrollAt(double wheelRotation, double modifiers, int cursorX, int cursorY);

    void release();
}
