package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.drarovan.flt.document.core.master.device.ChannelDevice;
import com.drarovan.flt.document.core.master.device.MasterDevice;

/**
 * Edits of a document that the application's parts ask for: each marks the document modified and
 * then runs its completion. A device goes in the target track's chain; placing the other items in
 * the document's tree comes with the editors that hold the clips, lanes and notes.
 */
public final class DocumentActions {

	private DocumentActions() {
	}

	/**
	 * Puts the master device's channel devices in the first empty slot of the document's target
	 * track, and turns the slot on, as the window's insert does.
	 */
	public static void addDevice(final ProjectDocument document, final MasterDevice device, final Runnable done) {
		final ProjectTrack track = document == null ? null : document.getContent().getTargetTrack();
		for (final Object each : track == null ? Collections.emptyList() : track.getSlots()) {
			final Invoker slot = (Invoker) each;
			if (slot.getDevice() == null && !device.getChildren().isEmpty()) {
				final List channels = new ArrayList(device.getChildren());
				device.dropChildren(channels);
				slot.insertDevices(channels, (ChannelDevice) null, true);
				slot.setEnabled(true);
				break;
			}
		}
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
