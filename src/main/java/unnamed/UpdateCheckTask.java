/*
 * An application task at priority zero, typed as SceneEventChannel.
 */
package unnamed;

public class UpdateCheckTask extends ApplicationTask implements SceneEventChannel {

	public UpdateCheckTask(final ApplicationContext context) {
		super(context, 0);
	}
}
