package unnamed;

/** Looks up the text of a localizable text. */
public class Localizer {

	public LocalizableText lookup(final LocalizableText text) {
		return new LocalizableText(text.getKey(), Localization.get(text.getKey()));
	}
}
