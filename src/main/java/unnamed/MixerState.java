package unnamed;

import java.util.Map;
import java.util.WeakHashMap;

/** A device's mute and solo (and whether a solo elsewhere mutes it), whether it is on, and its colour. */
public class MixerState {
	private static final Map STATES = new WeakHashMap();

	/** A boolean parameter: its value is itself. */
	public static class Parameter extends BooleanValue {

		public Parameter() {
			super(false);
		}

		public ObservableValue value() {
			return this;
		}
	}

	private final Parameter mute = new Parameter();
	private final BooleanValue solo = new BooleanValue(false);
	private final BooleanValue muteBySolo = new BooleanValue(false);
	private final BooleanValue enabled = new BooleanValue(true);
	private final ObservableValue color = new ObservableValue(Color.DEFAULT);

	public static synchronized MixerState of(final Device device) {
		MixerState state = (MixerState) STATES.get(device);
		if (state == null) {
			state = new MixerState();
			STATES.put(device, state);
		}
		return state;
	}

	public Parameter muteParameter() {
		return mute;
	}

	public BooleanValue solo() {
		return solo;
	}

	public BooleanValue muteBySolo() {
		return muteBySolo;
	}

	public BooleanValue enabled() {
		return enabled;
	}

	/** The device's colour. */
	public ObservableValue value() {
		return color;
	}
}
