/*
 * Three shared, immutable instances differ only in two flags: whether plug-in files are tried and
 * whether MIDI and audio files are tried. read checks the plug-in case first. If files are
 * allowed, it then checks for the MIDI header and otherwise hands the file to javax.sound.sampled.
 * Every failure ends in CouldNotReadMetadataException.
 */
package unnamed;

import com.drarovan.flt.app.PluginScanner;
import com.drarovan.flt.document.file.FileReference;
import com.drarovan.flt.library.metadata.master.AudioFileMetadata;
import com.drarovan.flt.library.metadata.master.MidiFileMetadata;
import com.drarovan.flt.library.metadata.reader.exception.CouldNotReadMetadataException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiSystem;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

/** The library's metadata readers: plug-ins through the plug-in scanner, MIDI files through javax.sound.midi, audio files through javax.sound.sampled. */
public class MetadataReaders {

	private static final MetadataReaders ALL = new MetadataReaders(true, true);
	private static final MetadataReaders PLUGINS = new MetadataReaders(true, false);
	private static final MetadataReaders PRESETS = new MetadataReaders(false, true);

	private final boolean plugins;
	private final boolean files;

	private MetadataReaders(final boolean plugins, final boolean files) {
		this.plugins = plugins;
		this.files = files;
	}

	/** Reads every kind of file the library holds. */
	public static MetadataReaders getInstance() {
		return ALL;
	}

	/** Reads plug-in files. */
	public static MetadataReaders pluginReader() {
		return PLUGINS;
	}

	/** Reads MIDI, audio and the program's preset files. */
	public static MetadataReaders presetReader() {
		return PRESETS;
	}

	/** The file's metadata: a PluginMetadata, MidiFileMetadata or AudioFileMetadata. */
	public Object read(final FileReference reference) throws CouldNotReadMetadataException {
		final File file = reference.getFile();
		try {
			if (plugins && PluginScanner.isPluginFile(file)) {
				return PluginScanner.read(file).get(0);
			}
			if (files) {
				if (isMidiFile(file)) {
					return new MidiFileMetadata(file, MidiSystem.getSequence(file));
				}
				// Reached for every non-MIDI file, so a file that is neither makes AudioSystem
				// throw UnsupportedAudioFileException, which the catch wraps.
				return new AudioFileMetadata(file, AudioSystem.getAudioFileFormat(file));
			}
			// Only the plug-in-only instance gets here, for a non-plug-in file; throwing lets the
			// catch wrap it like every other failure.
			throw new IOException("Not a plug-in file");
		} catch (final IOException | InvalidMidiDataException | UnsupportedAudioFileException | RuntimeException e) {
			// RuntimeException is caught too, so unchecked failures from the scanner or
			// javax.sound reach callers as the checked exception.
			throw new CouldNotReadMetadataException("Could not read metadata of " + file, e);
		}
	}

	private static boolean isMidiFile(final File file) throws IOException {
		// The stream is closed before MidiSystem opens the file again; a file shorter than four
		// bytes yields a shorter array and so never counts as MIDI.
		try (InputStream in = new FileInputStream(file)) {
			return Arrays.equals(in.readNBytes(4), "MThd".getBytes(StandardCharsets.US_ASCII));
		}
	}
}
