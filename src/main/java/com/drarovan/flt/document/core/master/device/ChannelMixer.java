package com.drarovan.flt.document.core.master.device;


import unnamed.LoadContext;

import unnamed.ViewContext;

import com.drarovan.flt.document.core.iface.ComponentView;

public class ChannelMixer implements com.drarovan.flt.document.core.iface.DocumentComponent {


	public static Object createDefault() {
		return null;
	}

	public void reset() {
	}

	public unnamed.GraphVertex getAuxNode() {
		return null;
	}

	public unnamed.GraphVertex getGainNode() {
		return null;
	}

	public unnamed.GraphVertex getOutputNode() {
		return null;
	}

	public Object getSends() {
		return null;
	}

	public void collectPaths(final java.util.List arg0, final String arg1) {
	}

	public void attachView(final ComponentView arg0, final ViewContext arg1) {
	}

	public void collectModified(final java.util.List arg0) {
	}

	public void collectRestored(final java.util.List arg0) {
	}

	public void load(final Object arg0, final LoadContext arg1) {
	}

	public void link(final Object arg0, final LoadContext arg1) {
	}

	public Object getId() {
		return null;
	}
}
