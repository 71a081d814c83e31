package com.drarovan.flt.document.core.master.device;

/** One option of an OptionAction. */
public class ActionOption {

	private final String name;

	public ActionOption(final String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
