package unnamed;

/** How a picture is scaled into its area. */
public class Scaling {

	public static Scaling fit() {
		return new Scaling();
	}
}
