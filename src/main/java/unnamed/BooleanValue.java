/*
 * Stores a boolean as a Boolean in an observable value; getBoolValue unboxes it, so it throws
 * after set(null).
 */
package unnamed;

public class BooleanValue extends ObservableValue implements TrackBank {

	public BooleanValue(final boolean value) {
		super(Boolean.valueOf(value));
	}

	public boolean getBoolValue() {
		return ((Boolean) getValue()).booleanValue();
	}

	public void setBoolValue(final boolean value) {
		setValue(Boolean.valueOf(value));
	}

	public void set(final Boolean value) {
		setValue(value);
	}
}
