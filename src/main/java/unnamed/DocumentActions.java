package unnamed;

import java.util.ArrayList;
import java.util.List;

import com.drarovan.flt.document.core.master.device.MasterDevice;
import com.drarovan.ramona.core.ChangeContext;
import com.drarovan.ramona.core.EditSession;

/**
 * Edits of a document that the application's parts ask for: each places the item in the document's
 * tree, marks the document modified and then runs its completion. A device goes in the target
 * track's chain, a clip or an automation point to the target track; a new note has the default
 * velocity and lasts a beat.
 */
public final class DocumentActions {

	static final int NOTE_VELOCITY = 100;
	static final double NOTE_LENGTH = 1;

	private DocumentActions() {
	}

	/**
	 * Puts the master device's channel devices in the selected slot of the document's target track's
	 * chain when it is empty, else in its first empty slot, and turns the slot on (the window's insert
	 * comes this way), as one step of the document's edit session.
	 */
	public static void addDevice(final ProjectDocument document, final MasterDevice device, final Runnable done) {
		final ProjectTrack track = document == null ? null : document.getContent().getTargetTrack();
		final int selected = track == null ? -1 : track.getChain().getSelectedIndex();
		final Invoker slot = selected >= 0 && selected < track.getSlots().size() && ((Invoker) track.getSlots().get(selected)).getDevice() == null
			? (Invoker) track.getSlots().get(selected) : track == null ? null : track.getEmptySlot();
		if (slot != null && !device.getChildren().isEmpty()) {
			final List channels = new ArrayList(device.getChildren());
			device.dropChildren(channels);
			record(document, () -> track.insertDevices(slot, channels));
		}
		apply(document, done);
	}

	public static void addClip(final ProjectDocument document, final Clip clip, final Runnable done) {
		record(document, () -> document.getContent().getTargetTrack().addClip(clip));
		apply(document, done);
	}

	public static void addAutomationPoint(final ProjectDocument document, final AutomationPoint point, final Runnable done) {
		record(document, () -> document.getContent().getTargetTrack().addAutomationPoint(point));
		apply(document, done);
	}

	/** Adds the note to the track of each selected device. */
	public static void addNoteToSelection(final ProjectDocument document, final Selection selection, final double time, final double pitch, final Runnable done) {
		for (final Object device : selection.getSelectedDevices()) {
			final NoteContainer track = ((ChangeContext) device).findAncestor(ProjectTrack.class);
			if (track != null) {
				addNote(document, track, time, pitch, null);
			}
		}
		apply(document, done);
	}

	public static void addNote(final ProjectDocument document, final NoteContainer container, final double time, final double pitch, final Runnable done) {
		record(document, () -> container.addNote((int) pitch, NOTE_VELOCITY, time, NOTE_LENGTH));
		apply(document, done);
	}

	/** Makes the change one step of the document's edit session (opened at the first), so that it can be undone. */
	static void record(final ProjectDocument document, final Runnable change) {
		final EditSession session = document == null ? null : EditSession.opened(document.getContent());
		if (session != null) {
			session.begin();
		}
		change.run();
		if (session != null) {
			session.end();
		}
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
