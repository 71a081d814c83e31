package unnamed;

/** What an area is filled with: a colour. */
public class Paint {
    private final Color color;

    public Paint(final Color color) {
        this.color = color;
    }

    public Color getColor() {
        return color;
    }
}
