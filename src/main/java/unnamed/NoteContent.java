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
    private NoteEditorModel view;

    protected NoteContent(final List notes, final ValueListener listener) {
        this.notes = notes;
        this.listener = listener;
        setBounds(0, 0, 0, HEIGHT);
    }

    public static NoteContent create(final Timeline timeline, final NoteEditorModel view, final ContentModel content,
        final ValueListener listener, final boolean editable, final boolean tracker) {
        final NoteContent notes = new NoteContent(content.getTrack().getNotes(), listener);
        notes.view = view;
        view.setNotes(notes);
        return notes;
    }

    /** The note painted at a point of this view, or null. */
    Note noteAt(final double x, final double y) {
        for (final Object note : notes) {
            if (boundsOf((Note) note).intersects(new DoubleRectangle(x, y, 1, 1))) {
                return (Note) note;
            }
        }
        return null;
    }

    /** The key painted at a height of this view (middle C while there are no notes). */
    int keyAt(final double y) {
        final double keyHeight = (getHeight() - 4) / (highestKey() - lowestKey() + 1);
        return notes.isEmpty() ? 60 : Math.max(lowestKey(), Math.min(highestKey(), highestKey() - (int) Math.floor((y - 2) / keyHeight)));
    }

    /** A press goes to the editor's pointer handler. */
    @Override
    protected void onPointerPressed(final PointerEvent event) {
        ((NoteEditorCore) findAncestor(NoteEditorCore.class)).onPointerPressed(event);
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
        for (final Object note : notes) {
            // the selected note darker
            graphics.setColor(view != null && view.getLayerModel().getValue().equals(Integer.valueOf(notes.indexOf(note))) ? Label.TEXT : ColorPalette.MARKER);
            final DoubleRectangle bounds = boundsOf((Note) note);
            graphics.rectangle(bounds.x, bounds.y, Math.max(1, bounds.width - 1), Math.max(1, bounds.height - 1));
            graphics.fill();
        }
    }
}
