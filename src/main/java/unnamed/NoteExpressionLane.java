package unnamed;

/** A note expression of a note editor's notes, as its intent names it; drawn as the velocities are. */
public class NoteExpressionLane extends VelocityLane {
    private String intent;

    public static NoteExpressionLane create(final NoteEditorModel strip, final double scale) {
        final VelocityLane velocities = VelocityLane.create(strip, scale);
        final NoteExpressionLane lane = new NoteExpressionLane();
        lane.applyDefaults();
        lane.initLane(null, null, velocities.getLaneContext(), false, true);
        lane.setBounds(0, 0, 0, velocities.getHeight());
        lane.finishInit();
        return lane;
    }

    public void setIntent(final String intent) {
        this.intent = intent;
    }
}
