package unnamed;

import com.drarovan.flt.document.core.master.device.DeviceMetamodel;

/** The assertion helpers under the name the device chains use (see Assertions), with their metamodel. */
public class ModelSupport extends Assertions {

	private static final DeviceMetamodel DEVICE_METAMODEL = new DeviceMetamodel();

	public static DeviceMetamodel deviceMetamodel() {
		return DEVICE_METAMODEL;
	}
}
