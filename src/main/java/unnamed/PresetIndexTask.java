package unnamed;

public class PresetIndexTask extends ApplicationTask implements NoteEventChannel {

	public PresetIndexTask(final ApplicationContext context, final int priority) {
		super(context, priority);
	}
}
