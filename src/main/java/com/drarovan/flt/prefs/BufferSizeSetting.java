package com.drarovan.flt.prefs;

/** The audio buffer size in sample frames. */
public class BufferSizeSetting {

	private final int frames;

	public BufferSizeSetting(final int frames) {
		this.frames = frames;
	}

	public int getFrames() {
		return frames;
	}
}
