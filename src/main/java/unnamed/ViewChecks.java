package unnamed;

/** The assertion helpers under the name the device model uses (see Assertions). */
public class ViewChecks extends Assertions {

	public static boolean isValid(final Object arg0) {
		return false;
	}
}
