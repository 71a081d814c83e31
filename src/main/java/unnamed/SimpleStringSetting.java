package unnamed;

/** A {@link StringSetting} that holds its own value. */
public class SimpleStringSetting extends StringSetting {

	public SimpleStringSetting(final String value) {
		super(value);
	}
}
