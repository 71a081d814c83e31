package unnamed;

import java.util.HashSet;
import java.util.Set;

/** The packs a document uses. */
public class PackageReferences {

	private final Set packages = new HashSet();

	/** Forgets the packs, so that they are looked up again. */
	public void release() {
		packages.clear();
	}
}
