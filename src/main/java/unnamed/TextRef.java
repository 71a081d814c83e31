package unnamed;

/** A text of the model that views show and follow. */
public class TextRef extends TextValue {

	public TextRef(final String text) {
		super(text);
	}
}
