package unnamed;

/** A note as the timeline hits it: its track and the key of the segment it is collected in. */
public interface NoteTarget extends HitTarget {
    Object getTrack();

    SegmentKey getKey();
}
