package unnamed;

/** Rebuilds an observer's list once, on the event thread. */
public class RefreshTask implements Runnable {
    private final AbstractObserver observer;

    public RefreshTask(final AbstractObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        observer.refreshScheduled = false;
        AbstractObserver.rebuild(observer);
    }
}
