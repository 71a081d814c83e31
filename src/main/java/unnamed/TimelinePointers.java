package unnamed;

/** The pointer styles of the timeline. */
public class TimelinePointers {
    public static PointerStyle defaultStyle() {
        return PointerStyle.DEFAULT;
    }
}
