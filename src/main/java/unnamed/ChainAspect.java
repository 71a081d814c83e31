package unnamed;

/** A device chain's place: whether it is locked against changes, and what watches its shown device. */
public interface ChainAspect {

	boolean isLocked();

	ChainWatcher watcher();
}
