package unnamed;

import java.io.File;

/** {@link CommandRecorder} under another name. */
public class CommandStore extends CommandRecorder {

	public CommandStore(final File file) {
		super(file);
	}
}
