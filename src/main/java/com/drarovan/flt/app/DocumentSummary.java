/*
 * Pairs a received session with its editor, keeping the session a second time as the origin.
 */
package com.drarovan.flt.app;

import unnamed.DocumentSession;
import unnamed.EditorContext;

/** A document another instance has sent: its session, editor and origin. */
public class DocumentSummary {

	private final DocumentSession session;
	private final EditorContext editor;
	private final DocumentSession origin;

	public DocumentSummary(final DocumentSession session, final EditorContext editor) {
		this.session = session;
		this.editor = editor;
		// Only this constructor sets origin, so getOrigin and getSession always return the same
		// object.
		this.origin = session;
	}

	public DocumentSession getSession() {
		return session;
	}

	public EditorContext getEditor() {
		return editor;
	}

	public DocumentSession getOrigin() {
		return origin;
	}
}
