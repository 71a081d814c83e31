package unnamed;

/** How a cell's value is read: raw, or as set. */
public enum ValueMode {
    RAW
}
