package unnamed;

/** A cell of a lane, such as a clip's gain envelope: its amount, and its gain at a time (linear or as set). */
public interface Cell {
    double getValue();

    double getLinear(double time);

    double getAt(double time);

    default boolean isVisible() {
        return true;
    }

    default double getLeftInset() {
        return 0;
    }

    default double getRightInset() {
        return 0;
    }

    default ValueMode getMode() {
        return ValueMode.RAW;
    }

    /** Whether another slot covers a slot of the cell. */
    default boolean isCovered(final CellSlot slot) {
        return false;
    }
}
