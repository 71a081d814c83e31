/*
 * Names two themes, dark and light.
 */
package com.drarovan.flt.prefs;

public enum ThemeSetting {
	DARK, LIGHT
}
