/*
 * An event type whose constructor takes a device container source, an index, a severity,
 * visibility, a window title, a kind and an editor flag.
 */
package unnamed;

public class MessageEvent {


	public MessageEvent(final com.drarovan.flt.document.core.master.device.AbstractDeviceContainer source, final int index, final String severity, final boolean visible, final String windowTitle, final unnamed.MessageKind kind, final boolean fromEditor) {
	}
}
