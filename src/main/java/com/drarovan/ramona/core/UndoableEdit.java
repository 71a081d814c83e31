/*
 * An edit that callers begin on an owner with a description, then commit.
 */
package com.drarovan.ramona.core;

public interface UndoableEdit {

	boolean begin(final ChangeContext owner, final String description);
	void commit();
}
