package unnamed;

/** A view that shows an item of its own. */
public interface ItemView {
}
