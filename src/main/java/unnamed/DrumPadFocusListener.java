package unnamed;

import com.drarovan.ramona.core.ValueRef;

/** Marks a drum pad selected while its device is the drum machine's selected pad. */
public class DrumPadFocusListener implements ChangeListener, ValueListener {
	private final DrumPadView view;

	public DrumPadFocusListener(final DrumPadView view) {
		this.view = view;
	}

	@Override
	public void valueChanged(final Object oldValue, final Object newValue) {
		view.setSelectedPad(newValue != null && newValue == view.currentDevice);
		view.setInSelection(newValue != null && newValue == view.currentDevice);
	}

	@Override
	public void valueChanged(final ValueRef ref, final Object newValue, final Object oldValue) {
		valueChanged(oldValue, newValue);
	}
}
