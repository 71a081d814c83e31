package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Records every command the command server receives into a file, one a line. The file holds the
 * commands of the current run: the first command of a run replaces what an earlier run left.
 */
public class CommandRecorder implements CommandHandler {

	private final File file;
	private Writer writer;
	private boolean failed;

	public CommandRecorder(final File file) {
		this.file = file;
	}

	@Override
	public synchronized String handleCommand(final String command) {
		if (!failed) {
			try {
				if (writer == null) {
					file.getParentFile().mkdirs();
					writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8);
				}
				writer.write(command + "\n");
				writer.flush();
			} catch (IOException e) {
				failed = true;
				Debug.LOG.exception("Could not record commands to " + file, e);
			}
		}
		return null;
	}

	/** The program crashed: the commands recorded so far go with the crash report. */
	public synchronized void onCrash(final Throwable error, final String subsystem, final FileNode reportDir) {
		try {
			if (file.exists()) {
				FileNode.forFile(file).copyTo(reportDir.child("commands"));
			}
		} catch (final java.io.IOException e) {
			Debug.LOG.exception(e);
		}
	}
}
