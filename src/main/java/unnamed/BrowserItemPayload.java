/*
 * Carries one decoded device description from the browser's drag to the drop handler that accepts
 * it.
 */
package unnamed;

/** A device of the browser, dragged. */
public class BrowserItemPayload implements DragPayload {
	private final DeviceDescription description;

	public BrowserItemPayload(final DeviceDescription description) {
		this.description = description;
	}

	public DeviceDescription getDescription() {
		return description;
	}
}
