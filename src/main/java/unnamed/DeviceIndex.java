package unnamed;

import com.drarovan.flt.device.DeviceDescriptor;
import com.drarovan.flt.document.core.master.device.MasterDeviceNode;
import com.drarovan.flt.library.metadata.master.MetadataSource;
import com.drarovan.flt.library.metadata.master.PluginMetadata;
import com.drarovan.flt.library.metadata.master.ProviderMetadataSource;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** The index of the devices the library knows: the plug-ins the scan found, and the devices whose presets were stored. */
public class DeviceIndex implements MetadataSource, ProviderMetadataSource {

	private static final DeviceIndex INSTANCE = new DeviceIndex();

	static {
		MetadataRegistry.getRoot().getSources().add(INSTANCE);
		MetadataRegistry.getProvider().getProviderSources().add(INSTANCE);
	}

	private final List entries = new CopyOnWriteArrayList();
	private final Map storedDevices = new ConcurrentHashMap();

	public static DeviceIndex getInstance() {
		return INSTANCE;
	}

	/** Adds a device the plug-in scan found, in place of an entry of the same file and name. */
	public void add(final PluginMetadata metadata) {
		for (final Object entry : entries) {
			if (((PluginMetadata) entry).getFile().equals(metadata.getFile()) && ((PluginMetadata) entry).getName().equals(metadata.getName())) {
				entries.remove(entry);
			}
		}
		entries.add(metadata);
	}

	/** Notes a device whose preset was stored, by its definition's id. */
	public void update(final MasterDeviceNode node) {
		storedDevices.put(node.getDevice().getDefinition().getId(), node.getDevice().getDefinition());
	}

	public boolean isStored(final DeviceDescriptor device) {
		return storedDevices.containsKey(device.getId());
	}

	@Override
	public List getEntries() {
		return entries;
	}

	@Override
	public List getProvidedEntries() {
		return entries;
	}
}
