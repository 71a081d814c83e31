/*
 * An ApplicationTask also typed as TransportEventChannel; its constructor only forwards context
 * and priority.
 */
package unnamed;

public class MidiRescanTask extends ApplicationTask implements TransportEventChannel {

	public MidiRescanTask(final ApplicationContext context, final int priority) {
		super(context, priority);
	}
}
