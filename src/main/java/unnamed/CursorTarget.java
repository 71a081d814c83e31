package unnamed;

/** What the timeline's edit cursor acts on. */
public interface CursorTarget {
}
