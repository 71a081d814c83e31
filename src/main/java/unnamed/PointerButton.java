package unnamed;

/** The pointer's buttons. */
public enum PointerButton {
    PRIMARY
}
