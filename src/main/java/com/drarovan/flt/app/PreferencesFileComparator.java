/*
 * Sorts preference files by modification time, most recent first.
 */
package com.drarovan.flt.app;

import java.io.File;
import java.util.Comparator;

/** Orders preferences files the newest first. */
final class PreferencesFileComparator implements Comparator {

	private final MainApplication application;

	PreferencesFileComparator(final MainApplication application) {
		this.application = application;
	}

	@Override
	public int compare(final Object a, final Object b) {
		// b is compared before a to reverse the order; equal times compare as 0, and a missing
		// file's time of 0 sorts it last.
		return Long.compare(((File) b).lastModified(), ((File) a).lastModified());
	}
}
