package unnamed;

import com.drarovan.ramona.core.ValueRef;

/** Highlights a drum pad while its device's chain is the one shown. */
public class DrumPadChainListener implements ChangeListener {
	private final DrumPadView view;

	public DrumPadChainListener(final DrumPadView view) {
		this.view = view;
	}

	@Override
	public void valueChanged(final ValueRef ref, final Object newValue, final Object oldValue) {
		view.setHighlighted(newValue != null && newValue == view.currentDevice);
	}
}
