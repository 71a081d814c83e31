package unnamed;

/** A text setting that its listeners follow. */
public class StringSetting extends ObservableValue {

	public StringSetting(final String value) {
		super(value);
	}
}
