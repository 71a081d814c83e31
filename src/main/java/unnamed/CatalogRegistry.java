/*
 * Keeps one static list of catalogs for the whole program, each catalog added once, judged by
 * equality.
 */
package unnamed;

import com.drarovan.flt.packaging.core.PackageCatalog;
import java.util.ArrayList;
import java.util.List;

/** The catalogs of pack kinds in use. */
public class CatalogRegistry {

	private static final List catalogs = new ArrayList();

	/**
	 * Synchronized so two registrations cannot both pass the contains check and add the same
	 * catalog twice.
	 */
	public static synchronized void register(final PackageCatalog catalog) {
		if (!catalogs.contains(catalog)) {
			catalogs.add(catalog);
		}
	}
}
