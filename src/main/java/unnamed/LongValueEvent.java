/*
 * An event type whose constructor takes a device container source and long, boolean and string
 * values.
 */
package unnamed;

public class LongValueEvent {


	public LongValueEvent(final com.drarovan.flt.document.core.master.device.AbstractDeviceContainer source, final long longValue, final boolean boolValue, final String stringValue) {
	}
}
