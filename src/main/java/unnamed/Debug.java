package unnamed;

public class Debug extends Assertions {

	/** The program's log. */
	public static final Log LOG = new Log();
	public static final Log log = LOG;
}
