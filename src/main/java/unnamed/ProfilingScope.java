package unnamed;

/** Measures a step; with the system property 'profile' set it logs how long the step took. */
public class ProfilingScope {

	private final String name;
	private final long start = System.nanoTime();

	public ProfilingScope(final String name) {
		this.name = name;
	}

	public void end() {
		if (Boolean.getBoolean("profile")) {
			Debug.LOG.info(name + " took " + (System.nanoTime() - start) / 1000000 + " ms");
		}
	}
}
