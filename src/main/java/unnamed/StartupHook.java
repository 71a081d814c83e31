package unnamed;

/** Runs once the application has started ({@link StartupHooks}). */
public interface StartupHook extends Runnable {
}
