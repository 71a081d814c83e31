package unnamed;

import java.util.List;

import com.drarovan.ramona.core.ChangeContext;

/**
 * The content of a clip slot: the sample it plays (through its source reference), its timing
 * parts (onsets and warp markers, kept by its owner), its warp mode, and the hooks its kinds
 * override when a part changes.
 */
public abstract class ClipBase extends ChangeContext implements com.drarovan.ramona.core.Undoable {
    protected final Owner owner = new Owner();
    protected SourceRef source;
    protected Clip container;
    protected WarpMode warpMode = WarpMode.STRETCH;
    private TimeUnit timeUnit;
    private String sourceName = "";
    private boolean initialized;

    protected void setTimeUnit(final TimeUnit timeUnit) {
        this.timeUnit = timeUnit;
    }

    protected void initState() {
        warpMode = WarpMode.STRETCH;
    }

    protected void initDefaults() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** Sets the clip's content: the sample reference it plays. */
    protected void setContent(final com.drarovan.flt.document.core.iface.DocumentNode content) {
        setSource((SourceRef) content);
    }

    protected void setSource(final SourceRef ref) {
        source = ref;
    }

    protected SourceRef sourceRef() {
        return source;
    }

    public String getSourceName() {
        return sourceName;
    }

    protected void setSourceName(final String name) {
        sourceName = name;
    }

    public boolean canWarp() {
        return true;
    }

    protected abstract Bounds getBounds();

    protected abstract WarpMarkers getWarpMarkers();

    public WarpMarkers warpMarkers() {
        return getWarpMarkers();
    }

    /** The slot that holds the clip, or null. */
    public Clip getSlot() {
        return container;
    }

    /** The nearest of the clip's slot and its owners that is of a type, or null. */
    protected Object findInterface(final Class type) {
        return container == null ? null : container.findAncestor(type);
    }

    /** The clip was put into a slot (its parent). */
    protected void handleChildChanged(final ChangeContext context) {
    }

    /** The clip leaves a slot. */
    protected void handleChildSet(final ChangeContext context, final boolean flag) {
    }

    protected void addUpdate(final String name, final double value) {
    }

    protected void recordUpdate(final String name, final double value) {
    }

    /** Starts an undo step; a change with no edit session open applies directly. */
    protected void beginUndo(final String name) {
        UndoService.record(name);
    }

    protected void endUndo() {
    }

    protected void replaceOnsets(final double[] positions, final double[] values) {
    }

    protected void replaceOnsetsGrid(final double spacing, final double ignored) {
    }

    /** The tempo map the clip's audio is placed by: its timeline's. */
    protected Object getAudioSource() {
        return new TempoMap(new Tempo(container.getTimeline().getTempo()));
    }

    /** The engine that analyses the clip's audio; none runs in this program. */
    protected com.drarovan.ramona.core.Engine getEngine() {
        return null;
    }

    protected void applyWarpMode(final WarpMode warpMode) {
        setWarpMode(warpMode);
    }

    protected WarpMode currentWarpMode() {
        return warpMode;
    }

    protected void setWarpMode(final WarpMode warpMode) {
        this.warpMode = warpMode;
        onWarpModeChanged(warpMode);
    }

    protected void onWarpModeChanged(final WarpMode warpMode) {
    }

    /** Tells the clip's owners of an event of one of its parts. */
    protected void fire(final Object event, final Object source) {
        publishEvent(event, this, source);
    }

    protected void setFlag(final boolean value) {
        onFlagChanged(value);
    }

    protected void onFlagChanged(final boolean value) {
    }

    protected void setEvent(final Event event) {
    }

    protected void setParameter(final Parameter parameter) {
    }

    protected void setTiming(final Timing timing, final double d1, final double d2, final double d3, final double d4,
        final double d5, final Curve curve) {
        onTimingChanged(timing, d1, d2, d3, d4, d5, curve);
    }

    protected void onTimingChanged(final Timing timing, final double d1, final double d2, final double d3,
        final double d4, final double d5, final Curve curve) {
    }

    /** The clip's parts that are saved with it. */
    protected void collectChildren(final List children) {
    }

    /** The clip's gain at a time: its gain envelope's (the cell), with the modulation's. */
    public double getGainAt(final double time, final double otherTime, final Cell cell, final Modulation modulation,
        final int index, final boolean useModulation) {
        return 1;
    }

    public double getGainAtTime(final double time, final double otherTime, final Cell cell,
        final Modulation modulation, final int index, final boolean useModulation) {
        return 1;
    }

    public abstract Content getContent();
}
