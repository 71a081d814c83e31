package unnamed;

public class ModelUpdates {


	public static void run(final java.util.ArrayList arg0, final com.drarovan.flt.document.core.master.device.InsertChildrenTask arg1) {
	}
}
