package unnamed;

import java.util.HashMap;
import java.util.Map;

public class NoteSegmentTracker implements NoteSink {

	public NoteSegmentTracker(SegmentSource segmentsource, boolean flag) {
		needsInit = true;
		noteTracker = new com.drarovan.ramona.core.NoteTracker();
		segments = new HashMap(10);
		source = segmentsource;
		enabled = flag;
	}

	@Override
	public void begin(double d, double d1) {
		if(!$assertionsDisabled && !ViewChecks.check(d1 > 0.0D)) {
			throw new AssertionError();
		}
		if(!$assertionsDisabled && !ViewChecks.check(!active)) {
			throw new AssertionError();
		}
		for(NoteSegment notesegment : (Iterable<NoteSegment>) segments.values()) {
			notesegment.begin(d, d1);
		}
		if(needsInit) startTime = d;
		endTime = d;
		ratio = d1;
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
	public void addNote(HitTarget hittarget, ClipKey clipkey, int i, double d, double d1, double d2,
			double d3, double d4, boolean flag) {
		if(!$assertionsDisabled && !ViewChecks.check(hittarget != null)) {
			throw new AssertionError();
		}
		if(!$assertionsDisabled && !ViewChecks.check(i >= 0)) {
			throw new AssertionError();
		}
		if(!$assertionsDisabled && !ViewChecks.check(d1 >= 0.0D)) {
			throw new AssertionError();
		}
		if(!$assertionsDisabled && !ViewChecks.check(d2 > 0.0D)) {
			throw new AssertionError();
		}
		if(!$assertionsDisabled && !ViewChecks.check(active)) {
			throw new AssertionError();
		}
		NoteTarget notetarget = (NoteTarget) hittarget;
		if(!source.accepts(notetarget.getTrack())) {
			return;
		}
		SegmentKey segmentkey = notetarget.getKey();
		NoteSegment notesegment = (NoteSegment) segments.get(segmentkey);
		if(notesegment == null) {
			notesegment = segmentkey.createSegment(source, enabled, noteTracker);
			segments.put(segmentkey, notesegment);
			if(!needsInit) {
				notesegment.begin(startTime, endTime - startTime);
				notesegment.end();
			}
			notesegment.begin(endTime, ratio);
		}
		notesegment.addNote(notetarget, i, d, d1, d2, flag);
	}

	private final SegmentSource source;
	private final com.drarovan.ramona.core.NoteTracker noteTracker;
	private final Map segments;
	private final boolean enabled;
	private boolean needsInit;
	private boolean active;
	private double startTime;
	private double endTime;
	private double ratio;
	static final boolean $assertionsDisabled = !NoteSegmentTracker.class.desiredAssertionStatus();

}
