package unnamed;

public class ExtensionScanTask extends ApplicationTask {

	public ExtensionScanTask(final ApplicationContext context, final int priority) {
		super(context, priority);
	}
}
