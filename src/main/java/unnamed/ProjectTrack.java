package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.drarovan.flt.document.core.master.device.AbstractDeviceContainer;
import com.drarovan.flt.document.core.master.device.ChannelDevice;
import com.drarovan.flt.document.core.master.device.Device;
import com.drarovan.flt.document.core.master.device.DeviceChain;
import com.drarovan.flt.document.core.master.device.DeviceContainerNode;
import com.drarovan.flt.document.core.master.device.MasterDevice;
import com.drarovan.flt.document.core.master.device.MasterDeviceRoute;
import com.drarovan.ramona.core.ChangeContext;

/** A track of a project: its name, the file it plays (if any), its notes, clips and automation points (the points are kept while it is open, not saved), its device, its master device route and its device chain, whose slots hold the devices. */
public class ProjectTrack extends ChangeContext implements TrackSource, com.drarovan.flt.document.core.iface.TrackObject, NoteContainer, LeafItem, NoteTarget, com.drarovan.flt.document.core.iface.DocumentItem {

	private String name;
	private String file;
	private final List notes = new ArrayList();
	private final List clips = new ArrayList();
	private final transient List automationPoints = new ArrayList();
	private Device device;
	private MasterDeviceRoute route;
	private MasterDevice masterDevice;
	private final TimeSettings timeBase = new TimeSettings();
	private final com.drarovan.ramona.core.BooleanProperty stopRecButton = new com.drarovan.ramona.core.BooleanProperty("has_stop_rec_button");

	public static ProjectTrack create(final String name) {
		final ProjectTrack track = new ProjectTrack();
		track.name = name;
		track.device = Device.create(name, DeviceContainerNode.create(), DeviceChain.create());
		track.device.attachTo(null, track);
		track.route = MasterDeviceRoute.create();
		track.route.attachTo(null, track);
		track.masterDevice = MasterDevice.create();
		track.masterDevice.attachTo(null, track);
		for (int i = 0; i < DeviceChainView.SLOT_COUNT; i++) {
			final Invoker slot = new Invoker(i);
			track.getChain().addSlot(slot);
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

	/** The track's master device route: its mute, solo, arm, record and lock (none in a project saved before it had one). */
	public MasterDeviceRoute getRoute() {
		return route;
	}

	/** The track's master device: the devices the window inserts pass through it into the chain (none in a project saved before it had one). */
	public MasterDevice getMasterDevice() {
		return masterDevice;
	}

	/** The track's device chain: its slots are the ones the window shows. */
	public DeviceChain getChain() {
		return (DeviceChain) device.getChain();
	}

	/** The track's device container: the selected device of its chain is its selected device. */
	public AbstractDeviceContainer getContainer() {
		return (AbstractDeviceContainer) device.getContainer();
	}

	/** The selected device of the track's device container; none for a track read without a device. */
	public Device getSelectedDevice() {
		return device == null ? null : getContainer().getSelectedDevice();
	}

	/** Puts the devices in a slot of the chain, turned on, and selects the first of them. */
	public void insertDevices(final Invoker slot, final List devices) {
		slot.insertDevices(devices, (ChannelDevice) null, true);
		slot.setEnabled(true);
		selectDevice(slot);
	}

	/** Selects a slot's device: the device container's selected device, and the chain's selected slot. */
	public void selectDevice(final Invoker slot) {
		getContainer().setActiveChild(slot.getDevice());
		getChain().setSelectedIndex(getSlots().indexOf(slot));
	}

	/** Takes the devices out of a slot of the chain; the selected one is then no longer selected. */
	public void removeDevices(final Invoker slot) {
		if (slot.getDevice() == getContainer().getSelectedDevice()) {
			getContainer().setActiveChild(null);
			getChain().setSelectedIndex(-1);
		}
		slot.removeDevices(new ArrayList(slot.getDevices()), (ChannelDevice) null, true);
	}

	/** Moves a slot's devices to another slot of the chain, as they are (on or off, selected or not): the chain's selected slot follows them. */
	public void moveDevices(final Invoker from, final Invoker to) {
		final List devices = new ArrayList(from.getDevices());
		from.removeDevices(devices, (ChannelDevice) null, true);
		to.insertDevices(devices, (ChannelDevice) null, true);
		to.setEnabled(from.isEnabled());
		if (getChain().getSelectedIndex() == getSlots().indexOf(from)) {
			getChain().setSelectedIndex(getSlots().indexOf(to));
		}
	}

	/**
	 * What a file gives a track (dropped on its lane, or imported): a MIDI file's notes at their beats, keys,
	 * velocities and lengths, or an audio file's clip at the tempo; the change that adds it to a track, or null
	 * for a file that is neither, which the log names.
	 */
	public static java.util.function.Consumer readFile(final java.io.File file, final double tempo) {
		try {
			if (!file.getName().toLowerCase().matches(".*\\.midi?")) {
				final Clip clip = Clip.ofAudioFile(file, tempo);
				return track -> ((ProjectTrack) track).addClip(clip);
			}
			final javax.sound.midi.Sequence sequence = javax.sound.midi.MidiSystem.getSequence(file);
			return track -> {
				for (final javax.sound.midi.Track events : sequence.getTracks()) {
					final java.util.Map started = new java.util.HashMap();
					for (int i = 0; i < events.size(); i++) {
						if (events.get(i).getMessage() instanceof javax.sound.midi.ShortMessage) {
							final javax.sound.midi.ShortMessage message = (javax.sound.midi.ShortMessage) events.get(i).getMessage();
							final double beat = events.get(i).getTick() / (double) sequence.getResolution();
							final Integer key = Integer.valueOf(message.getChannel() * 128 + message.getData1());
							if (message.getCommand() == javax.sound.midi.ShortMessage.NOTE_ON && message.getData2() > 0) {
								started.put(key, new double[] {beat, message.getData2()});
							} else if ((message.getCommand() == javax.sound.midi.ShortMessage.NOTE_OFF || message.getCommand() == javax.sound.midi.ShortMessage.NOTE_ON) && started.containsKey(key)) {
								final double[] note = (double[]) started.remove(key);
								((ProjectTrack) track).addNote(message.getData1(), (int) note[1], note[0], beat - note[0]);
							}
						}
					}
				}
			};
		} catch (final java.io.IOException | javax.sound.sampled.UnsupportedAudioFileException | javax.sound.midi.InvalidMidiDataException e) {
			Debug.LOG.warning(file + " is no audio or MIDI file the program reads: " + e);
			return null;
		}
	}

	/** The chain's first empty slot, or null when every slot holds a device. */
	public Invoker getEmptySlot() {
		for (final Object slot : getSlots()) {
			if (((Invoker) slot).getDevice() == null) {
				return (Invoker) slot;
			}
		}
		return null;
	}

	/** The chain's slots (none for a track read without a device). */
	public List getSlots() {
		return device == null ? Collections.emptyList() : getChain().getSlots();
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
