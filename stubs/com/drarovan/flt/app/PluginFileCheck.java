// Stand-in for the plug-in file check, which loads a plug-in in a process of its own to see that it works.
// This stand-in loads nothing: it checks that the file can be read as a plug-in binary and logs what it saw.
package com.drarovan.flt.app;

import java.io.File;
import java.io.IOException;
import unnamed.Debug;

public class PluginFileCheck {

	private final File plugin;

	public PluginFileCheck(final File plugin) {
		this.plugin = plugin;
	}

	public void run() {
		try {
			Debug.LOG.info("Plug-in " + plugin + ": " + PluginScanner.read(plugin).size() + " device(s), not loaded");
		} catch (final IOException e) {
			Debug.LOG.warn("Plug-in " + plugin + " cannot be used: " + e.getMessage());
		}
	}
}
