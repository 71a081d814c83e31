package unnamed;

/** The assertion helpers under the name the device model uses (see Assertions), and the log they report to. */
public class Checks extends Assertions {

	public static final Log logger = Debug.LOG;
}
