package unnamed;

public class TrackIndexTask extends ApplicationTask {

	public TrackIndexTask(final ApplicationContext context, final int priority) {
		super(context, priority);
	}
}
