package unnamed;

/** Makes a drum pad's content for the device in the pad. */
public class DrumPadContentFactory {
	private final DrumPadView view;

	public DrumPadContentFactory(final DrumPadView view) {
		this.view = view;
	}

	public RenderNode create(final Object device) {
		return view.buildDeviceContent((Device) device);
	}
}
