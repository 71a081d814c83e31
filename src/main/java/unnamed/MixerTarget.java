package unnamed;

/** A mixer view found for a query. */
public interface MixerTarget extends ViewTarget {
}
