package unnamed;

/** A timeline's grid: its bar settings and the spec it snaps to. */
public class GridModel {
    private final GridSettings settings = new GridSettings(4, 4, new byte[] {2, 2}, 16);
    private GridSpec spec = new GridSpec(GridUnit.BEAT, Division.STRAIGHT, true);

    public GridSettings getSettings() {
        return settings;
    }

    public GridSpec getSpec() {
        return spec;
    }

    public void setSpec(final GridSpec spec) {
        this.spec = spec;
    }
}
