/*
 * An application task that is also a ClockTask; it keeps a fixed interval in milliseconds, given
 * at construction.
 */
package unnamed;

public class BackupTask extends ApplicationTask implements ClockTask {

	private final long intervalMillis;

	public BackupTask(final ApplicationContext context, final int priority, final long intervalMillis) {
		super(context, priority);
		this.intervalMillis = intervalMillis;
	}
}
