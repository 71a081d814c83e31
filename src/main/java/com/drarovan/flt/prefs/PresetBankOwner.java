package com.drarovan.flt.prefs;

/** The device a preset bank belongs to. */
public interface PresetBankOwner {

	String getName();
}
