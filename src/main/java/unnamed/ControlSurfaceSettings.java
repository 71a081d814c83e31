package unnamed;

import com.drarovan.flt.prefs.TakeOverMode;

/**
 * A controller's value settings: the take-over mode its values follow, and whether, when enabled,
 * a value set while the transport is stopped applies at once instead.
 */
public class ControlSurfaceSettings {

	private boolean enabled;
	private TakeOverMode takeOverMode = TakeOverMode.CATCH;

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(final boolean enabled) {
		this.enabled = enabled;
	}

	public TakeOverMode getTakeOverMode() {
		return takeOverMode;
	}

	public void setTakeOverMode(final TakeOverMode mode) {
		takeOverMode = mode;
	}
}
