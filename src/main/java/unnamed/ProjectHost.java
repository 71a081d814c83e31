package unnamed;

/** The application as its projects see it. */
public interface ProjectHost {

	void onDocumentConnected(ProjectDocument document);

	void onDocumentDisconnecting(ProjectDocument document);

	void closeDocumentThen(Project project, Completion completion);

	void removeDocument(EditorContext document, RenderNode widget, Completion completion);
}
