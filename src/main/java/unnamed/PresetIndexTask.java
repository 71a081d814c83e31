package unnamed;

public class PresetIndexTask extends ApplicationTask {

	public PresetIndexTask(final ApplicationContext context, final int priority) {
		super(context, priority);
	}
}
