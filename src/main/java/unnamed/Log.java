/*
 * Writes timestamped log lines at INFO, WARN or ERROR level to standard error and, after setFile,
 * to a log file as well. Every public method ends in the synchronized write, which also prints a
 * given exception's stack trace to both outputs. The many error and warning methods are aliases:
 * they differ only in level and in taking a message, an exception, or both.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The program's log: each line goes to standard error and, once {@link #setFile(File)} names
 * one, to the log file.
 */
public class Log {

	private PrintStream fileStream;

	/**
	 * Shares write's lock, so the file cannot be swapped halfway through a line. The new stream
	 * opens before the old one closes, so a failed open keeps the previous file in use.
	 */
	public synchronized void setFile(final File file) throws IOException {
		file.getParentFile().mkdirs();
		// Opens the file in append mode, and autoflush sends each println to the file at once.
		final PrintStream stream = new PrintStream(new FileOutputStream(file, true), true, "UTF-8");
		if (fileStream != null) {
			fileStream.close();
		}
		fileStream = stream;
	}

	public void info(final String message) {
		write("INFO", message, null);
	}

	public void warn(final String message) {
		write("WARN", message, null);
	}

	public void error(final String message) {
		write("ERROR", message, null);
	}

	public void warning(final String message) {
		warn(message);
	}

	public void error(final Throwable exception) {
		exception(exception);
	}

	public void logError(final Throwable exception) {
		exception(exception);
	}

	public void exception(final Throwable exception) {
		// With no message given, the line's text is the exception's toString.
		write("ERROR", String.valueOf(exception), exception);
	}

	public void exception(final String message, final Throwable exception) {
		write("ERROR", message, exception);
	}

	public void error(final String message, final Throwable exception) {
		exception(message, exception);
	}

	/** {@link #exception(Throwable)} under another name. */
	public void logException(final Throwable exception) {
		exception(exception);
	}

	public void logWarning(final String message, final Throwable exception) {
		write("WARN", message, exception);
	}

	/**
	 * Being synchronized, a line and its stack trace stay together in both outputs when several
	 * threads log.
	 */
	private synchronized void write(final String level, final String message, final Throwable exception) {
		final String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + level + " " + message;
		System.err.println(line);
		if (fileStream != null) {
			fileStream.println(line);
		}
		if (exception != null) {
			exception.printStackTrace(System.err);
			if (fileStream != null) {
				exception.printStackTrace(fileStream);
			}
		}
	}
}
