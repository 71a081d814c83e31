package unnamed;

/** Cleans up after the application every given number of minutes. */
public class PeriodicCleanup {

	private final Object application;
	private final int minutes;

	public PeriodicCleanup(final Object application, final int minutes) {
		this.application = application;
		this.minutes = minutes;
	}
}
