package unnamed;

/** The view that automation views are shown in. */
public interface AutomationParent {
}
