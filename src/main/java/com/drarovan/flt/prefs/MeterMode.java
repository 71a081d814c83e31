package com.drarovan.flt.prefs;

/** How the level meters measure: peaks, or RMS on the K-20 scale. */
public enum MeterMode {
	PEAK, K20_RMS
}
