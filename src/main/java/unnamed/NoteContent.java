package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.drarovan.base.geom.DoubleRectangle;
import com.drarovan.graphics.GraphicsContext;

/**
 * A clip's notes by pitch and time, at the timeline's zoom: each note a bar from its start for its
 * length, between the lowest and highest key of the notes. A rectangle selects the notes it meets.
 */
public class NoteContent extends ViewModel implements Widget, SelectableLane {
    static final double HEIGHT = 40;

    private final List notes;
    private final ValueListener listener;

    protected NoteContent(final List notes, final ValueListener listener) {
        this.notes = notes;
        this.listener = listener;
        setBounds(0, 0, 0, HEIGHT);
    }

    public static NoteContent create(final Timeline timeline, final NoteEditorModel view, final ContentModel content,
        final ValueListener listener, final boolean editable, final boolean tracker) {
        return new NoteContent(content.getTrack().getNotes(), listener);
    }

    private int lowestKey() {
        int key = 127;
        for (final Object note : notes) {
            key = Math.min(key, ((Note) note).getKey());
        }
        return key;
    }

    private int highestKey() {
        int key = 0;
        for (final Object note : notes) {
            key = Math.max(key, ((Note) note).getKey());
        }
        return key;
    }

    /** The rectangle a note is painted in. */
    DoubleRectangle boundsOf(final Note note) {
        final int low = lowestKey();
        final double keyHeight = (getHeight() - 4) / (highestKey() - low + 1);
        return new DoubleRectangle(toPixel(note.getStart()), 2 + (highestKey() - note.getKey()) * keyHeight,
            note.getLength() * getPixelsPerBeat(), keyHeight);
    }

    @Override
    public Collection getItemsIn(final DoubleRectangle area) {
        final List items = new ArrayList();
        for (final Object note : notes) {
            if (boundsOf((Note) note).intersects(area)) {
                items.add(note);
            }
        }
        return items;
    }

    @Override
    protected void paint(final GraphicsContext graphics) {
        graphics.setColor(ColorPalette.MARKER);
        for (final Object note : notes) {
            final DoubleRectangle bounds = boundsOf((Note) note);
            graphics.rectangle(bounds.x, bounds.y, Math.max(1, bounds.width - 1), Math.max(1, bounds.height - 1));
            graphics.fill();
        }
    }
}
