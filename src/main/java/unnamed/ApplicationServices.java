package unnamed;

import com.drarovan.flt.document.file.DocumentFactory;

/** What the application offers its editors: its activation, content, factories and rendering. */
public interface ApplicationServices {

	void setEditorContext(EditorContext context);

	ActivationManager getActivationManager();

	PresetDatabase getPresetDatabase();

	ControllerScriptManager getCoreContent();

	DocumentFactory getDocumentFactory();

	FilePath getControlScriptsDirectory();

	String getOperatingSystemName();

	String getPlatformName();

	void scheduleRender(RenderNode node);
}
