/*
 * A TextValue subclass that adds nothing and passes its text straight to TextValue.
 */
package unnamed;

public class SimpleTextValue extends TextValue {

	public SimpleTextValue(final String text) {
		super(text);
	}
}
