package com.drarovan.flt.document.core.iface;

/** A track as its editors see it: its name, its notes and the time its positions count in. */
public interface TrackObject {
    String getName();

    java.util.List getNotes();

    unnamed.TimeSettings getTimeBase();
}
