package com.drarovan.flt.document.core.master.device;


import unnamed.LoadContext;

import unnamed.ViewContext;

import com.drarovan.flt.document.core.iface.ComponentView;

/** The mixer of a channel: its volume, sends and output. */
public class ChannelMixer extends com.drarovan.ramona.core.ChangeContext implements unnamed.MixerModel, com.drarovan.flt.document.core.iface.DocumentComponent {


	public static ChannelMixer createDefault() {
		return new ChannelMixer();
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

	public String getId() {
		return "MIXER";
	}
}
