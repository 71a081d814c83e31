package unnamed;

public class SampleIndexTask extends ApplicationTask implements AudioEventChannel {

	public SampleIndexTask(final ApplicationContext context, final int priority) {
		super(context, priority);
	}
}
