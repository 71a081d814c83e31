package unnamed;

/** How an item is painted: its paint. */
public interface PaintState {
    Color getPaint();
}
