package unnamed;

/** A mode a value parameter is set to. */
public interface Mode {
}
