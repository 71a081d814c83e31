/*
 * An application task built with a priority, also typed as a MIDI event channel.
 */
package unnamed;

public class ClipIndexTask extends ApplicationTask implements MidiEventChannel {

	public ClipIndexTask(final ApplicationContext context, final int priority) {
		super(context, priority);
	}
}
