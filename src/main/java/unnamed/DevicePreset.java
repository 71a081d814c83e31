package unnamed;

import com.drarovan.flt.device.DeviceDefinition;
import com.drarovan.flt.document.core.master.device.MasterDevice;
import com.drarovan.flt.document.core.master.device.MasterDeviceNode;
import com.drarovan.ramona.core.ChangeContext;
import com.drarovan.ramona.core.ObjectWriter;
import java.util.LinkedHashMap;
import java.util.Map;

/** A device stored with its parameter values, as a document file of its own. */
public class DevicePreset {

	private final MasterDevice device;

	private DevicePreset(final MasterDevice device) {
		this.device = device;
	}

	public static DevicePreset from(final MasterDeviceNode node) {
		return new DevicePreset(node.getDevice());
	}

	/** The preset's file name in a device's folder: its default preset. */
	public String getFileName() {
		return "Default." + DevicePresetFileType.instance().getExtension();
	}

	/** The metadata the library reads without loading the document: name, device id and kind. */
	public Map getMetadata() {
		final DeviceDefinition definition = device.getDefinition();
		final Map metadata = new LinkedHashMap();
		metadata.put("name", definition.getName());
		metadata.put("device", definition.getId().toString());
		metadata.put("type", definition.getType().name());
		return metadata;
	}

	/** The document tree: the device's channel (the stored device) as the project file holds a device. */
	public Map getDocument() {
		return ObjectWriter.document((ChangeContext) device.getChildren().get(0));
	}
}
