package unnamed;

public class CrashReportTask extends ApplicationTask {

	public CrashReportTask(final ApplicationContext context) {
		super(context, 0);
	}
}
