package com.drarovan.flt.prefs;

/** The editors' grid: off, or a note value. */
public enum GridResolution {
	OFF, THIRTYSECOND, SIXTEENTH, EIGHT, QUARTER
}
