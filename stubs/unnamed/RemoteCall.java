package unnamed;

import com.drarovan.ramona.core.CoreObject;

/**
 * A call that a node forwards to its counterpart in the audio engine process. The engine is a
 * stand-in that takes no calls, so no node has a connection and the nodes apply their calls
 * themselves.
 */
public class RemoteCall {

	public static RemoteCall of(final CoreObject node) {
		return null;
	}

	public boolean isActive() {
		return false;
	}

	public void send(final Object key, final Object node, final Object arguments) {
	}
}
