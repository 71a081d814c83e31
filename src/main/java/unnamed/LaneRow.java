package unnamed;

/** A row of automation lanes, for a strip. */
public class LaneRow {
    private final Strip strip;

    public LaneRow(final Strip strip) {
        this.strip = strip;
    }

    public Strip getStrip() {
        return strip;
    }
}
