package unnamed;

/** A view that an editor lays out as one of its sections. */
public interface Widget {
}
