/*
 * Keeps a received session's state as applyState gives it, a flag that activate sets, and a host
 * string setHost builds as user@host:port, such as "u@h:7000".
 */
package unnamed;

/** The session of a document another instance has sent. */
public class DocumentSession {

	private Object state;
	private String host = "";
	private boolean active;

	public Object getState() {
		return state;
	}

	public void applyState(final Object state) {
		this.state = state;
	}

	public void setHost(final String userName, final String hostName, final Object hostId, final int port) {
		host = userName + "@" + hostName + ":" + port;
	}

	public void activate() {
		active = true;
	}
}
