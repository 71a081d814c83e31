package unnamed;

/** An item a browser folder makes. */
public interface Item {
}
