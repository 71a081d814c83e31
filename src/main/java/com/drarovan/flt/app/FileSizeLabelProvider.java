/*
 * Formats a byte count for display, picking the largest 1024-based unit that keeps the number
 * below 1024.
 */
package com.drarovan.flt.app;

import java.util.Locale;
import unnamed.FileSize;
import unnamed.LabelProvider;

/** A FileSize as "512 bytes", "1.5 MB" (units of 1024). */
public class FileSizeLabelProvider implements LabelProvider {

	private static final String[] UNITS = {"KB", "MB", "GB", "TB", "PB", "EB"};

	public FileSizeLabelProvider(final MainApplication application) {
		// The label needs nothing from the application
	}

	@Override
	public String getLabel(final Object value) {
		final long bytes = ((FileSize) value).getBytes();
		// Below 1024 in either sign the exact count is shown; only exactly 1 takes the singular.
		if (Math.abs(bytes) < 1024) {
			return bytes + (bytes == 1 ? " byte" : " bytes");
		}
		double size = bytes;
		int unit = -1;
		// 1536 bytes divides once to 1.5 with unit 0, giving "1.5 KB"; the loop stops at EB
		// however large the value.
		while (Math.abs(size) >= 1024 && unit < UNITS.length - 1) {
			size /= 1024;
			unit++;
		}
		// Locale.ROOT keeps the decimal point a dot whatever the user's locale.
		return String.format(Locale.ROOT, "%.1f %s", size, UNITS[unit]);
	}
}
