package unnamed;

/** The insets the views use. */
public final class StandardInsets {
    public static final Insets SMALL = new Insets(2);

    private StandardInsets() {
    }
}
