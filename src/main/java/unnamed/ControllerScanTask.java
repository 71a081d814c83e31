/*
 * An application task that is also a Recorder, built from context and priority.
 */
package unnamed;

public class ControllerScanTask extends ApplicationTask implements Recorder {

	public ControllerScanTask(final ApplicationContext context, final int priority) {
		super(context, priority);
	}
}
