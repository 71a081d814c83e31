package com.drarovan.flt.device;

/** The plug-in formats the program hosts. */
public enum PluginFormat {
	VST2, VST3
}
