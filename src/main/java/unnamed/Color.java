/*
 * Holds an RGBA colour as four final floats, normally 0 to 1, and derives every change as a new
 * Color, leaving this one untouched. blend interpolates each channel, mix is blend at one half,
 * adjust goes through HSB with java.awt.Color, and withAlpha replaces only alpha.
 */
package unnamed;

public class Color implements BackgroundStyle, FillStyle, IconColor {
    public static final Color NONE = new Color(0f, 0f, 0f, 0f);
    public static final Color DEFAULT = new Color(0.5f, 0.5f, 0.5f);
    public static final Color LIGHT = new Color(1f, 1f, 1f);
    /**
     * HIGHLIGHT is the same instance as LIGHT, and SHADOW the same as DARK.
     */
    public static final Color HIGHLIGHT = LIGHT;
    public static final Color DARK = new Color(0f, 0f, 0f);
    public static final Color SHADOW = DARK;
    public static final Color DIMMED = new Color(0.5f, 0.5f, 0.5f, 0.6f);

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

    public Color(final float red, final float green, final float blue) {
        this(red, green, blue, 1f);
    }

    /** This colour moved a fraction of the way towards another. */
    public Color blend(final Color other, final float amount) {
        // Each channel moves linearly: red 0.2 towards 1.0 by 0.25 gives 0.2 + 0.8 × 0.25 = 0.4;
        // amount 0 keeps this colour's values, 1 gives the other's, and nothing is clamped.
        return new Color(red + (other.red - red) * amount, green + (other.green - green) * amount,
            blue + (other.blue - blue) * amount, alpha + (other.alpha - alpha) * amount);
    }

    /** Half way between this colour and another. */
    public Color mix(final Color other) {
        return blend(other, 0.5f);
    }

    /** This colour with its hue turned, its saturation and its brightness changed by the amounts (brightness in -1 to 1). */
    public Color adjust(final float hue, final float saturation, final float brightness) {
        // Channels are rounded to whole values from 0 to 255 for AWT, so finer precision is lost.
        final float[] hsb = java.awt.Color.RGBtoHSB(Math.round(red * 255), Math.round(green * 255), Math.round(blue * 255), null);
        // Hue is not clamped because HSBtoRGB keeps only its fractional part, so a turn of 1.0
        // leaves it unchanged; saturation and brightness are clamped to 0..1.
        final int rgb = java.awt.Color.HSBtoRGB(hsb[0] + hue, clamp(hsb[1] + saturation), clamp(hsb[2] + brightness));
        // Unpacks the 0xRRGGBB int and keeps this colour's alpha as it was.
        return new Color((rgb >> 16 & 255) / 255f, (rgb >> 8 & 255) / 255f, (rgb & 255) / 255f, alpha);
    }

    private static float clamp(final float value) {
        return Math.max(0f, Math.min(1f, value));
    }

    /** The colour as the node shows it: a colour is the same in every node. */
    public Color resolve(final RenderNode node) {
        return this;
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

    public float alpha() {
        return alpha;
    }

    public Color withAlpha(final float newAlpha) {
        return new Color(red, green, blue, newAlpha);
    }

    /**
     * Compares exact float values, so colours that differ only by rounding do not match; null
     * gives false.
     */
    public boolean sameAs(final Color other) {
        return other != null && red == other.red && green == other.green && blue == other.blue
            && alpha == other.alpha;
    }
}
