package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The files a document uses, as entries of its file list. */
public class DocumentEntryList {

	private final List entries = new ArrayList();

	public List getEntries() {
		return entries;
	}
}
