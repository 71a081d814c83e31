/*
 * Builds a note lane from a track's notes: each note becomes an item at its start and length, with
 * its velocity mapped into 0 to 1, and the lane multiplies that by its scale when it draws.
 */
package unnamed;

/** The velocities of a note editor's notes: each note a bar as tall as its velocity, at the timeline's zoom. */
public class VelocityLane extends NoteLane {
    private double scale;

    public static VelocityLane create(final NoteEditorModel strip, final double scale) {
        final VelocityLane lane = new VelocityLane();
        lane.scale = scale;
        final ScaledLaneModel velocities = new ScaledLaneModel();
        for (final Object note : strip.getTrack().getNotes()) {
            // Dividing by 127 maps a MIDI velocity onto 0 to 1: 127 gives 1.0 and 64 gives about
            // 0.504.
            velocities.addItem(((Note) note).getStart(), ((Note) note).getLength(), ((Note) note).getVelocity() / 127.0);
        }
        lane.applyDefaults();
        lane.initLane(null, null, new LaneContext("Velocity", velocities), false, true);
        // The lane is 4 pixels taller than the scale, so a full bar (1.0 × scale) leaves 4 pixels
        // spare.
        lane.setBounds(0, 0, 0, scale + 4);
        lane.finishInit();
        return lane;
    }

    @Override
    public double scaleValue(final double value) {
        // With scale 40, a velocity of 64 (about 0.504) gives about 20.2.
        return value * scale;
    }

    @Override
    protected RenderNode createLaneContent(final LaneModel model) {
        return ScaledLaneContent.create((ScaledLaneModel) model);
    }
}
