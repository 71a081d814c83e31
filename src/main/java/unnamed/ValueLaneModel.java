package unnamed;

/** The model of an automation value lane: the play position it follows. */
public class ValueLaneModel {
    private final double position;

    public ValueLaneModel(final double position) {
        this.position = position;
    }
}
