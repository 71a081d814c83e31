package unnamed;

/** A pass of laying out views. */
public class LayoutPass {
}
