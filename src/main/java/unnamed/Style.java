package unnamed;

/** A view's style: the colour it is based on. */
public class Style {
    private final Color baseColor;

    public Style(final Color baseColor) {
        this.baseColor = baseColor;
    }

    public Color getBaseColor() {
        return baseColor;
    }
}
