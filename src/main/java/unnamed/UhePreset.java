package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A text preset (.h2p) whose header names the device it is for. */
public class UhePreset {

	private final String deviceName;

	private UhePreset(final String deviceName) {
		this.deviceName = deviceName;
	}

	/** Reads the preset's header lines up to the line "#AM=" that names its device. */
	public static UhePreset read(final File file) throws IOException {
		for (final String line : Files.readAllLines(file.toPath(), StandardCharsets.ISO_8859_1)) {
			if (line.startsWith("#AM=")) {
				return new UhePreset(line.substring(4).trim());
			}
		}
		throw new IOException("No device named in preset " + file);
	}

	public String getDeviceName() {
		return deviceName;
	}
}
