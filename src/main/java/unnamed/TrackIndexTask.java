/*
 * An application task with a caller-chosen priority, typed as ClipLauncherEventChannel.
 */
package unnamed;

public class TrackIndexTask extends ApplicationTask implements ClipLauncherEventChannel {

	public TrackIndexTask(final ApplicationContext context, final int priority) {
		super(context, priority);
	}
}
