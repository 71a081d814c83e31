package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.drarovan.x11_windowing_system.X11Display;

/**
 * The one thread that runs the application's start-up and events, one task after another. Once
 * the X display is opened, it is the display's UI thread too: between tasks it handles the
 * windows' X events.
 */
public class EventLoop {

	private final LinkedBlockingQueue queue = new LinkedBlockingQueue();
	private final Thread thread;
	private volatile boolean running = true;
	private X11Display display;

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

	/** On the event thread: the X display of DISPLAY, opened on first use; its windows' events come to their windows on this thread. */
	public X11Display getDisplay() {
		assert Assertions.isTrue(isEventThread());
		if (display == null) {
			display = new X11Display(event -> {
			}, this::invokeLater);
		}
		return display;
	}

	/** On the event thread: closes the windows still open and ends the thread once the task it runs now is done. */
	public void stop() {
		running = false;
		if (display != null) {
			display.disposeWindows();
			try {
				display.close();
			} catch (final InterruptedException e) {
				Debug.LOG.exception(e);
			}
			display = null;
		}
		queue.add((Runnable) () -> {
		});
	}

	private void run() {
		while (running) {
			try {
				final Runnable task = (Runnable) (display == null ? queue.take() : queue.poll(5, TimeUnit.MILLISECONDS));
				if (task != null) {
					task.run();
				}
				if (display != null && running) {
					display.dispatchPendingEvents();
				}
			} catch (final InterruptedException e) {
				return;
			} catch (final Throwable e) {
				thread.getUncaughtExceptionHandler().uncaughtException(thread, e);
			}
		}
	}
}
