package unnamed;

public class GeometryEvent {


	public GeometryEvent(final com.drarovan.flt.document.core.master.device.AbstractDeviceContainer arg0, final int arg1, final int arg2, final int arg3, final int arg4) {
	}
}
