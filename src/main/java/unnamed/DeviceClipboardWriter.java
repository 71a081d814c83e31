/*
 * Turns the device selection given at construction into clipboard content each time write is
 * called.
 */
package unnamed;

import com.drarovan.flt.document.core.master.device.DeviceSelection;

/** Writes the selected devices to the clipboard. */
public class DeviceClipboardWriter {

	private final DeviceSelection selection;

	public DeviceClipboardWriter(final DeviceSelection selection) {
		this.selection = selection;
	}

	public Object write(final TaskManager context) {
		// The copy is taken from the selection's devices at call time; the task manager argument
		// plays no part.
		return ClipboardContent.copyOf(selection.getDevices());
	}
}
