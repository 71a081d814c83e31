package unnamed;

/** The grid a timeline snaps to: its unit, the unit's division, and whether snapping is on. */
public class GridSpec {
    private final GridUnit unit;
    private final Division division;
    private final boolean snapEnabled;

    public GridSpec(final GridUnit unit, final Division division, final boolean snapEnabled) {
        this.unit = unit;
        this.division = division;
        this.snapEnabled = snapEnabled;
    }

    public int getUnitIndex() {
        return unit.ordinal();
    }

    public GridUnit getUnit() {
        return unit;
    }

    public Division getDivision() {
        return division;
    }

    public boolean isSnapEnabled() {
        return snapEnabled;
    }
}
