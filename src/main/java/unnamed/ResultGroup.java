package unnamed;

/** The items of one content source of the library (the factory or the user library): a browser session. */
public class ResultGroup extends BrowserResultsSession {

	public ResultGroup(final String name) {
		super(name);
	}
}
