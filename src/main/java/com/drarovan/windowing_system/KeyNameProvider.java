package com.drarovan.windowing_system;

import unnamed.KeyCode;
import unnamed.Modifiers;

/** Names keys with their modifiers the way the windowing system shows them. */
public interface KeyNameProvider {

	/** The modifier that Shift adds. */
	Modifiers getShiftModifier();

	/** The key with its modifiers as a label shows it, e.g. "Ctrl+Shift+S". */
	String getKeyName(KeyCode key, Modifiers modifiers);
}
