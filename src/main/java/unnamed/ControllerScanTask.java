package unnamed;

public class ControllerScanTask extends ApplicationTask {

	public ControllerScanTask(final ApplicationContext context, final int priority) {
		super(context, priority);
	}
}
