package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.drarovan.flt.document.core.iface.IElement;
import com.drarovan.flt.document.core.master.device.ChannelDevice;
import com.drarovan.flt.document.core.master.device.ChannelMixer;
import com.drarovan.flt.document.core.master.device.RangedParameter;

/**
 * A drum machine: a device with sixteen pads (keys 36 to 51), each a slot holding a chain of
 * devices. A triggered pad plays, is selected and stops the pads it chokes.
 */
public class DrumMachine extends ChannelDevice implements GroupItem, ChainAspect {
	static final int FIRST_KEY = 36;
	static final int PAD_COUNT = 16;

	private final List pads = new ArrayList();
	private final Set chokes = new HashSet();
	private final Set playing = new HashSet();
	private final ChangeSupport muteState = new ChangeSupport();
	private final PadModel padModel = new PadModel();
	private final ChainWatcher watcher = new ChainWatcher();

	public DrumMachine() {
		initialize();
		finishCreation();
		setMixer(ChannelMixer.createDefault());
		for (int key = FIRST_KEY; key < FIRST_KEY + PAD_COUNT; key++) {
			final Invoker pad = new Invoker(key);
			pad.setGroup(this);
			pad.attachTo(null, this);
			pads.add(pad);
		}
	}

	/** The device a library device description stands for: a drum machine for a container, else a channel device. */
	public static Device createDevice(final DeviceDescription description) {
		final ChannelDevice device = description.getCategory() == DeviceCategory.CONTAINER ? new DrumMachine() : ChannelDevice.createWithDefaults();
		device.setName(description.getName());
		for (final String name : description.getParameters()) {
			final RangedParameter parameter = new RangedParameter(name, 0, 1, 0.5);
			parameter.setParent("parameters", device);
			device.getParameters().add(parameter);
		}
		return device;
	}

	@Override
	public ItemMarker getMarker(final Class type) {
		return this;
	}

	@Override
	public IElement getElement() {
		return this;
	}

	@Override
	public List getPads() {
		return pads;
	}

	@Override
	public ChangeSupport muteState() {
		return muteState;
	}

	@Override
	public PadModel getPadModel() {
		return padModel;
	}

	@Override
	public boolean isLocked() {
		return false;
	}

	@Override
	public ChainWatcher watcher() {
		return watcher;
	}

	/**
	 * Plays a pad: it is selected, its chain shows, and the pads it chokes stop; it sounds unless muted (by its mute or
	 * another pad's solo) and not soloed. The audio engine gets the note of a pad that sounds and the stop of each pad choked.
	 */
	public void play(final int key) {
		final Device device = ((Observable) pads.get(key - FIRST_KEY)).getDevice();
		for (final Object pad : pads) {
			if (chokes(key, ((Observable) pad).getKey()) && playing.remove(Integer.valueOf(((Observable) pad).getKey()))) {
				sendToEngine("note-off " + ((Observable) pad).getKey());
			}
		}
		final MixerState state = device == null ? null : device.mixerState();
		if (state == null || !((state.muteParameter().getBoolValue() || state.muteBySolo().getBoolValue()) && !state.solo().getBoolValue())) {
			playing.add(Integer.valueOf(key));
			sendToEngine("note-on " + key);
		}
		padModel.selection().setValue(device);
		watcher.setCurrent(device);
	}

	/** Sends a line to the running application's audio engine, if it has one. */
	private static void sendToEngine(final String line) {
		if (ApplicationRegistry.getCurrent() != null && ApplicationRegistry.getCurrent().getEnginePreferences() != null) {
			ApplicationRegistry.getCurrent().getEnginePreferences().send(line);
		}
	}

	/** A pad's solo changed: while any pad is soloed, the others are muted by solo. */
	void soloChanged() {
		boolean soloed = false;
		for (final Object pad : pads) {
			final Device device = ((Observable) pad).getDevice();
			soloed |= device != null && device.mixerState().solo().getBoolValue();
		}
		for (final Object pad : pads) {
			final Device device = ((Observable) pad).getDevice();
			if (device != null) {
				device.mixerState().muteBySolo().setBoolValue(soloed && !device.mixerState().solo().getBoolValue());
			}
		}
	}

	public boolean isPlaying(final int key) {
		return playing.contains(Integer.valueOf(key));
	}

	/** Whether a pad stops another when it plays. */
	public boolean chokes(final int from, final int to) {
		return chokes.contains(from + ">" + to);
	}

	private void setChoke(final int from, final int to, final boolean choke) {
		if (from == to) {
			return;
		}
		if (choke) {
			chokes.add(from + ">" + to);
		} else {
			chokes.remove(from + ">" + to);
		}
	}

	@Override
	public void chokeAll(final int key) {
		chokeAllPads(key, true, true);
	}

	@Override
	public void clearChokeTargets(final int key) {
		chokeAllPads(key, true, false);
	}

	@Override
	public void chokedByAll(final int key) {
		chokeAllPads(key, false, true);
	}

	@Override
	public void clearChokedBy(final int key) {
		chokeAllPads(key, false, false);
	}

	/** Makes a pad choke (or be choked by) every other pad, or none. */
	private void chokeAllPads(final int key, final boolean chokesOthers, final boolean choke) {
		for (int other = FIRST_KEY; other < FIRST_KEY + PAD_COUNT; other++) {
			setChoke(chokesOthers ? key : other, chokesOthers ? other : key, choke);
		}
	}

	/** Whether one pad chokes another, as a value a menu's check item shows and flips. */
	@Override
	public ObservableValue chokeToggle(final int from, final int to) {
		final ObservableValue toggle = new ObservableValue(Boolean.valueOf(chokes(from, to)));
		toggle.addListener((oldValue, newValue) -> setChoke(from, to, Boolean.TRUE.equals(newValue)));
		return toggle;
	}
}
