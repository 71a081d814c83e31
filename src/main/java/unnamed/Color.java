package unnamed;

public class Color {
    private final float red;
    private final float green;
    private final float blue;
    private final float alpha;

    public Color(final float red, final float green, final float blue, final float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    public float red() {
        return red;
    }

    public float green() {
        return green;
    }

    public float blue() {
        return blue;
    }

    public boolean sameAs(final Color other) {
        return other != null && red == other.red && green == other.green && blue == other.blue
            && alpha == other.alpha;
    }
}
