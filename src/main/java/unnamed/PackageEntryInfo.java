package unnamed;

import com.drarovan.flt.packaging.core.PackageInfo;

/** Where a pack's entry lies: the pack and the path inside it. */
public class PackageEntryInfo {

	private final PackageInfo packageInfo;
	private final String path;

	public PackageEntryInfo(final PackageInfo packageInfo, final String path) {
		this.packageInfo = packageInfo;
		this.path = path;
	}
}
