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
}
