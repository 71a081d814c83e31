package unnamed;

/** An item of the timeline's model that can be selected. */
public interface Item {
}
