/*
 * Describes one device port. Its direction, signal type and channel layout are fixed at
 * construction, and its enabled flag can change later. The static factories build audio input and
 * output ports from a channel layout.
 */
package unnamed;

/** A port of a device: its direction, its signal and channel layout, and whether it is enabled. */
public class AudioPortSpecs {

	private final boolean input;
	private final SignalType signal;
	private final ChannelLayout layout;
	/**
	 * Starts false, so a new port is disabled until setEnabled(true) is called.
	 */
	private boolean enabled;

	protected AudioPortSpecs(final boolean input, final SignalType signal, final ChannelLayout layout) {
		this.input = input;
		this.signal = signal;
		this.layout = layout;
	}

	public static AudioPortSpecs input(final ChannelLayout layout) {
		return new AudioPortSpecs(true, SignalType.AUDIO, layout);
	}

	public static AudioPortSpecs output(final ChannelLayout layout) {
		return new AudioPortSpecs(false, SignalType.AUDIO, layout);
	}

	public boolean isInput() {
		return input;
	}

	public SignalType getSignal() {
		return signal;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(final boolean enabled) {
		this.enabled = enabled;
	}
}
