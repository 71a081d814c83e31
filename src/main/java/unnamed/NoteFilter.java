package unnamed;

/** Says which notes go on to a sink. */
public interface NoteFilter {
    boolean accepts(HitTarget target, int index);
}
