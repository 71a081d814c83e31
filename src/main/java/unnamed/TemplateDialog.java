/*
 * Shows a dialog offering at most the first three configured templates for a new document. show
 * builds parallel arrays of labels and callbacks, and each template button calls the handler with
 * that template's folder.
 */
package unnamed;

import java.io.File;
import java.util.List;

import com.drarovan.flt.app.NewDocumentTemplateHandler;
import com.drarovan.flt.prefs.Template;

/** Offers the templates for a new document: a dialog with one button a template (at most three) and Cancel. */
public class TemplateDialog {

	private final NewDocumentTemplateHandler handler;

	private TemplateDialog(final NewDocumentTemplateHandler handler) {
		this.handler = handler;
	}

	public static TemplateDialog create(final TaskManager owner, final NewDocumentTemplateHandler handler) {
		return new TemplateDialog(handler);
	}

	public void show(final RenderNode oldDocument) {
		final List templates = ApplicationRegistry.getCurrent().getHostSettings().getTemplateSettings().getTemplates();
		// For example, five templates give count 3 and four-entry arrays.
		final int count = Math.min(3, templates.size());
		final String[] choices = new String[count + 1];
		final Runnable[] callbacks = new Runnable[count + 1];
		for (int i = 0; i < count; i++) {
			final File folder = ((Template) templates.get(i)).getFolder();
			choices[i] = ((Template) templates.get(i)).getName();
			// Each callback captures the folder of its own loop turn.
			callbacks[i] = () -> handler.templateChosen(folder);
		}
		// Cancel is the last choice, and its callback slot stays null.
		choices[count] = "dialog.cancel";
		Dialogs.show(Localization.get("new_document.choose_template"), Localization.get("new_document.choose_template"), choices, callbacks);
	}
}
