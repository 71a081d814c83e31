package unnamed;

import java.util.Timer;
import java.util.TimerTask;

/** Runs tasks after a delay and then every period, on the application's event thread. */
public class Scheduler {
    private static final Scheduler INSTANCE = new Scheduler();

    private Timer timer;

    public static Scheduler getInstance() {
        return INSTANCE;
    }

    /** Schedules a task whose run method hops onto the event thread; cancel the task to stop it. */
    public synchronized TimerTask schedule(final TimerTask task, final long delay, final long period) {
        if (timer == null) {
            timer = new Timer("Scheduler", true);
        }
        timer.schedule(task, delay, period);
        return task;
    }

    /** Runs a task once on the application's event thread, for a container. */
    public static void schedule(final Container container, final Runnable task) {
        ApplicationRegistry.getCurrent().invokeLater(task);
    }
}
