/*
 * Passes its context and priority to ApplicationTask and adds no behaviour of its own.
 */
package unnamed;

public class BrowserRefreshTask extends ApplicationTask implements ClipEventChannel, BrowserPane {

	public BrowserRefreshTask(final ApplicationContext context, final int priority) {
		super(context, priority);
	}
}
