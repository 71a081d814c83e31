package com.drarovan.ramona.undo;

/** The undo step that edits made later (such as an analysis' onsets) join. */
public class UndoRecord {
}
