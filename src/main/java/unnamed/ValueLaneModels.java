package unnamed;

/** Makes the value lane models of automation panels. */
public final class ValueLaneModels {
    private ValueLaneModels() {
    }

    public static ValueLaneModel create(final double position, final ClipContentModel clip, final ClipAutomationPanel panel) {
        return new ValueLaneModel(position);
    }
}
