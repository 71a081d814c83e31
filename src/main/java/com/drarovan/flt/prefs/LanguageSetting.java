package com.drarovan.flt.prefs;

/** The user interface language as an IETF language tag ("en", "de", "pt-BR"). */
public class LanguageSetting {

	private final String languageTag;

	public LanguageSetting(final String languageTag) {
		this.languageTag = languageTag;
	}

	public String getLanguageTag() {
		return languageTag;
	}
}
