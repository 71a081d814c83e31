package unnamed;

/** A size that fits the content. */
public class FitSize {

	public static FitSize create() {
		return new FitSize();
	}
}
