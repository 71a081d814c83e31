/*
 * Passes begin and end straight through to the target and forwards a note only when the filter
 * accepts its hit target and index.
 */
package unnamed;

public class FilteredNoteSink implements NoteSink {

	FilteredNoteSink(NoteSegmentTracker notesink, NoteFilter notefilter) {
		target = notesink;
		filter = notefilter;
	}

	@Override
	public void begin(double start, double length) {
		target.begin(start, length);
	}

	@Override
	public void addNote(HitTarget hitTarget, ClipKey key, int index, double time, double velocity, double duration,
			double pitch, double gain, boolean selected) {
		if(filter.accepts(hitTarget, index)) {
			target.addNote(hitTarget, key, index, time, velocity, duration, pitch, gain, selected);
		}
	}

	@Override
	public void end() {
		target.end();
	}

	private final NoteSink target;
	private final NoteFilter filter;
}
