/*
 * An application task built from a context with 0 as its other argument.
 */
package unnamed;

public class LicenseCheckTask extends ApplicationTask implements TrackEventChannel {

	public LicenseCheckTask(final ApplicationContext context) {
		super(context, 0);
	}
}
