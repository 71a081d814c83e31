package unnamed;

/** How a beat time shows. */
public class BeatTimeFormat {

	private static final BeatTimeFormat DEFAULT = new BeatTimeFormat();

	public static BeatTimeFormat getDefault() {
		return DEFAULT;
	}
}
