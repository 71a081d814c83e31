/*
 * Paints a header line and then one line per note, starting at the line index held in
 * verticalRange, and repaints whenever that index changes. create sizes the view from the note
 * count. formatPosition turns a note's start into bar.beat text using the grid's beats per bar.
 */
package unnamed;

import java.util.List;

import com.drarovan.graphics.GraphicsContext;

/**
 * A track's notes as a list, a line each: position (bar.beat), key, velocity and length in beats.
 * The wheel scrolls the lines (its vertical range is the first line shown).
 */
public class EventListView extends RenderNode {
    static final double LINE_HEIGHT = 16;
    static final int MAX_LINES = 4;

    private final List notes;
    private final TimeSettings time;
    private final GridModel grid;
    private final ObservableValue horizontalRange = new ObservableValue(Double.valueOf(0));
    private final ObservableValue verticalRange = new ObservableValue(Double.valueOf(0));

    protected EventListView(final List notes, final TimeSettings time, final GridModel grid) {
        this.notes = notes;
        this.time = time;
        this.grid = grid;
        verticalRange.addListener((oldValue, newValue) -> repaint());
    }

    public static EventListView create(final ContentModel content, final TimeSettings time, final Timeline timeline, final GridModel grid) {
        final EventListView view = new EventListView(content.getTrack().getNotes(), time, grid);
        // The height is one header line plus one to four note lines: 10 notes give 16 × 5 = 80,
        // and no notes still give 32.
        view.setBounds(0, 0, 0, LINE_HEIGHT * (1 + Math.max(1, Math.min(MAX_LINES, view.notes.size()))));
        return view;
    }

    public ObservableValue horizontalRange() {
        return horizontalRange;
    }

    public ObservableValue verticalRange() {
        return verticalRange;
    }

    /** A position in beats as bar.beat (both from 1) and the rest of the beat. */
    String formatPosition(final double position) {
        final double beats = time.toBeats(position);
        final int beatsPerBar = grid.getSettings().getCount();
        final int beat = (int) Math.floor(beats);
        // With 4 beats per bar, 5.5 beats gives beat 5, bar 5 / 4 + 1 = 2 and beat 5 % 4 + 1 = 2,
        // so the text is "2.2+0.50".
        return (beat / beatsPerBar + 1) + "." + (beat % beatsPerBar + 1) + (beats > beat ? String.format("+%.2f", beats - beat) : "");
    }

    @Override
    protected void paint(final GraphicsContext graphics) {
        graphics.setColor(Label.TEXT);
        graphics.drawText("Position   Key   Velocity   Length", 4, LINE_HEIGHT - 4);
        final int first = ((Double) verticalRange.getValue()).intValue();
        for (int i = first; i < notes.size(); i++) {
            final Note note = (Note) notes.get(i);
            // The +2 puts the first shown note on the second line, under the header; the baseline
            // sits 4 above the bottom of its line.
            final double y = (i - first + 2) * LINE_HEIGHT - 4;
            graphics.drawText(formatPosition(note.getStart()), 4, y);
            graphics.drawText(String.valueOf(note.getKey()), 76, y);
            graphics.drawText(String.valueOf(note.getVelocity()), 112, y);
            graphics.drawText(String.valueOf(note.getLength()), 172, y);
        }
    }

    @Override
    protected void onWheel(final MouseWheelEvent event) {
        // The index is clamped to 0 .. size - 1; with no notes the upper bound is -1, so Math.max
        // makes the index 0.
        verticalRange.setValue(Double.valueOf(Math.max(0, Math.min(notes.size() - 1, ((Double) verticalRange.getValue()).intValue() + event.amount))));
    }
}
