package unnamed;

import com.drarovan.flt.document.file.DocumentFactory;

/** Creates the devices of documents: the built-in devices and those of the library's device files. */
public class DeviceFactory implements DocumentFactory {

	private final String productName;

	private DeviceFactory(final String productName) {
		this.productName = productName;
	}

	public static DeviceFactory create(final ApplicationServices services, final SampleSource samples, final ChecksumCache checksums, final String productName) {
		return new DeviceFactory(productName);
	}
}
