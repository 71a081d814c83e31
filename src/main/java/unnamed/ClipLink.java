package unnamed;

/** An item that links to another clip; getInner is the clip linked to, or null. */
public interface ClipLink extends Item {
    ClipLink getInner();
}
