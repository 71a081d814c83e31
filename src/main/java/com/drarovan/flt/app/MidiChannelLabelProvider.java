package com.drarovan.flt.app;

import unnamed.LabelProvider;
import unnamed.MidiChannel;

/** A MidiChannel as "Channel 1" (channels count from 1 for the user). */
public class MidiChannelLabelProvider implements LabelProvider {

	public MidiChannelLabelProvider(final MainApplication application) {
		// The label needs nothing from the application
	}

	@Override
	public String getLabel(final Object value) {
		return "Channel " + (((MidiChannel) value).getChannel() + 1);
	}
}
