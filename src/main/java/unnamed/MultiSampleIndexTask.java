/*
 * An ApplicationTask also typed as ModulationEventChannel; its constructor only forwards context
 * and priority.
 */
package unnamed;

public class MultiSampleIndexTask extends ApplicationTask implements ModulationEventChannel {

	public MultiSampleIndexTask(final ApplicationContext context, final int priority) {
		super(context, priority);
	}
}
