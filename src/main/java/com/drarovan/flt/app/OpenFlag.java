package com.drarovan.flt.app;

/** The document code's name for the {@link OpenOption}s. */
public final class OpenFlag {

	public static final OpenOption SELECT = OpenOption.SELECT;

	private OpenFlag() {
	}
}
