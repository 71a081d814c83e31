package unnamed;

public class SampleIndexTask extends ApplicationTask {

	public SampleIndexTask(final ApplicationContext context, final int priority) {
		super(context, priority);
	}
}
