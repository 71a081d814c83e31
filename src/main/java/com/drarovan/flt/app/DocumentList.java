package com.drarovan.flt.app;

import java.util.List;
import unnamed.ObservableList;
import unnamed.OpenDocument;

/** The open documents ({@link OpenDocument}s), in the order of their tabs. */
public class DocumentList extends ObservableList {

	/** Where a newly opened document goes: after the others. */
	public int getInsertionIndex() {
		return ((List) getValue()).size();
	}

	public List getItems() {
		return asList();
	}
}
