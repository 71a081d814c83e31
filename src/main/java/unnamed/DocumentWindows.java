package unnamed;

import java.util.Set;

/** The main window as the windows the documents show in. */
public interface DocumentWindows {

	DocumentHandle getActiveDocument();

	void setActiveDocument(DocumentHandle document);

	int getWindowCount();

	AppWindow getWindow(int index);

	AppWindow getFocusedWindow();

	void updateState(String clientId, Set openDocuments);

	void flush();
}
