package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The notes of one key, collected over passes: each pass is a time range (start and length) and
 * the notes found in it; notes are kept while the segment is enabled.
 */
public class NoteSegment {
    private final boolean enabled;
    private final com.drarovan.ramona.core.NoteTracker tracker;
    private final List ranges = new ArrayList();
    private final List notes = new ArrayList();
    private double[] range;

    public NoteSegment(final boolean enabled, final com.drarovan.ramona.core.NoteTracker tracker) {
        this.enabled = enabled;
        this.tracker = tracker;
    }

    public void begin(final double start, final double length) {
        range = new double[] {start, length};
    }

    public void end() {
        ranges.add(range);
        range = null;
    }

    public void addNote(final NoteTarget target, final int index, final double time, final double velocity,
        final double duration, final boolean selected) {
        if (enabled) {
            notes.add(target);
        }
    }

    /** The passes' ranges, each {start, length}. */
    public List getRanges() {
        return ranges;
    }

    public List getNotes() {
        return notes;
    }
}
