/*
 * Lists the application-wide services that editors and windows call: activation, presets, core
 * content and the document factory, localization, key bindings, render scheduling, quitting, and
 * the open document windows with their positions and state. Callers depend only on this interface,
 * not on the application class behind it.
 */
package unnamed;

import com.drarovan.flt.document.file.DocumentFactory;

/** What the application offers its editors: its activation, content, factories and rendering, its documents' windows, and quitting. */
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

	void closeActive();

	/**
	 * Takes the root view the quit starts from; isQuitting lets other code check whether a quit is
	 * under way.
	 */
	void beginQuit(RenderNode rootView);

	boolean isQuitting();

	int getDocumentIndex(EditorContext document);

	String localize(LocalizableText text);

	Localizer getLocalizer();

	void updateDocumentState(String clientId, java.util.Set openDocuments);

	void flushDocuments();

	AppWindow getCurrentDocument();

	AppWindow getActiveDocument();

	KeyBindings getKeyBindings(ApplicationWindow window);
}
