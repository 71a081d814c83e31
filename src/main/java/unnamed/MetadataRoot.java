package unnamed;

import java.util.ArrayList;
import java.util.List;

import com.drarovan.flt.library.metadata.master.MetadataEntry;
import com.drarovan.flt.library.metadata.master.MetadataSource;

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

	public void collectEntries(final List entries) {
		for (final Object source : sources) {
			entries.addAll(((MetadataSource) source).getEntries());
		}
	}
}
