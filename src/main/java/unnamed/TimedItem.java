package unnamed;

/** An item at a time of the timeline, in beats. */
public interface TimedItem extends DrawableItem {
    double getTime();
}
