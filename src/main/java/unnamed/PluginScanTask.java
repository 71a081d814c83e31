package unnamed;

public class PluginScanTask extends ApplicationTask implements AutomationEventChannel {

	public PluginScanTask(final ApplicationContext context, final int priority) {
		super(context, priority);
	}
}
