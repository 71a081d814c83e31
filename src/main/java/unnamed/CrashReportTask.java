/*
 * An application task that is also a Metronome, created at priority 0.
 */
package unnamed;

public class CrashReportTask extends ApplicationTask implements Metronome {

	public CrashReportTask(final ApplicationContext context) {
		super(context, 0);
	}
}
