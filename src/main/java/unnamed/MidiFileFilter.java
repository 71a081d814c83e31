package unnamed;

import java.io.File;
import java.io.FileFilter;

/** Shows folders and MIDI files in a file dialog. */
public final class MidiFileFilter implements FileFilter {

	private static final MidiFileFilter INSTANCE = new MidiFileFilter();

	public static MidiFileFilter getInstance() {
		return INSTANCE;
	}

	@Override
	public boolean accept(final File file) {
		return file.isDirectory() || file.getName().toLowerCase().endsWith(".mid");
	}
}
