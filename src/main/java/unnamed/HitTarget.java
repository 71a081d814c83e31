package unnamed;

/**
 * Something of the timeline that a painter draws and a pointer can hit: the target inside it (or
 * null), the target it resolves to over a time span, whether it is the primary one, and its index.
 */
public interface HitTarget {
    Object getInner();

    HitTarget resolveAt(long start, long end);

    boolean isPrimary();

    int getIndex();

    default boolean isEnabled() {
        return true;
    }

    /** What a hit on the target selects: the target. */
    default Object createHit(final int index, final boolean focused) {
        return this;
    }
}
