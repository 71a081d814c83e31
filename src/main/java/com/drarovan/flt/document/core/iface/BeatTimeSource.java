package com.drarovan.flt.document.core.iface;

/** A model object with a timeline. */
public interface BeatTimeSource {

	Timeline getTimeline();
}
