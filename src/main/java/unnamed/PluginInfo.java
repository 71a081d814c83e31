/*
 * Pairs a plug-in's file entry with the name, device type and format read for it.
 */
package unnamed;

import com.drarovan.flt.device.PluginFormat;
import com.drarovan.flt.document.file.FileEntry;

/** A plug-in file: its device's name, kind and format. */
public class PluginInfo {

	private final FileEntry file;
	private final String name;
	private final DeviceType deviceType;
	private final PluginFormat format;

	/**
	 * Keeps each argument as given, with no checks, so a null passed here comes back from its
	 * getter.
	 */
	public PluginInfo(final FileEntry file, final String name, final DeviceType deviceType, final PluginFormat format) {
		this.file = file;
		this.name = name;
		this.deviceType = deviceType;
		this.format = format;
	}

	public FileEntry getFile() {
		return file;
	}

	public String getName() {
		return name;
	}

	public DeviceType getDeviceType() {
		return deviceType;
	}

	public PluginFormat getFormat() {
		return format;
	}
}
