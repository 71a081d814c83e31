package unnamed;

/** Something an item painter draws. */
public interface DrawableItem {
}
