package com.drarovan.flt.packaging.manager;

import java.io.IOException;
import java.util.List;

/** Where packs can be had from. */
public interface PackageSource {

	/** The pack files this source offers. */
	List listPackages() throws IOException;
}
