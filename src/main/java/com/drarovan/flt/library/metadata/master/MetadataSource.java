package com.drarovan.flt.library.metadata.master;

import java.util.List;

/** A source of library metadata: its entries are MetadataEntry objects. */
public interface MetadataSource {

	List getEntries();
}
