package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stands in for the audio engine program, which the application runs as a process of its own
 * (stubs/audio-engine starts it). It plays no audio: it logs that it runs and each line of its input
 * (the settings, "note-on KEY", "note-off KEY"), runs until its input closes, and on the line "crash"
 * leaves a crash dump ("core" in the engine folder, its second argument) and exits as a crashed
 * program does.
 */
public final class AudioEngineStandIn {

	private AudioEngineStandIn() {
	}

	/** Arguments: the log file (its output goes there), the engine folder. */
	public static void main(final String[] args) throws IOException {
		System.out.println("Audio engine stand-in running, process " + ProcessHandle.current().pid());
		final BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.US_ASCII));
		for (String line; (line = input.readLine()) != null;) {
			System.out.println("Audio engine stand-in got: " + line);
			if (line.equals("crash")) {
				final File dump = new File(args[1], "core");
				Files.writeString(dump.toPath(), "Audio engine stand-in crash dump, process " + ProcessHandle.current().pid() + "\n");
				System.out.println("Audio engine stand-in crashed, dump in " + dump);
				System.exit(134);
			}
		}
		System.out.println("Audio engine stand-in stopped");
	}
}
