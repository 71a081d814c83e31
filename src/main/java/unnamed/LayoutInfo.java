package unnamed;

/** The row a painter draws its items in: its top and its height. */
public class LayoutInfo {
    private final double y;
    private final double height;

    public LayoutInfo(final double y, final double height) {
        this.y = y;
        this.height = height;
    }

    public double getY() {
        return y;
    }

    public double getHeight() {
        return height;
    }
}
