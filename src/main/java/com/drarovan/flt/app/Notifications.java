package com.drarovan.flt.app;

import java.util.Arrays;

import unnamed.Debug;

/** The messages the application shows the user: each goes to the log, and on the event thread a message dialog shows it. */
public class Notifications {

	public void showMessage(final Object document, final String key, final Object[] arguments) {
		Debug.LOG.info("Message" + (document == null ? "" : " for " + document) + ": " + key + " " + Arrays.toString(arguments));
		if (unnamed.ApplicationRegistry.getCurrent() != null && unnamed.ApplicationRegistry.getCurrent().isEventThread()) {
			unnamed.Dialogs.showMessage(document, key, arguments, null);
		}
	}
}
