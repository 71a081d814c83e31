package unnamed;

public class FilteredNoteSink implements NoteSink {

	FilteredNoteSink(NoteSegmentTracker notesink, NoteFilter notefilter) {
		target = notesink;
		filter = notefilter;
	}

	@Override
	public void begin(double d, double d1) {
		target.begin(d, d1);
	}

	@Override
	public void addNote(HitTarget hittarget, ClipKey clipkey, int i, double d, double d1, double d2,
			double d3, double d4, boolean flag) {
		if(filter.accepts(hittarget, i)) {
			target.addNote(hittarget, clipkey, i, d, d1, d2, d3, d4, flag);
		}
	}

	@Override
	public void end() {
		target.end();
	}

	private final NoteSink target;
	private final NoteFilter filter;
}
