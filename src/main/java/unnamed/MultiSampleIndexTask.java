package unnamed;

public class MultiSampleIndexTask extends ApplicationTask {

	public MultiSampleIndexTask(final ApplicationContext context, final int priority) {
		super(context, priority);
	}
}
