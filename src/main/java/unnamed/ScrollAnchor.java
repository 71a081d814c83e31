package unnamed;

/** Where a view scrolls a time to. */
public enum ScrollAnchor {
}
