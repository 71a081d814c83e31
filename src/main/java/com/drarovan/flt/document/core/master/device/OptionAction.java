package com.drarovan.flt.document.core.master.device;


public class OptionAction {


	public void finishSetup() {
	}

	public Object getView() {
		return null;
	}

	public boolean isEnabled() {
		return false;
	}

	protected String labelFor(final ActionOption arg0) {
		return null;
	}

	public void initOptions() {
	}

	public Object getOption(final int arg0) {
		return null;
	}

	protected void setUpBase() {
	}
}
