package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.drarovan.flt.document.core.master.device.Device;
import com.drarovan.flt.document.core.master.device.DeviceChain;
import com.drarovan.flt.document.core.master.device.DeviceContainerNode;
import com.drarovan.ramona.core.ChangeContext;

/** A track of a project: its name, the file it plays (if any), its notes, clips and automation points (the points are kept while it is open, not saved), its device and the slots of its device chain. */
public class ProjectTrack extends ChangeContext implements TrackSource, com.drarovan.flt.document.core.iface.TrackObject, NoteContainer, NoteTarget, com.drarovan.flt.document.core.iface.DocumentItem {

	private String name;
	private String file;
	private final List notes = new ArrayList();
	private final List clips = new ArrayList();
	private final transient List automationPoints = new ArrayList();
	private Device device;
	private final List slots = new ArrayList();
	private final TimeSettings timeBase = new TimeSettings();
	private final com.drarovan.ramona.core.BooleanProperty stopRecButton = new com.drarovan.ramona.core.BooleanProperty("has_stop_rec_button");

	public static ProjectTrack create(final String name) {
		final ProjectTrack track = new ProjectTrack();
		track.name = name;
		track.device = Device.create(name, DeviceContainerNode.create(), DeviceChain.create());
		track.device.attachTo(null, track);
		for (int i = 0; i < DeviceChainView.SLOT_COUNT; i++) {
			final Invoker slot = new Invoker(i);
			slot.attachTo(null, track);
			track.slots.add(slot);
		}
		return track;
	}

	@Override
	public com.drarovan.ramona.core.BooleanProperty hasStopRecButton() {
		return stopRecButton;
	}

	public String getName() {
		return name;
	}

	@Override
	public TimeSettings getTimeBase() {
		return timeBase;
	}

	public String getFile() {
		return file;
	}

	public void setFile(final String file) {
		this.file = file;
	}

	public Device getDevice() {
		return device;
	}

	public List getSlots() {
		return Collections.unmodifiableList(slots);
	}

	public List getNotes() {
		return Collections.unmodifiableList(notes);
	}

	@Override
	public Note addNote(final int key, final int velocity, final double start, final double length) {
		final Note note = Note.create(key, velocity, start, length);
		note.attachTo(null, this);
		notes.add(note);
		return note;
	}

	public List getClips() {
		return Collections.unmodifiableList(clips);
	}

	public void addClip(final Clip clip) {
		clip.attachTo(null, this);
		clips.add(clip);
	}

	public List getAutomationPoints() {
		return Collections.unmodifiableList(automationPoints);
	}

	public void addAutomationPoint(final AutomationPoint point) {
		recordChange("automationPoints", this, point);
		automationPoints.add(point);
	}

	/** The project the track is in, as a dragged item: the open document whose content holds it; null for none. */
	@Override
	public Object getOwner() {
		for (final Object document : ApplicationRegistry.getCurrent().getDocuments().asList()) {
			final Object project = ((EditorContext) document).getDocument();
			if (project instanceof ProjectDocument && ((ProjectDocument) project).getContent() == getRoot()) {
				return project;
			}
		}
		return null;
	}

	// As a note target (a press in its note editor): the notes go to the track itself.

	@Override
	public Object getTrack() {
		return this;
	}

	@Override
	public SegmentKey getKey() {
		return new SegmentKey(this);
	}

	@Override
	public Object getInner() {
		return null;
	}

	@Override
	public HitTarget resolveAt(final long start, final long end) {
		return this;
	}

	@Override
	public boolean isPrimary() {
		return true;
	}

	@Override
	public int getIndex() {
		return getParent() instanceof ProjectContent ? ((ProjectContent) getParent()).getTracks().indexOf(this) : 0;
	}
}
