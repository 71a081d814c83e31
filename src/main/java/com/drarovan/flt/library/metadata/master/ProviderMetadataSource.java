package com.drarovan.flt.library.metadata.master;

import java.util.List;

/** A source of metadata that a provider offers: its entries are MetadataEntry objects. */
public interface ProviderMetadataSource {

	List getProvidedEntries();
}
