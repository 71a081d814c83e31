package com.drarovan.flt.app;

import java.util.Locale;
import com.drarovan.flt.prefs.LanguageSetting;
import unnamed.LabelProvider;

/** A LanguageSetting by the language's own name: "Deutsch", "Français". */
public class LanguageLabelProvider implements LabelProvider {

	public LanguageLabelProvider(final MainApplication application) {
		// The label needs nothing from the application
	}

	@Override
	public String getLabel(final Object value) {
		final Locale locale = Locale.forLanguageTag(((LanguageSetting) value).getLanguageTag());
		final String name = locale.getDisplayName(locale);
		return name.isEmpty() ? locale.toLanguageTag() : name.substring(0, 1).toUpperCase(locale) + name.substring(1);
	}
}
