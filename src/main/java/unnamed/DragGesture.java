package unnamed;

/** A drag of the pointer with a button held, from where it was pressed (x and y in the window). */
public class DragGesture {
    private final double startX;
    private final double startY;

    public DragGesture(final double startX, final double startY) {
        this.startX = startX;
        this.startY = startY;
    }

    public double getStartX() {
        return startX;
    }

    public double getStartY() {
        return startY;
    }

    /** Begins a drag of the pressed element, from where the input event was. */
    public static DragGesture begin(final com.drarovan.ramona.core.Trigger trigger, final InputEvent input, final Object handler) {
        return new DragGesture(0, 0);
    }
}
