package unnamed;

/** A value parameter's value before it is checked to be a Value. */
public interface RawValue {
}
