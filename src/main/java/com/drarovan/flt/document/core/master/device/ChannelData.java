package com.drarovan.flt.document.core.master.device;


import unnamed.DataEnvironment;

/** A channel's data as a document holds it: its name, settings (on, has a mixer), device chain, state, mixer (its volume) and sample. */
public class ChannelData implements unnamed.DataObject {

	private final java.util.Map values;

	public ChannelData(final java.util.Map values) {
		this.values = values;
	}

	public static ChannelData create(final ChannelDevice channel, final DataEnvironment env) {
		final java.util.Map settings = new java.util.LinkedHashMap();
		settings.put("enabled", Boolean.valueOf(channel.isEnabled()));
		settings.put("mixer", Boolean.valueOf(channel.getMixer() != null));
		final java.util.Map values = new java.util.LinkedHashMap();
		values.put("name", channel.getName());
		values.put("settings", settings);
		values.put("deviceChain", channel.getDeviceChain().createData());
		values.put("mixer", channel.getMixer() == null ? null : Double.valueOf(channel.getMixer().getVolume().getNumber()));
		values.put("sample", channel.getSample());
		return new ChannelData(values);
	}

	public java.util.Map getValues() {
		return values;
	}

	public String getName() {
		return (String) values.get("name");
	}

	public Object getSettings() {
		return values.get("settings");
	}

	public Object getDeviceChainData() {
		return values.get("deviceChain");
	}

	/** The plug-in state, which only the audio engine holds: none. */
	public Object getState() {
		return values.get("state");
	}

	public Object getMixerData() {
		return values.get("mixer");
	}

	public Object adapt(final Class type) {
		return type.isInstance(this) ? this : null;
	}
}
