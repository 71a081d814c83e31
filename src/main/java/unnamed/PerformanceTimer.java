/*
 * A named ProfilingScope whose stop method only calls the scope's end.
 */
package unnamed;

public class PerformanceTimer extends ProfilingScope {

	public PerformanceTimer(final String name) {
		super(name);
	}

	public void stop() {
		end();
	}
}
