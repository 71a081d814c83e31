package unnamed;

/** A value that can be read and set. */
public interface SettableValue {

	Object getValue();

	void setValue(Object value);
}
