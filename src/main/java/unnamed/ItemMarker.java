package unnamed;

/** Marks what a device is for the views, e.g. a group of pads (GroupItem). */
public interface ItemMarker {
}
