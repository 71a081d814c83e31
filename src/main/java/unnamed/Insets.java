package unnamed;

/** Space around a view's content, the same on each side. */
public class Insets {
    private final double size;

    public Insets(final double size) {
        this.size = size;
    }

    public double getSize() {
        return size;
    }
}
