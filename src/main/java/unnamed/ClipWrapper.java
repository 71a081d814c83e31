package unnamed;

/** An item that wraps a clip of a group; getGroup is that group, or null. */
public interface ClipWrapper extends Item {
    ClipGroup getGroup();
}
