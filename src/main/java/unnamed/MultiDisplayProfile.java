/*
 * Its constructor is private, so create is the only way in; each call builds a new profile with
 * three configurations, all constructed with false.
 */
package unnamed;

/** The screen profile "multi-display": Three screens. */
public class MultiDisplayProfile extends Profile {

	private MultiDisplayProfile() {
		super("multi-display", new ScreenConfiguration(false), new ScreenConfiguration(false), new ScreenConfiguration(false));
	}

	public static MultiDisplayProfile create() {
		return new MultiDisplayProfile();
	}
}
