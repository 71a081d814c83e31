package unnamed;

public class Debug extends Assertions {

	/** The program's log. */
	public static final Log LOG = new Log();

	/** {@link #LOG} under another name. */
	public static final Log log = LOG;
}
