package unnamed;

/** The unit a value parameter's number is given in. */
public interface Unit {
}
