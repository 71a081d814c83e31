package unnamed;

/** Shows what is new in this version, once a version, after start; there is nothing new to show. */
public class StartupDialogTask {

	public StartupDialogTask(final Object document, final boolean force) {
	}

	public void execute() {
	}
}
