/*
 * Reads only the audio file header, through AudioSystem, to get a sample's frame count and sample
 * rate; no audio data is decoded.
 */
package com.drarovan.flt.sample_analysis;

import com.drarovan.flt.document.file.FileLocation;
import java.io.IOException;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

/** Analyses audio samples: their length and sample rate, read through javax.sound.sampled. */
public class SampleAnalyzer {

	public SampleAnalysis analyze(final FileLocation file) throws IOException {
		try {
			final AudioFileFormat format = AudioSystem.getAudioFileFormat(file.getFile());
			// The frame length is AudioSystem.NOT_SPECIFIED (-1) when the header does not state
			// it.
			return new SampleAnalysis(format.getFrameLength(), format.getFormat().getSampleRate());
		} catch (UnsupportedAudioFileException e) {
			// Converting to IOException means callers handle a single exception type.
			throw new IOException("Not an audio file the program reads: " + file.getFile(), e);
		}
	}
}
