package unnamed;

/** A list value that views and scripts read. */
public interface ListValue {
}
