package unnamed;

/** A device that groups pads, such as a drum machine. */
public interface GroupItem extends ItemMarker, ElementItem {
}
