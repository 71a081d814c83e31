/*
 * Passes only the first close outcome, success or failure, to the wrapped callback; every later
 * call on either method does nothing, and wrapping null forwards nothing.
 */
package unnamed;

/** Hands a close callback on, once. */
public class CloseCallbackAdapter implements CloseCallback {

	private CloseCallback callback;

	private CloseCallbackAdapter(final CloseCallback callback) {
		this.callback = callback;
	}

	public static CloseCallback wrap(final CloseCallback callback) {
		return new CloseCallbackAdapter(callback);
	}

	@Override
	public void onClosed() {
		final CloseCallback target = callback;
		// Cleared before the call, so a re-entrant call from the target finds null and goes no
		// further.
		callback = null;
		if (target != null) {
			target.onClosed();
		}
	}

	@Override
	public void onCloseFailed(final String reason) {
		final CloseCallback target = callback;
		callback = null;
		if (target != null) {
			target.onCloseFailed(reason);
		}
	}
}
