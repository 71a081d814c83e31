package unnamed;

/** The track a lane shows: its name and its lane model. */
public class LaneContext {
    private final String name;
    private final LaneModel model;

    public LaneContext(final String name, final LaneModel model) {
        this.name = name;
        this.model = model;
    }

    public String getName() {
        return name;
    }

    public LaneModel getModel() {
        return model;
    }
}
