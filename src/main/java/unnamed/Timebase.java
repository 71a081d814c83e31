package unnamed;

/**
 * The grid's time at a zoom: the lengths of the grid units in beats, and which of them are wide
 * enough on screen, at the zoom's pixels a beat, to be drawn.
 */
public class Timebase {
    /** The narrowest spacing, in pixels, of the lines of a unit that is drawn. */
    static final double MIN_SPACING = 6;

    private final GridSpec spec;
    private final double pixelsPerBeat;

    public Timebase(final GridSpec spec, final double pixelsPerBeat) {
        this.spec = spec;
        this.pixelsPerBeat = pixelsPerBeat;
    }

    /** The grid's beats at a time of the view (the view counts in beats). */
    public double toStart(final double time) {
        return time;
    }

    public double toEnd(final double time) {
        return time;
    }

    public GridSpec getSpec() {
        return spec;
    }

    public GridUnit getUnit() {
        return spec.getUnit();
    }

    /** The length in beats of the grid's unit. */
    public double unitIndex() {
        return lengthOf(spec.getUnitIndex(), spec.getDivision());
    }

    /** How many ticks a unit holds. */
    public static int countOf(final int unitIndex) {
        return countOf(GridUnit.values()[unitIndex]);
    }

    public static int countOf(final GridUnit unit) {
        return (int) Math.max(1, Math.round(unit.beats / GridUnit.TICK.beats));
    }

    public static double divisionLength(final Division division) {
        return division.factor;
    }

    public static double tolerance() {
        return 1e-6;
    }

    public double lengthOf(final int unitIndex, final Division division) {
        return GridUnit.values()[unitIndex].beats * division.factor;
    }

    public double lengthOf(final GridUnit unit) {
        return unit.beats;
    }

    /** Whether a length is a whole number of ticks, within a tolerance. */
    public boolean fitsUnit(final double length, final double tolerance) {
        final double ticks = length / GridUnit.TICK.beats;
        return Math.abs(ticks - Math.round(ticks)) <= tolerance;
    }

    /** Whether the lines of a unit lie far enough apart at this zoom to be drawn. */
    public boolean hasUnit(final GridUnit unit) {
        return unit.beats * pixelsPerBeat >= MIN_SPACING;
    }

    /** Every how many bars a bar line is drawn: 1, or a power of two once bars grow too narrow. */
    public int getDefaultStep() {
        int step = 1;
        while (step * GridUnit.MEASURE.beats * pixelsPerBeat < MIN_SPACING * 2) {
            step *= 2;
        }
        return step;
    }
}
