/*
 * An immutable holder that pairs a file entry with its parsed javax.sound.midi Sequence and a
 * flag, all fixed in the constructor.
 */
package unnamed;

import com.drarovan.flt.document.file.FileEntry;
import javax.sound.midi.Sequence;

/** A MIDI file with its notes. */
public class MidiFileInfo {

	private final FileEntry file;
	private final Sequence midiData;
	/**
	 * Taken from the caller as is; nothing here derives or checks it.
	 */
	private final boolean complete;

	public MidiFileInfo(final FileEntry file, final Sequence midiData, final boolean complete) {
		this.file = file;
		this.midiData = midiData;
		this.complete = complete;
	}

	public FileEntry getFile() {
		return file;
	}

	public Sequence getMidiData() {
		return midiData;
	}

	public boolean isComplete() {
		return complete;
	}
}
