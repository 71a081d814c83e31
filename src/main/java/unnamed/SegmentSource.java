package unnamed;

/** Says which tracks' notes are collected. */
public interface SegmentSource {
    boolean accepts(Object track);
}
