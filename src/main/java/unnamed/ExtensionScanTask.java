/*
 * An application task run at the given priority, also marked as a Looper.
 */
package unnamed;

public class ExtensionScanTask extends ApplicationTask implements Looper {

	public ExtensionScanTask(final ApplicationContext context, final int priority) {
		super(context, priority);
	}
}
