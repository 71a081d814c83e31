package com.drarovan.flt.prefs;

import unnamed.EditorContext;

/** The preferences as the document code reads them: default project, engine, presets and templates. */
public class HostSettings extends Preferences {

	public DefaultProjectSetting getDefaultProject() {
		return new DefaultProjectSetting(this);
	}

	public ProcessingSettings getEngineSettings() {
		return new ProcessingSettings(this);
	}

	public PresetSettings getPresetSettings() {
		return new PresetSettings(this);
	}

	public TemplateSettings getTemplateSettings() {
		return new TemplateSettings(this);
	}

	/** Remembers the document's folder as the last one closed ("documents.last"). */
	public void rememberDocument(final EditorContext document) {
		set("documents.last", document.getDocument().getPath());
	}
}
