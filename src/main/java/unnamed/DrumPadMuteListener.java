package unnamed;

import com.drarovan.ramona.core.ValueRef;

/** Paints a drum pad again when its drum machine's mutes change. */
public class DrumPadMuteListener implements ChangeListener {
	private final DrumPadView view;

	public DrumPadMuteListener(final DrumPadView view) {
		this.view = view;
	}

	@Override
	public void valueChanged(final ValueRef ref, final Object newValue, final Object oldValue) {
		view.repaint();
	}
}
