package unnamed;

/** The views' assertion helpers: those of {@link Assertions}, and whether a view is whole. */
public class ViewChecks extends Assertions {
    public static boolean isValid(final Object view) {
        return view != null;
    }
}
