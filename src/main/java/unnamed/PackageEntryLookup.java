package unnamed;

import java.io.File;

/** Finds the entries of packs and where downloads go. */
public interface PackageEntryLookup {

	PackageEntryInfo findPackageEntry(String entryId);

	File getDownloadFile(byte[] fileUuid);

	File uniqueDownloadFile(File directory, String fileName);
}
