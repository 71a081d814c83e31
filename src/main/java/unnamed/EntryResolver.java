package unnamed;

import com.drarovan.flt.document.file.FileReference;

/** Finds the file that an entry of a document's file list stands for. */
public interface EntryResolver {
	FileReference resolve(DocumentEntry entry);
}
