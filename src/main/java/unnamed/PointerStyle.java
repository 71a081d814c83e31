package unnamed;

/** The pointer's look over a view. */
public class PointerStyle {
    public static final PointerStyle DEFAULT = new PointerStyle();
}
