package unnamed;

/** The hook that runs after every start: it tells the log that the program is ready. */
public class DefaultStartupHook implements Runnable {

	@Override
	public void run() {
		Debug.LOG.info("Ready");
	}
}
