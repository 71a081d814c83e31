package com.drarovan.flt.prefs;

import java.io.File;

/** The project a new document starts from (keys "defaultProject.*"): empty, or a template folder. */
public class DefaultProjectSetting extends PreferenceSettings {

	DefaultProjectSetting(final Preferences preferences) {
		super(preferences, "defaultProject.");
	}

	public boolean isAvailable() {
		return !get("template", "").isEmpty();
	}

	public boolean isUseTemplate() {
		return Boolean.parseBoolean(get("useTemplate", "false"));
	}

	public void setUseTemplate(final boolean useTemplate) {
		set("useTemplate", String.valueOf(useTemplate));
	}

	/** Uses the template folder for new documents. */
	public void setTemplate(final File template) {
		set("template", template.getAbsolutePath());
		setUseTemplate(true);
	}

	public File getTemplateFile() {
		return isAvailable() ? new File(get("template", "")) : null;
	}

	public String getTemplateName() {
		final String name = new File(get("template", "")).getName();
		return name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
	}
}
