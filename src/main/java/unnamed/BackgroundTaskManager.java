package unnamed;

/** {@link BackgroundTaskQueue} under another name: the library's background work. */
public class BackgroundTaskManager extends BackgroundTaskQueue {
}
