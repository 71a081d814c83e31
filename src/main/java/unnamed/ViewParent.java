package unnamed;

/** The view that device views are shown in. */
public interface ViewParent {
}
