package com.drarovan.base.platform;

/** Reads the Windows registry; elsewhere there is none, so every value is missing. */
public final class WindowsRegistry {

	private WindowsRegistry() {
	}

	/** The string value under the root key (e.g. -2147483646, HKEY_LOCAL_MACHINE), or null. */
	public static String readRegistryStringValue(final int rootKey, final String path, final String name) {
		return null;
	}
}
