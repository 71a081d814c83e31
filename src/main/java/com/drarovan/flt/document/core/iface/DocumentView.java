package com.drarovan.flt.document.core.iface;

import com.drarovan.flt.prefs.EnginePreferences;
import unnamed.EngineTarget;

/** A document as its editor shows it: loaded or not, shown in its own window or not, and its engine link. */
public interface DocumentView {

	boolean isLoaded();

	boolean isDetached();

	EnginePreferences getEngineLink();

	void setFocusTarget(EngineTarget target);

	void setSelectionTarget(EngineTarget target);
}
