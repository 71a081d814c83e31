package com.drarovan.flt.prefs;

/** An audio interface of the driver, by the channels the engine uses. */
public class AudioInterface {

	private final int inputIndex;
	private final int outputIndex;

	AudioInterface(final int inputIndex, final int outputIndex) {
		this.inputIndex = inputIndex;
		this.outputIndex = outputIndex;
	}

	/** The index of the first input channel the engine records from. */
	public int getInputIndex() {
		return inputIndex;
	}

	/** The index of the first output channel the engine plays to. */
	public int getOutputIndex() {
		return outputIndex;
	}
}
