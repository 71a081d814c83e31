package unnamed;

/** The popup that lists where a port of a device's routing may connect. */
public class OutletPopup {

	private final OutletPort port;

	private OutletPopup(final OutletPort port) {
		this.port = port;
	}

	public static OutletPopup create(final OutletPort port) {
		return new OutletPopup(port);
	}

	public void show(final RenderNode context) {
		Dialogs.show(Localization.get("dialog.message"), String.valueOf(port), new String[] { "dialog.ok" }, new Runnable[] { null });
	}
}
