package unnamed;

public class MidiRescanTask extends ApplicationTask {

	public MidiRescanTask(final ApplicationContext context, final int priority) {
		super(context, priority);
	}
}
