package unnamed;

import java.util.ArrayList;
import java.util.List;

import com.drarovan.flt.device.VstDeviceId;
import com.drarovan.flt.library.metadata.master.MetadataEntry;
import com.drarovan.flt.library.metadata.master.MetadataSource;
import com.drarovan.flt.library.metadata.master.PluginMetadata;

/** The library's metadata sources; their owners add them to {@link #getSources()}. */
public class MetadataRoot {

	private final List sources = new ArrayList();

	public List getSources() {
		return sources;
	}

	/** The first entry of that name in the sources, or null. */
	public MetadataEntry findEntry(final String name) {
		for (final Object source : sources) {
			for (final Object entry : ((MetadataSource) source).getEntries()) {
				if (((MetadataEntry) entry).getName().equals(name)) {
					return (MetadataEntry) entry;
				}
			}
		}
		return null;
	}

	/** The plug-in devices of the sources with that VST2 id. */
	public List findById(final int id) {
		final List found = new ArrayList();
		for (final Object source : sources) {
			for (final Object entry : ((MetadataSource) source).getEntries()) {
				if (entry instanceof PluginMetadata && ((PluginMetadata) entry).getPluginId() != 0 && VstDeviceId.idsEqual(((PluginMetadata) entry).getPluginId(), id)) {
					found.add(entry);
				}
			}
		}
		return found;
	}

	public void collectEntries(final List entries) {
		for (final Object source : sources) {
			entries.addAll(((MetadataSource) source).getEntries());
		}
	}
}
