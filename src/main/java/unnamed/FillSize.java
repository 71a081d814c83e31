package unnamed;

/** A size that takes the space there is. */
public class FillSize {

	public static FillSize create() {
		return new FillSize();
	}
}
