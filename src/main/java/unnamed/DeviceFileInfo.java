package unnamed;

import com.drarovan.flt.device.DeviceDescriptor;
import com.drarovan.flt.device.DeviceId;
import com.drarovan.flt.document.file.FileReference;

/** A device or preset file: the device it is for, by name and id. */
public class DeviceFileInfo {

	private final FileReference file;
	private final String name;
	private final DeviceProperties properties;
	private final Object device;

	public DeviceFileInfo(final FileReference file, final String name, final DeviceProperties properties, final DeviceId device) {
		this(file, name, properties, (Object) device);
	}

	public DeviceFileInfo(final FileReference file, final String name, final DeviceProperties properties, final DeviceDescriptor device) {
		this(file, name, properties, (Object) device);
	}

	private DeviceFileInfo(final FileReference file, final String name, final DeviceProperties properties, final Object device) {
		this.file = file;
		this.name = name;
		this.properties = properties;
		this.device = device;
	}

	public FileReference getFile() {
		return file;
	}

	public String getName() {
		return name;
	}

	public DeviceProperties getProperties() {
		return properties;
	}

	/** The device the file is for: a plug-in's DeviceId or a DeviceDescriptor of the program's own devices. */
	public Object getDevice() {
		return device;
	}
}
