package unnamed;

/** A token that a value parameter's change carries. */
public interface Token {
}
