package unnamed;

public class AudioRescanTask extends ApplicationTask {

	public AudioRescanTask(final ApplicationContext context, final int priority) {
		super(context, priority);
	}
}
