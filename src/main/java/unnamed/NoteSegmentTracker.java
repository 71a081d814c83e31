/*
 * Groups notes into NoteSegments keyed by each target's SegmentKey, creating a segment on its
 * first note. Calls must come as begin, any number of addNote, then end. Each begin and end is
 * relayed to every segment already created. The first window's start is kept so that a late
 * segment can be caught up.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class NoteSegmentTracker implements NoteSink {

	public NoteSegmentTracker(SegmentSource segmentSource, boolean segmentsEnabled) {
		needsInit = true;
		noteTracker = new com.drarovan.ramona.core.NoteTracker();
		segments = new HashMap(10);
		source = segmentSource;
		enabled = segmentsEnabled;
	}

	@Override
	public void begin(double start, double length) {
		if(!$assertionsDisabled && !ViewChecks.check(length > 0.0D)) {
			throw new AssertionError();
		}
		if(!$assertionsDisabled && !ViewChecks.check(!active)) {
			throw new AssertionError();
		}
		for(NoteSegment notesegment : (Iterable<NoteSegment>) segments.values()) {
			notesegment.begin(start, length);
		}
		// startTime is set only by the first begin; endTime takes each begin's start.
		if(needsInit) startTime = start;
		endTime = start;
		this.length = length;
		active = true;
	}

	@Override
	public void end() {
		if(!$assertionsDisabled && !ViewChecks.check(active)) {
			throw new AssertionError();
		}
		for(NoteSegment notesegment : (Iterable<NoteSegment>) segments.values()) {
			notesegment.end();
		}
		needsInit = false;
		active = false;
	}

	@Override
	public void addNote(HitTarget target, ClipKey key, int index, double time, double velocity, double duration,
			double pitch, double gain, boolean selected) {
		if(!$assertionsDisabled && !ViewChecks.check(target != null)) {
			throw new AssertionError();
		}
		if(!$assertionsDisabled && !ViewChecks.check(index >= 0)) {
			throw new AssertionError();
		}
		if(!$assertionsDisabled && !ViewChecks.check(velocity >= 0.0D)) {
			throw new AssertionError();
		}
		if(!$assertionsDisabled && !ViewChecks.check(duration > 0.0D)) {
			throw new AssertionError();
		}
		if(!$assertionsDisabled && !ViewChecks.check(active)) {
			throw new AssertionError();
		}
		NoteTarget noteTarget = (NoteTarget) target;
		// Notes whose track the source rejects are dropped before any segment lookup.
		if(!source.accepts(noteTarget.getTrack())) {
			return;
		}
		SegmentKey segmentKey = noteTarget.getKey();
		NoteSegment notesegment = (NoteSegment) segments.get(segmentKey);
		if(notesegment == null) {
			notesegment = segmentKey.createSegment(source, enabled, noteTracker);
			segments.put(segmentKey, notesegment);
			// A segment created after the first window first gets one back-filled window from
			// startTime to endTime, then opens on the current window. For example, with windows
			// starting at 0 and 4, a segment created in the second gets begin(0, 4), end, then
			// begin(4, length).
			if(!needsInit) {
				notesegment.begin(startTime, endTime - startTime);
				notesegment.end();
			}
			notesegment.begin(endTime, length);
		}
		notesegment.addNote(noteTarget, index, time, velocity, duration, selected);
	}

	private final SegmentSource source;
	private final com.drarovan.ramona.core.NoteTracker noteTracker;
	private final Map segments;
	private final boolean enabled;
	private boolean needsInit;
	private boolean active;
	private double startTime;
	private double endTime;
	private double length;
	static final boolean $assertionsDisabled = !NoteSegmentTracker.class.desiredAssertionStatus();

}
