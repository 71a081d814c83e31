package unnamed;

/** A group of clips, selected as one. */
public interface ClipGroup extends Item {
}
