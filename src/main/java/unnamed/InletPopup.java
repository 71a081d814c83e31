package unnamed;

/** The popup that lists where a port of a device's routing may connect. */
public class InletPopup {

	private final InletPort port;

	private InletPopup(final InletPort port) {
		this.port = port;
	}

	public static InletPopup create(final InletPort port) {
		return new InletPopup(port);
	}

	public void show(final RenderNode context) {
		Dialogs.show(Localization.get("dialog.message"), String.valueOf(port), new String[] { "dialog.ok" }, new Runnable[] { null });
	}
}
