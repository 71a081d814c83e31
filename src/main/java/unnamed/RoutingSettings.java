package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A project's routing of preset keys: enabled and locked from the output preset bank. */
public class RoutingSettings {

	private boolean enabled;
	private boolean locked;
	private List keys = new ArrayList();

	public void setEnabled(final boolean enabled) {
		this.enabled = enabled;
	}

	public void setLocked(final boolean locked) {
		this.locked = locked;
	}

	public void clear() {
		keys = new ArrayList();
	}

	public void setKeys(final List keys) {
		this.keys = keys;
	}

	public List getKeys() {
		return keys;
	}
}
