package unnamed;

/** {@link ProfilingScope} under another name: logs how long a step of start-up took. */
public class TimingTask extends ProfilingScope {

	public TimingTask(final String name) {
		super(name);
	}
}
