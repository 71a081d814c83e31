package unnamed;

public class MessageEvent {


	public MessageEvent(final com.drarovan.flt.document.core.master.device.AbstractDeviceContainer arg0, final int arg1, final String arg2, final boolean arg3, final String arg4, final unnamed.MessageKind arg5, final boolean arg6) {
	}
}
