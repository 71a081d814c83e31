package com.drarovan.ramona.core;

/** The notes that play while the timeline is collected, shared by the segments of one tracker. */
public class NoteTracker {
}
