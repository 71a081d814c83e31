package com.drarovan.flt.prefs;

/** How long a recorded loop is. */
public enum LoopLength {
	NONE, ONE_BAR, TWO_BARS, FOUR_BARS
}
