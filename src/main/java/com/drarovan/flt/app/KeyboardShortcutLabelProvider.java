/*
 * Renders a keyboard shortcut as text by packing its modifier flags into a mask for the
 * application's key naming.
 */
package com.drarovan.flt.app;

import unnamed.KeyboardShortcut;
import unnamed.LabelProvider;

/** A KeyboardShortcut as "Ctrl+Alt+Shift+S", named by the application's windowing system. */
public class KeyboardShortcutLabelProvider implements LabelProvider {

	/**
	 * Bit values passed to translateKeyName; Control plus Alt gives 4 | 8 = 12.
	 */
	private static final int CONTROL_MASK = 4;
	private static final int ALT_MASK = 8;

	private final MainApplication application;

	public KeyboardShortcutLabelProvider(final MainApplication application) {
		this.application = application;
	}

	@Override
	public String getLabel(final Object value) {
		final KeyboardShortcut shortcut = (KeyboardShortcut) value;
		// Shift is passed as its own argument, not as a bit in the mask.
		return application.translateKeyName(shortcut.getKey(), shortcut.isShift(), (shortcut.isControl() ? CONTROL_MASK : 0) | (shortcut.isAlt() ? ALT_MASK : 0));
	}
}
