/*
 * An ObservableValue over text that also implements SettableValue, adding nothing.
 */
package unnamed;

/** A text value. */
public class StringValue extends ObservableValue implements SettableValue {

	public StringValue(final String value) {
		super(value);
	}
}
