package unnamed;

import java.util.function.Consumer;

/** Prepares a view away from the event thread, then hands it to its completion handler. */
public class BackgroundJob {

	private final boolean daemon;
	private RenderNode target;

	private BackgroundJob(final boolean daemon) {
		this.daemon = daemon;
	}

	public static BackgroundJob create(final boolean daemon) {
		return new BackgroundJob(daemon);
	}

	public void setTarget(final RenderNode target) {
		this.target = target;
	}

	/** Starts the job; the handler is handed the target when it is done. */
	public void start(final Consumer completionHandler) {
		final Thread thread = new Thread(() -> completionHandler.accept(target), "Background render");
		thread.setDaemon(daemon);
		thread.start();
	}
}
