package com.drarovan.ramona.core;

/** A model node whose edits can be undone. */
public interface Undoable {
}
