package com.drarovan.flt.app;

/** A component told of the audio engine's events. */
public interface EngineListener {

	void onEngineEvent();
}
