/*
 * Declares saving an editor document, saving it if modified, saving it as a template with a
 * descriptor, and exporting a MIDI file, each with a UI node and a completion callback.
 * saveDocumentAs takes a project document and a path instead.
 */
package unnamed;

import com.drarovan.flt.app.SaveCallback;
import com.drarovan.flt.packaging.core.TemplateDescriptor;

/** Saves and exports documents. */
public interface DocumentSaver {

	void saveDocument(EditorContext document, boolean savePlugins, boolean force, RenderNode uiService, SaveCallback onComplete);

	void saveDocumentAs(ProjectDocument document, String path);

	void saveIfModified(EditorContext document, boolean savePlugins, boolean force, RenderNode uiService, SaveCallback onComplete);

	void saveAsTemplate(EditorContext document, boolean savePlugins, boolean force, TemplateDescriptor descriptor, RenderNode uiService, Runnable onComplete);

	void exportMidiFile(EditorContext document, RenderNode uiService, Runnable onComplete);
}
