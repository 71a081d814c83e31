package com.drarovan.flt.prefs;

/** The audio configuration in use: the sample rate and the interface the engine records from and plays to. */
public class AudioConfiguration {

	private final double sampleRate;
	private final AudioInterface audioInterface;

	AudioConfiguration(final double sampleRate, final AudioInterface audioInterface) {
		this.sampleRate = sampleRate;
		this.audioInterface = audioInterface;
	}

	public double getSampleRate() {
		return sampleRate;
	}

	public AudioInterface getInputInterface() {
		return audioInterface;
	}

	public AudioInterface getOutputInterface() {
		return audioInterface;
	}
}
