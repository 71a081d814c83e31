package com.drarovan.flt.sample_analysis;

/** What the analysis of a sample found: its length in frames and its sample rate. */
public class SampleAnalysis {

	private final long frameCount;
	private final float sampleRate;

	public SampleAnalysis(final long frameCount, final float sampleRate) {
		this.frameCount = frameCount;
		this.sampleRate = sampleRate;
	}
}
