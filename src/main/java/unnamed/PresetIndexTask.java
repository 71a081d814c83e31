/*
 * Picks files by one of five name endings and reads each picked file through the context. A ".mid"
 * file becomes MIDI file info, and any other file becomes device info.
 */
package unnamed;

import com.drarovan.flt.document.file.FileEntry;
import com.drarovan.flt.document.file.FileReference;
import java.io.File;
import java.io.IOException;

/** Reads the library's presets and MIDI files: the device a preset is for, a MIDI file's notes. */
public class PresetIndexTask extends FileIndexTask implements NoteEventChannel {

	private static final String[] EXTENSIONS = { ".fxp", ".fxb", ".vstpreset", ".drpreset", ".mid" };

	public PresetIndexTask(final ApplicationContext context, final int priority) {
		super(context, priority);
	}

	@Override
	protected boolean accepts(final File file) {
		// Matching is case-sensitive, so a file named "song.MID" is not picked.
		for (final String extension : EXTENSIONS) {
			if (file.getName().endsWith(extension)) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected Object read(final File file) throws IOException {
		if (file.getName().endsWith(".mid")) {
			return ((PluginHost) context).readMidiFile(new FileEntry(file));
		}
		// Each picked file that does not end in ".mid" reaches this line, and the context must be
		// a DocumentServices for the cast to succeed.
		return ((DocumentServices) context).readDeviceInfo(new FileReference(file));
	}
}
