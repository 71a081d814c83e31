package unnamed;

import java.util.concurrent.LinkedBlockingQueue;

/** The one thread that runs the application's start-up and events, one task after another. */
public class EventLoop {

	private final LinkedBlockingQueue queue = new LinkedBlockingQueue();
	private final Thread thread;
	private volatile boolean running = true;

	public EventLoop(final String name) {
		thread = new Thread(this::run, name);
	}

	public synchronized void invokeLater(final Runnable task) {
		if (thread.getState() == Thread.State.NEW) {
			thread.start();
		}
		queue.add(task);
	}

	public boolean isEventThread() {
		return Thread.currentThread() == thread;
	}

	/** Ends the thread once the task it runs now is done. */
	public void stop() {
		running = false;
		queue.add((Runnable) () -> {
		});
	}

	private void run() {
		while (running) {
			try {
				((Runnable) queue.take()).run();
			} catch (final InterruptedException e) {
				return;
			} catch (final Throwable e) {
				thread.getUncaughtExceptionHandler().uncaughtException(thread, e);
			}
		}
	}
}
