package unnamed;

public class UpdateCheckTask extends ApplicationTask {

	public UpdateCheckTask(final ApplicationContext context) {
		super(context, 0);
	}
}
