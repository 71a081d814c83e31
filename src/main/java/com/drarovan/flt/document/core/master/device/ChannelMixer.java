package com.drarovan.flt.document.core.master.device;


import unnamed.LoadContext;

import unnamed.ViewContext;

import com.drarovan.flt.document.core.iface.ComponentView;

/** The mixer of a channel: its volume (the device's parameter, from silent to full), sends and output. */
public class ChannelMixer extends com.drarovan.ramona.core.ChangeContext implements unnamed.MixerModel, com.drarovan.flt.document.core.iface.DocumentComponent {


	protected unnamed.Host volume;

	public static ChannelMixer createDefault() {
		final ChannelMixer mixer = new ChannelMixer();
		mixer.volume = new unnamed.Host("Volume", 0, 1, 1);
		mixer.volume.attachTo(mixer.getContext().key("volume"), mixer);
		return mixer;
	}

	public unnamed.Host getVolume() {
		return volume;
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

	/** The mixer's send slots: a new mixer has none. */
	public Object getSends() {
		return java.util.Collections.EMPTY_LIST;
	}

	public void collectPaths(final java.util.List paths, final String path) {
	}

	public void attachView(final ComponentView view, final ViewContext context) {
	}

	public void collectModified(final java.util.List modified) {
	}

	public void collectRestored(final java.util.List restored) {
	}

	/** Loads the mixer's data: its volume. */
	public void load(final Object data, final LoadContext context) {
		volume.setNumeric(((Number) data).doubleValue());
	}

	/** Links the mixer's sends to their targets: a mixer has none. */
	public void link(final Object data, final LoadContext context) {
	}

	public String getId() {
		return "MIXER";
	}
}
