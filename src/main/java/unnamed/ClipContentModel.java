package unnamed;

/** The content of the selected clip as its automation panel sees it: the span of its notes, or null without notes. */
public class ClipContentModel extends ContentModel {
    public ClipContentModel(final ProjectTrack track, final ClipContext clip) {
        super(track, clip);
    }

    public ClipNotes getNotes() {
        double start = Double.MAX_VALUE;
        double end = 0;
        for (final Object note : getTrack().getNotes()) {
            start = Math.min(start, ((Note) note).getStart());
            end = Math.max(end, ((Note) note).getStart() + ((Note) note).getLength());
        }
        return getTrack().getNotes().isEmpty() ? null : new ClipNotes(start, end);
    }
}
