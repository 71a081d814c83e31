/*
 * An application task that is also a MixerEventChannel; it adds nothing beyond its constructor.
 */
package unnamed;

public class AudioRescanTask extends ApplicationTask implements MixerEventChannel {

	public AudioRescanTask(final ApplicationContext context, final int priority) {
		super(context, priority);
	}
}
