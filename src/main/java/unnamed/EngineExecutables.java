package unnamed;

import java.io.File;
import java.net.URISyntaxException;

/**
 * Where the audio engine's executables are (DrarovanAudioEngine, and DrarovanAudioEngine64 for the
 * 64-bit engine): in the directory the system property "engineDirectory" names, else next to the
 * program (the directory of its jar or classes). The file need not exist.
 */
public class EngineExecutables {

	public static File locate(final boolean sixtyFourBit) {
		final String name = "DrarovanAudioEngine" + (sixtyFourBit ? "64" : "") + (OperatingSystem.isWindows() ? ".exe" : "");
		final String directory = System.getProperty("engineDirectory");
		return new File(directory != null ? new File(directory) : programDirectory(), name);
	}

	private static File programDirectory() {
		try {
			final File location = new File(EngineExecutables.class.getProtectionDomain().getCodeSource().getLocation().toURI());
			return location.isFile() ? location.getParentFile() : location;
		} catch (URISyntaxException e) {
			return new File(System.getProperty("user.dir"));
		}
	}
}
