package com.drarovan.base.testing;

/** Whether the program runs under its tests (system property "testing"). */
public final class TestEnvironment {

	private TestEnvironment() {
	}

	public static boolean isActive() {
		return Boolean.getBoolean("testing");
	}
}
