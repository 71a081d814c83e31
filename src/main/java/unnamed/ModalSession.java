package unnamed;

/** A modal dialog session on a project; the current one, if any, is in {@link #current()}. */
public class ModalSession {

	private static final ObservableValue CURRENT = new ObservableValue(null);

	private final ModalContext context;

	public ModalSession(final ModalContext context) {
		this.context = context;
	}

	public static ObservableValue current() {
		return CURRENT;
	}

	public ModalContext getContext() {
		return context;
	}

	/** Ends the current session, then runs the task. */
	public static void dismiss(final Runnable then) {
		CURRENT.setValue(null);
		then.run();
	}
}
