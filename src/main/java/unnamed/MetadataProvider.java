package unnamed;

import java.util.ArrayList;
import java.util.List;

import com.drarovan.flt.device.Vst3DeviceId;
import com.drarovan.flt.library.metadata.master.ProviderMetadataSource;
import com.drarovan.flt.library.metadata.master.Vst3Metadata;

/** The metadata sources that providers (outside the library) offer; their owners add them to {@link #getProviderSources()}. */
public class MetadataProvider {

	private final List providerSources = new ArrayList();

	public List getProviderSources() {
		return providerSources;
	}

	/** The VST3 devices the providers offer with that class id. */
	public List<Vst3Metadata> findByClassId(final String classId) {
		final List<Vst3Metadata> found = new ArrayList<>();
		for (final Object source : providerSources) {
			for (final Object entry : ((ProviderMetadataSource) source).getProvidedEntries()) {
				if (entry instanceof Vst3Metadata && ((Vst3Metadata) entry).getClassId() != null && Vst3DeviceId.uidEquals(((Vst3Metadata) entry).getClassId(), classId)) {
					found.add((Vst3Metadata) entry);
				}
			}
		}
		return found;
	}

	public void collectProvidedEntries(final List entries) {
		for (final Object source : providerSources) {
			entries.addAll(((ProviderMetadataSource) source).getProvidedEntries());
		}
	}
}
