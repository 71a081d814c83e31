package unnamed;

/** A drum machine's view: one drum pad view per pad, in rows of eight; a click on an empty pad opens the popup browser for it. */
public class DrumPadHandle extends LayoutItem {
	static final int COLUMNS = 8;
	static final double PAD_WIDTH = 76;
	static final double PAD_HEIGHT = 60;

	private final GroupItem machine;

	public DrumPadHandle(final GroupItem machine) {
		this.machine = machine;
		for (final Object pad : machine.getPads()) {
			add(DrumPadView.create((Observable) pad));
		}
	}

	public GroupItem getMachine() {
		return machine;
	}

	@Override
	protected void layoutChildren() {
		for (int i = 0; i < getChildren().size(); i++) {
			((RenderNode) getChildren().get(i)).setBounds(i % COLUMNS * (PAD_WIDTH + 4), i / COLUMNS * (PAD_HEIGHT + 4), PAD_WIDTH, PAD_HEIGHT);
		}
	}

	/** Opens the popup browser of the device chain view this shows in, for a pad. */
	public void openBrowser(final DrumPadView pad) {
		((DeviceChainView) findParent(DeviceChainView.class)).openPadBrowser(pad);
	}
}
