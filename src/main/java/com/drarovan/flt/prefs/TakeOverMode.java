package com.drarovan.flt.prefs;

/**
 * How a controller's value takes over a parameter it does not match: at once, once it has caught
 * the parameter (moved across it or come within 5% of it), or also once it moves away from it.
 */
public enum TakeOverMode {
	IMMEDIATE, CATCH, CATCH_OR_OPPOSITE
}
