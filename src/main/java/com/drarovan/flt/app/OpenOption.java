package com.drarovan.flt.app;

/** How a document opens: selected, and with the audio engine playing it. */
public enum OpenOption {
	SELECT, ACTIVATE_ENGINE
}
