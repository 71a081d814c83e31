package unnamed;

public class BackupTask extends ApplicationTask {

	private final long intervalMillis;

	public BackupTask(final ApplicationContext context, final int priority, final long intervalMillis) {
		super(context, priority);
		this.intervalMillis = intervalMillis;
	}
}
