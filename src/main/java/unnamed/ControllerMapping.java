package unnamed;

/** A MIDI control change (channel 0 to 15, controller number) mapped to a parameter. */
public class ControllerMapping {

	private final int channel;
	private final int controller;
	private final String parameterName;

	public ControllerMapping(final int channel, final int controller, final String parameterName) {
		this.channel = channel;
		this.controller = controller;
		this.parameterName = parameterName;
	}

	public int getChannel() {
		return channel;
	}

	public int getController() {
		return controller;
	}

	public String getParameterName() {
		return parameterName;
	}
}
