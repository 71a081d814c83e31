package unnamed;

/** The assertion helpers under the name the slots use (see Assertions), and the session whose metamodel they use. */
public class ValueScope extends Assertions {

	public static Session getSession() {
		return Session.CURRENT;
	}
}
