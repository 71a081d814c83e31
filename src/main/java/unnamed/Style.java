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

    /** The colour of lines that separate things drawn in the style: the base colour, darker. */
    public Color getSeparatorColor() {
        return baseColor.blend(Color.DARK, 0.4f);
    }
}
