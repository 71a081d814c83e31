package unnamed;

/** The assertion helpers under the name the views use (see Assertions). */
public class ViewChecks extends Assertions {

	/** A view is valid once it is made. */
	public static boolean isValid(final Object view) {
		return view != null;
	}
}
