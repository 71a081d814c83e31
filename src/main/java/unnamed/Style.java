package unnamed;

/** A view's style: the colour it is based on. */
public class Style {
    private final Color baseColor;

    public Style(final Color baseColor) {
        this.baseColor = baseColor;
    }

    /** The colour of a border around a view of this style. */
    public Color getBorder() {
        return baseColor.adjust(0, 0, -0.25f);
    }

    public Color getBaseColor() {
        return baseColor;
    }

    /** The colour of lines that separate things drawn in the style: the base colour, darker. */
    public Color getSeparatorColor() {
        return baseColor.blend(Color.DARK, 0.4f);
    }
}
