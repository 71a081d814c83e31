package com.drarovan.ramona.undo;

import com.drarovan.ramona.core.Undoable;

/**
 * The undo step an edit in progress records into, for edits that finish later. A node's edits are
 * recorded by its document's EditSession; no helper holds a step apart, so find finds none.
 */
public class UndoHelper {
    private UndoRecord record;
    private boolean blocked;

    public static UndoHelper find(final Undoable undoable) {
        return null;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public boolean hasRecord() {
        return record != null;
    }

    public UndoRecord takeRecord() {
        final UndoRecord taken = record;
        record = null;
        return taken;
    }

    public boolean hasRecordOther() {
        return record != null;
    }

    public UndoRecord getRecord() {
        return record;
    }
}
