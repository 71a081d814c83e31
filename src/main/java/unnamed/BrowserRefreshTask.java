package unnamed;

public class BrowserRefreshTask extends ApplicationTask {

	public BrowserRefreshTask(final ApplicationContext context, final int priority) {
		super(context, priority);
	}
}
