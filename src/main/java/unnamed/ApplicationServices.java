package unnamed;

import java.util.Set;

/** The application as its windows and views use it. */
public interface ApplicationServices {

	void closeActive();

	void beginQuit(RenderNode rootView);

	boolean isQuitting();

	int getDocumentIndex(EditorContext document);

	String localize(LocalizableText text);

	Localizer getLocalizer();

	void updateDocumentState(String clientId, Set openDocuments);

	void flushDocuments();

	AppWindow getCurrentDocument();

	AppWindow getActiveDocument();
}
