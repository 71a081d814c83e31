package unnamed;

/**
 * A region of a region lane: its place among the lane's regions, its start and length in beats, and
 * the fade at its start (in beats): its gain rises from 0 at its start to 1 at the fade's end.
 */
public class LaneRegion implements Cell, CellSlot, HitTarget, Item {
    static final Color FILL = new Color(0.55f, 0.7f, 0.9f);

    private final int index;
    private final double start;
    private final double length;
    private double fade;

    public LaneRegion(final int index, final double start, final double length) {
        this.index = index;
        this.start = start;
        this.length = length;
    }

    public double getStart() {
        return start;
    }

    public double getLength() {
        return length;
    }

    public double getFade() {
        return fade;
    }

    /** Sets the fade, kept within the region. */
    public void setFade(final double fade) {
        this.fade = MathUtil.clamp(fade, 0, length);
    }

    @Override
    public double getValue() {
        return fade;
    }

    @Override
    public double getLinear(final double time) {
        return time - start >= fade ? 1 : Math.max(0, (time - start) / fade);
    }

    @Override
    public double getAt(final double time) {
        return getLinear(time);
    }

    @Override
    public Color getFill() {
        return FILL;
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public boolean isDisabled() {
        return false;
    }

    @Override
    public CellSlot getParentSlot() {
        return null;
    }

    @Override
    public Object getInner() {
        return null;
    }

    @Override
    public HitTarget resolveAt(final long start, final long end) {
        return this;
    }

    @Override
    public boolean isPrimary() {
        return true;
    }

    @Override
    public int getIndex() {
        return index;
    }
}
