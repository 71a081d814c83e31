package unnamed;

public class LicenseCheckTask extends ApplicationTask {

	public LicenseCheckTask(final ApplicationContext context) {
		super(context, 0);
	}
}
