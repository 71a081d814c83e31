/*
 * Passes its context and priority to ApplicationTask and adds no behaviour.
 */
package unnamed;

public class PreviewUpdateTask extends ApplicationTask implements DeviceEventChannel, DeviceChannel {

	public PreviewUpdateTask(final ApplicationContext context, final int priority) {
		super(context, priority);
	}
}
