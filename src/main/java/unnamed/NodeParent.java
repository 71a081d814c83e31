package unnamed;

/** The view that track and clip views are shown in. */
public interface NodeParent {
}
