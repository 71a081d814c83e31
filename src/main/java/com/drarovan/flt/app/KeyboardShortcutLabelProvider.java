package com.drarovan.flt.app;

import unnamed.KeyboardShortcut;
import unnamed.LabelProvider;

/** A KeyboardShortcut as "Ctrl+Alt+Shift+S". */
public class KeyboardShortcutLabelProvider implements LabelProvider {

	public KeyboardShortcutLabelProvider(final MainApplication application) {
		// The label needs nothing from the application
	}

	@Override
	public String getLabel(final Object value) {
		final KeyboardShortcut shortcut = (KeyboardShortcut) value;
		return (shortcut.isControl() ? "Ctrl+" : "") + (shortcut.isAlt() ? "Alt+" : "") + (shortcut.isShift() ? "Shift+" : "") + shortcut.getKey();
	}
}
