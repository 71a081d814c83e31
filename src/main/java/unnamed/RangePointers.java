package unnamed;

/** The pointer styles of range lanes. */
public class RangePointers {
    public static PointerStyle defaultStyle() {
        return PointerStyle.DEFAULT;
    }
}
