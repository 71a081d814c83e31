package unnamed;

import com.drarovan.flt.document.core.master.device.MasterDevice;

/**
 * Edits of a document that the application's parts ask for: each marks the document modified and
 * then runs its completion. Placing the item in the document's tree comes with the editors that
 * hold the chains, clips, lanes and notes.
 */
public final class DocumentActions {

	private DocumentActions() {
	}

	public static void addDevice(final ProjectDocument document, final MasterDevice device, final Runnable done) {
		apply(document, done);
	}

	public static void addClip(final ProjectDocument document, final Clip clip, final Runnable done) {
		apply(document, done);
	}

	public static void addAutomationPoint(final ProjectDocument document, final AutomationPoint point, final Runnable done) {
		apply(document, done);
	}

	public static void addNoteToSelection(final ProjectDocument document, final Selection selection, final double time, final double pitch, final Runnable done) {
		apply(document, done);
	}

	public static void addNote(final ProjectDocument document, final NoteContainer container, final double time, final double pitch, final Runnable done) {
		apply(document, done);
	}

	private static void apply(final ProjectDocument document, final Runnable done) {
		if (document != null) {
			document.setModified(true);
		}
		if (done != null) {
			done.run();
		}
	}
}
