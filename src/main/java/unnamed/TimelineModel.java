package unnamed;

/** The span of a timeline that a note editor shows. */
public class TimelineModel extends TimelineBase {
    public TimelineModel(final double start, final double end) {
        super(start, end);
    }
}
