package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The keyboard shortcuts of the program's commands: a key, written as its modifiers and its
 * unshifted symbol ("ctrl+shift+z"), names the command of the active document it runs.
 */
public class KeyBindings {

	private final Map bindings = new LinkedHashMap();

	public KeyBindings() {
		bind("ctrl+z", "undo");
		bind("ctrl+shift+z", "redo");
		bind("ctrl+y", "redo");
		bind("ctrl+s", "save");
		bind("ctrl+shift+s", "save-as-template");
		bind("ctrl+e", "export-midi");
		bind("ctrl+c", "copy-device");
		bind("ctrl+v", "paste-device");
		bind("#65535", "remove-device");
		bind("ctrl+p", "store-device-preset");
	}

	public void bind(final String key, final String command) {
		bindings.put(key, command);
	}

	/** The command bound to the key, or null. */
	public String getCommand(final KeyEvent event) {
		final int state = event.modifiers.state;
		final int code = event.rawKeySym.code;
		final String key = ((state & 4) != 0 ? "ctrl+" : "") + ((state & 8) != 0 ? "alt+" : "") + ((state & 1) != 0 ? "shift+" : "")
			+ (code > 32 && code < 127 ? String.valueOf((char) code) : "#" + code);
		return (String) bindings.get(key);
	}
}
