package com.drarovan.flt.app;

import unnamed.LabelProvider;
import unnamed.NoteName;

/** A NoteName as "C#3" (key 60 is C3). */
public class NoteNameLabelProvider implements LabelProvider {

	private static final String[] NAMES = {"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"};

	public NoteNameLabelProvider(final MainApplication application) {
		// The label needs nothing from the application
	}

	@Override
	public String getLabel(final Object value) {
		final int key = ((NoteName) value).getKey();
		return NAMES[Math.floorMod(key, 12)] + (Math.floorDiv(key, 12) - 2);
	}
}
