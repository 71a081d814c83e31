package com.drarovan.flt.document.core.master.device;

/** A modulator of a device chain: the library's modulator device it was made from, by name. */
public class Modulator extends com.drarovan.ramona.core.ChangeContext {

	private String name;

	public static Modulator create(final String name) {
		final Modulator modulator = new Modulator();
		modulator.name = name;
		return modulator;
	}

	public String getName() {
		return name;
	}
}
