package unnamed;

/**
 * Stands in for the activation (licence) server. It uses no network and always refuses: it activates no
 * machine, file or key, grants no temporary activation, and its heartbeat finds no licence.
 */
public class ActivationServer {

	/** The heartbeat's answers for an activated machine. */
	public enum HeartbeatAnswer {
		HOST_DISABLED, INVALID_HOST, NO_LICENSE, LICENSE_DISABLED
	}

	/** Returns the reason the server refuses the request. */
	public static String requestActivation(final String servicesUrl, final String versionText, final String sessionId, final int productVersion, final HardwareId hardwareId, final byte[] activationData) {
		return "the activation server at " + servicesUrl + " refused the request (a stand-in that refuses every request)";
	}

	public static HeartbeatAnswer heartbeat(final String servicesUrl, final String sessionId, final HardwareId hardwareId) {
		return HeartbeatAnswer.NO_LICENSE;
	}
}
