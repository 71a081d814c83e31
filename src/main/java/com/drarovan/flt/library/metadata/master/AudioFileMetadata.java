package com.drarovan.flt.library.metadata.master;

import java.io.File;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;

/** An audio file as javax.sound.sampled reads it. */
public class AudioFileMetadata extends FileMetadata {

	private final AudioFileFormat format;

	public AudioFileMetadata(final File file, final AudioFileFormat format) {
		super(file);
		this.format = format;
	}

	public AudioFormat getFormat() {
		return format.getFormat();
	}

	/** The length in seconds: the frames over the frame rate. */
	public double getLength() {
		return format.getFrameLength() / (double) format.getFormat().getFrameRate();
	}
}
