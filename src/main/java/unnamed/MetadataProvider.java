package unnamed;

import java.util.ArrayList;
import java.util.List;

import com.drarovan.flt.library.metadata.master.ProviderMetadataSource;

/** The metadata sources that providers (outside the library) offer; their owners add them to {@link #getProviderSources()}. */
public class MetadataProvider {

	private final List providerSources = new ArrayList();

	public List getProviderSources() {
		return providerSources;
	}

	public void collectProvidedEntries(final List entries) {
		for (final Object source : providerSources) {
			entries.addAll(((ProviderMetadataSource) source).getProvidedEntries());
		}
	}
}
