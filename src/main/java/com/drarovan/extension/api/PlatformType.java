package com.drarovan.extension.api;

import unnamed.OperatingSystem;

/** The operating system a controller script runs on. */
public enum PlatformType {
	WINDOWS, MAC, LINUX;

	public static PlatformType current() {
		return OperatingSystem.isWindows() ? WINDOWS : OperatingSystem.isMac() ? MAC : LINUX;
	}
}
