/*
 * Turns stack traces into text: format prints one throwable's trace into a string, and dumpThreads
 * writes each live thread's name, state and frames to a writer.
 */
package unnamed;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Map;

/** Stack traces as text. */
public final class StackTraces {

	private StackTraces() {
	}

	public static String format(final Throwable error) {
		final StringWriter text = new StringWriter();
		error.printStackTrace(new PrintWriter(text));
		return text.toString();
	}

	/** Writes every thread's stack. */
	public static void dumpThreads(final Writer writer) throws IOException {
		for (final Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
			writer.write("\"" + entry.getKey().getName() + "\" " + entry.getKey().getState() + "\n");
			for (final StackTraceElement element : entry.getValue()) {
				// Each frame goes on its own tab-indented "at" line, and a blank line separates
				// one thread from the next.
				writer.write("\tat " + element + "\n");
			}
			writer.write("\n");
		}
	}
}
