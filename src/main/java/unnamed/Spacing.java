/*
 * none() always returns the one shared Insets(0) instance.
 */
package unnamed;

/** Spacing between views. */
public final class Spacing {
    private static final Insets NONE = new Insets(0);

    private Spacing() {
    }

    public static Insets none() {
        return NONE;
    }
}
