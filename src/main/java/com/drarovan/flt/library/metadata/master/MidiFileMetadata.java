package com.drarovan.flt.library.metadata.master;

import java.io.File;
import javax.sound.midi.Sequence;

/** A standard MIDI file as javax.sound.midi reads it. */
public class MidiFileMetadata extends FileMetadata {

	private final Sequence midiData;

	public MidiFileMetadata(final File file, final Sequence midiData) {
		super(file);
		this.midiData = midiData;
	}

	public Sequence getMidiData() {
		return midiData;
	}
}
