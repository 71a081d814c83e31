package unnamed;

/** Shows a pad's device again when the pad's device or chain changes. */
public class DrumPadSelectionListener implements ValueListener {
	private final DrumPadView view;

	public DrumPadSelectionListener(final DrumPadView view) {
		this.view = view;
	}

	@Override
	public void valueChanged(final Object oldValue, final Object newValue) {
		view.setDevice(view.getChain().getDevice());
		view.refreshPaths();
	}
}
