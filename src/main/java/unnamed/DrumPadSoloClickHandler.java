package unnamed;

/** A click on a drum pad's solo icon solos its device, or ends its solo; the other pads are muted by solo while any is soloed. */
public class DrumPadSoloClickHandler {
	private final DrumPadView view;
	private final Device device;

	public DrumPadSoloClickHandler(final DrumPadView view, final Device device) {
		this.view = view;
		this.device = device;
	}

	public void onClick() {
		final BooleanValue solo = device.mixerState().solo();
		solo.setBoolValue(!solo.getBoolValue());
		((DrumMachine) view.getChain().getGroup()).soloChanged();
	}
}
