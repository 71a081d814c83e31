/*
 * Declares what the application offers its parts: opening a document file, the arranger, mixer and
 * browser panes, key-name translation, session state, shared config, popups for outlets and
 * inlets, starting drags, the native window handle, and creating panels, views and controller
 * wrappers. It also gives track, transport and clip-slot lookups and the user and system
 * preferences. The interface holds no state.
 */
package unnamed;

import java.io.File;

/** What the application offers to its parts under this name. */
public interface DocumentHost {

	void openDocument(File target);

	Pane getArrangerPane();

	Pane getMixerPane();

	Pane getBrowserPane();

	String translateKeyName(String trigger, boolean appendShift, int modifiers);

	SessionState getSessionState();

	Object getSharedConfig();
	void showOutletPopup(Outlet outlet);
	void showInletPopup(Inlet inlet);
	void beginDrag(com.drarovan.ramona.core.Trigger trigger, InputEvent input);
	long getWindowHandle();
	void removeTrackView(com.drarovan.flt.document.core.iface.DocumentView view);
	Panel createPanel(DeviceKey document, ClipKey view, ContainerType containerType);
	SampleView createDocumentView(SampleDocument document);
	TrackBank getTrackBank();
	ControllerView createControllerView(com.drarovan.ramona.core.Definition definition);
	ControllerWrapper createControllerWrapper(com.drarovan.ramona.core.Definition definition);
	WrappedTrack getTrackWrapper(Track target);
	ThemeSource getTransport();
	Preferences getUserPrefs();
	Preferences getSystemPrefs();
	ClipSlot getClipSlot(int index);
}
