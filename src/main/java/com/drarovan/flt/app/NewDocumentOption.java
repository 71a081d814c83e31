package com.drarovan.flt.app;

/** How a new document opens: selected, with the audio engine playing it, with the dashboard shown. */
public enum NewDocumentOption {
	SELECT, ACTIVATE_ENGINE, SHOW_DASHBOARD
}
