package unnamed;

/**
 * Stands in for the activation (licence) server. It uses no network and always refuses: it activates no
 * machine, file or key and grants no temporary activation.
 */
public class ActivationServer {

	/** Returns the reason the server refuses the request. */
	public static String requestActivation(final String servicesUrl, final String versionText, final String sessionId, final int productVersion, final HardwareId hardwareId, final byte[] activationData) {
		return "the activation server at " + servicesUrl + " is not reachable from this build (a stand-in that refuses every request)";
	}
}
