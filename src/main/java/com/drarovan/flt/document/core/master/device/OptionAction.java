package com.drarovan.flt.document.core.master.device;

import java.util.ArrayList;
import java.util.List;

/**
 * An action that offers options. Set-up makes the options, and finishing the set-up makes its view:
 * the label of each option, which a subclass may give through labelFor.
 */
public class OptionAction {

	private final List options = new ArrayList();
	private List view;

	protected void setUpBase() {
		options.clear();
		view = null;
	}

	public void initOptions() {
		options.add(new ActionOption("Default"));
	}

	public void finishSetup() {
		view = new ArrayList();
		for (final Object option : options) {
			view.add(labelFor((ActionOption) option));
		}
	}

	/** The labels of the options, once the set-up is finished. */
	public List getView() {
		return view;
	}

	public boolean isEnabled() {
		return false;
	}

	protected String labelFor(final ActionOption option) {
		return option.getName();
	}

	public ActionOption getOption(final int index) {
		return (ActionOption) options.get(index);
	}
}
