package unnamed;

import java.util.Collections;

/** The drop targets of a drum pad: a browser device dropped on it goes in at the end of its chain and is selected. */
public final class DrumPadDropTargets {

	private DrumPadDropTargets() {
	}

	public static DropTarget create(final Observable pad, final DropContext context, final PadSelection selection, final DragPayload payload) {
		return () -> {
			final Device device = DrumMachine.createDevice(((BrowserItemPayload) payload).getDescription());
			((com.drarovan.ramona.core.ChangeContext) device).attachTo("devices", pad);
			pad.insertDevices(Collections.singletonList(device), (Device) null, true);
			if (selection != null) {
				selection.setValue(pad.getDevice());
			}
		};
	}
}
