package unnamed;

/** How an item is painted: its paint; a track's own state also has a position, a selected item and listeners. */
public interface PaintState {
    Color getPaint();

    default TimedItem getSelectedItem() {
        return null;
    }

    default void addListener(final ModelListener listener) {
    }

    default void removeListener(final ModelListener listener) {
    }

    default void setPosition(final double time, final boolean snap, final boolean notify) {
    }
}
