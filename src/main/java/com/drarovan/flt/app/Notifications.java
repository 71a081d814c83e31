package com.drarovan.flt.app;

import java.util.Arrays;

import unnamed.Debug;

/** The messages the application shows the user; they go to the log. */
public class Notifications {

	public void showMessage(final Object document, final String key, final Object[] arguments) {
		Debug.LOG.info("Message" + (document == null ? "" : " for " + document) + ": " + key + " " + Arrays.toString(arguments));
	}
}
