/*
 * Numbers each document entry from a class-wide counter and gives each its own change buffer.
 */
package com.drarovan.flt.app;

import unnamed.ChangeBuffer;

import unnamed.EditorContext;
import unnamed.ListItem;

/** An open document's entry in the application's item list, with its number. */
public class DocumentItem implements ListItem, BufferEntry {

	private static int lastId;

	private final EditorContext document;
	private final Object session;
	/**
	 * Pre-increment makes the first item 1 and the second 2; a number is not reused.
	 */
	private final int id = ++lastId;
	private final ChangeBuffer buffer = new ChangeBuffer();

	public DocumentItem(final EditorContext document, final Object session) {
		this.document = document;
		this.session = session;
	}

	public EditorContext getDocument() {
		return document;
	}

	public int getId() {
		return id;
	}

	/**
	 * Returns the id, so the index is the creation number, not a list position.
	 */
	public int getIndex() {
		return id;
	}

	@Override
	public ChangeBuffer getBuffer() {
		return buffer;
	}
}
