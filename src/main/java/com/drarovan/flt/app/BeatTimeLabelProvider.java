package com.drarovan.flt.app;

import unnamed.BeatTime;
import unnamed.LabelProvider;

/** A BeatTime as bar.beat.sixteenth, counted from 1: 5.5 beats in 4/4 is "2.2.3". */
public class BeatTimeLabelProvider implements LabelProvider {

	public BeatTimeLabelProvider(final MainApplication application) {
		// The label needs nothing from the application
	}

	@Override
	public String getLabel(final Object value) {
		final BeatTime time = (BeatTime) value;
		final int bar = (int) Math.floor(time.getBeats() / time.getBeatsPerBar());
		final double inBar = time.getBeats() - (double) bar * time.getBeatsPerBar();
		final int beat = (int) Math.floor(inBar);
		final int sixteenth = (int) Math.floor((inBar - beat) * 4);
		return (bar + 1) + "." + (beat + 1) + "." + (sixteenth + 1);
	}
}
