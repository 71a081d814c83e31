package unnamed;

/** A text that its listeners follow. */
public class TextValue extends ObservableValue {

	public TextValue(final String text) {
		super(text);
	}
}
