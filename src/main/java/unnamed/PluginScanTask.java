package unnamed;

public class PluginScanTask extends ApplicationTask {

	public PluginScanTask(final ApplicationContext context, final int priority) {
		super(context, priority);
	}
}
