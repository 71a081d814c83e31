package com.drarovan.base.platform;

import java.io.File;

/** Windows. */
public class WindowsPlatform extends Platform {

	WindowsPlatform() {
		super("Windows");
	}

	/** The user's roaming application data folder (%APPDATA%), under the user's home. */
	public static File getAppDataFolder() {
		return new File(System.getProperty("user.home"), "AppData" + File.separator + "Roaming");
	}
}
