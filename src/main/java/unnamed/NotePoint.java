package unnamed;

/** A point of a note: the note and a time in beats. */
public class NotePoint implements AutomationPoint {
    private final NoteItem note;
    private final double beats;

    public NotePoint(final NoteItem note, final double beats) {
        this.note = note;
        this.beats = beats;
    }

    public double getBeats() {
        return beats;
    }
}
