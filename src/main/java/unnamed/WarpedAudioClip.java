/*
 * Plays one sample clip in beats, through warp markers and onsets stored on the owner.
 * `create(SampleClip)` calls `init` and then `initDefaults`. `createWithLength` adds one length
 * marker on top of that. `create(TakeSource, …)` applies a take, working out its length in beats
 * and turning its onsets into warp markers. When the slot attaches or detaches this clip,
 * listeners go onto or come off the source, and onset analysis starts if there are no onsets. Most
 * setters and change hooks fire `Events.ONSETS` after the superclass runs.
 */
package unnamed;

import com.drarovan.flt.sample_analysis.CouldNotAnalyzeOnsetsException;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class WarpedAudioClip extends ClipBase {
    /**
     * Registered on the source's sample clip by `listenTo` and removed by `unlistenSource`.
     * `takeListener` is handled the same way on the `SourceRef` itself.
     */
    final ChangeListener sourceListener;
    private ChangeListener takeListener;
    /**
     * Captured once from the undo helper in `attachSource`, and handed to onset analysis in
     * `analyzeOnsets`.
     */
    private com.drarovan.ramona.undo.UndoRecord undoRecord;
    static final boolean assertionsDisabled = !WarpedAudioClip.class.desiredAssertionStatus();

    /**
     * Builds the clip from the take's sample clip. `applySource` then sets the same content again
     * and works out the length and markers.
     */
    public static WarpedAudioClip create(TakeSource take, double tempo, WarpMode warpMode) {
        WarpedAudioClip clip = create(take.getClip());
        clip.applySource(take, tempo, warpMode);
        return clip;
    }

    // Snaps values above 1 to the nearest integer when they lie within the tolerance.
    private static double snapNearInteger(double value, double tolerance) {
        // Only values above 1 are snapped. With tolerance 0.05, 3.97 becomes 4 because |3.97 − 4|
        // = 0.03, while 3.9 and 0.98 stay as they are.
        if (value > 1.0) {
            long round = Math.round(value);
            if (Math.abs(value - round) < tolerance) {
                return round;
            }
        }
        return value;
    }

    public static WarpedAudioClip createWithLength(SampleClip sampleClip, double beats) {
        WarpedAudioClip clip = create(sampleClip);
        clip.applyTempo(beats);
        if (!assertionsDisabled && !ViewChecks.check(clip.isInitialized())) {
            throw new AssertionError();
        }
        return clip;
    }

    public static WarpedAudioClip create(SampleClip sampleClip) {
        WarpedAudioClip clip = new WarpedAudioClip();
        clip.init(sampleClip);
        clip.initDefaults();
        if (!assertionsDisabled && !ViewChecks.check(clip.isInitialized())) {
            throw new AssertionError();
        }
        return clip;
    }

    protected WarpedAudioClip() {
        this.sourceListener = new SourceChangeListener(this);
        this.takeListener = new TakeChangeListener(this);
    }

    /**
     * The time unit is set to beats before `initState`. A null sample clip leaves the content
     * unset, and `getClip` then returns null.
     */
    protected final void init(SampleClip sampleClip) {
        super.setTimeUnit(TimeUnit.BEATS);
        initState();
        if (sampleClip != null) {
            setContent((com.drarovan.flt.document.core.iface.DocumentNode) SourceRef.of(sampleClip));
        }
    }

    @Override
    public boolean canWarp() {
        return false;
    }

    /**
     * Adds one marker pairing `beats` with the clip's duration, but only when a clip exists and
     * fewer than two markers exist. Once two markers exist, later calls, including the one in
     * `applySource`, change nothing.
     */
    protected void applyTempo(double beats) {
        SampleClip sampleClip = getClip();
        WarpMarkers markers = warpMarkers();
        if (!(sampleClip == null || markers.size() >= 2)) {
            markers.addMarker(beats, sampleClip.getDuration());
        }
    }

    @Override
    protected Bounds getBounds() {
        return Bounds.of(Onsets.of(owner));
    }

    public Onsets getOnsets() {
        return Onsets.of(owner);
    }

    @Override
    protected WarpMarkers getWarpMarkers() {
        return WarpMarkers.of(owner);
    }

    @Override
    protected void handleChildChanged(com.drarovan.ramona.core.ChangeContext context) {
        // When the changed child is a `Clip`, this clip attaches to it. In `handleChildSet` it
        // detaches before the superclass runs.
        super.handleChildChanged(context);
        if (context instanceof Clip) {
            attachSource((Clip) context);
        }
    }

    @Override
    protected void handleChildSet(com.drarovan.ramona.core.ChangeContext context, boolean flag) {
        if (context instanceof Clip) {
            detachSource((Clip) context);
        }
        super.handleChildSet(context, flag);
    }

    /**
     * Listeners are added and the source name refreshed only when the slot's source is attached.
     * The undo record is captured only once. It is taken when the helper holds one, otherwise the
     * helper's other record is borrowed, and a blocked helper leaves it null. Onset analysis runs
     * whenever a source exists.
     */
    protected void attachSource(Clip slot) {
        if (slot.isSourceAttached()) {
            if (this.source != null) {
                listenTo(this.source);
            }
            refreshSource();
        }
        if (this.undoRecord == null) {
            com.drarovan.ramona.undo.UndoHelper undoHelper = com.drarovan.ramona.undo.UndoHelper.find((com.drarovan.ramona.core.Undoable) this);
            if (undoHelper != null && !undoHelper.isBlocked()) {
                if (undoHelper.hasRecord()) {
                    this.undoRecord = undoHelper.takeRecord();
                    if (!assertionsDisabled && !ViewChecks.check(this.undoRecord != null)) {
                        throw new AssertionError();
                    }
                } else if (undoHelper.hasRecordOther()) {
                    this.undoRecord = undoHelper.getRecord();
                    if (!assertionsDisabled && !ViewChecks.check(this.undoRecord != null)) {
                        throw new AssertionError();
                    }
                }
            }
        }
        if (this.source != null) {
            analyzeOnsets();
        }
    }

    protected void detachSource(Clip slot) {
        if (slot.isSourceAttached() && this.source != null) {
            unlistenSource();
        }
    }

    /**
     * Null when no source reference is set.
     */
    public final SampleClip getClip() {
        SourceRef ref = sourceRef();
        return ref != null ? ref.getSampleClip() : null;
    }

    @Override
    protected void addUpdate(String name, double value) {
        UpdateHandler handler = new UpdateHandler(this);
        // The callback is registered under the single name `name`.
        getSlot().addUpdate(new String[]{name}, new UpdateCallback(this, name, value, handler));
    }

    @Override
    protected void recordUpdate(String name, double value) {
        // Every update is recorded under the same undo label. When the slot's current action is an
        // update from this clip for the same name (compared with `==`, so by reference), only its
        // value is replaced. Otherwise a new action is set, so repeated edits collapse into one
        // action.
        UndoService.record(getUpdateName(name, value));
        Clip slot = getSlot();
        Action action = slot.getAction();
        if (action instanceof UpdateAction) {
            UpdateAction update = (UpdateAction) action;
            if (this == update.getOwner() && name == update.getName()) {
                update.setValue(value);
                return;
            }
        }
        slot.setAction(new UpdateAction(this, name, value));
    }

    /**
     * Only the first take is used, so the list must not be empty. The tempo comes from the
     * timeline. The mode stays as it is when a source exists; otherwise it is RAW if the analysis
     * file needs raw playback, and STRETCH if not.
     */
    public void replaceTakes(List list, double value, UpdateAction update) {
        TakeSource take = (TakeSource) list.get(0);
        double tempo = getSlot().getTimeline().getTempo();
        WarpMode warpMode;
        if (this.source != null) {
            warpMode = currentWarpMode();
        } else if (WarpChecks.needsRaw(take.getAnalysis().getFile())) {
            warpMode = WarpMode.RAW;
        } else {
            warpMode = WarpMode.STRETCH;
        }
        applySource(take, tempo, warpMode);
    }

    /**
     * The label is the same for every name and value.
     */
    final String getUpdateName(String name, double value) {
        return "Update Take Source";
    }

    /**
     * Replaces the content with the take's clip, then works out its length in beats, applies it,
     * and copies onsets into warp markers.
     */
    public void applySource(TakeSource take, double tempo, WarpMode warpMode) {
        SampleClip sampleClip = take.getClip();
        setContent((com.drarovan.flt.document.core.iface.DocumentNode) SourceRef.of(sampleClip));
        OnsetList onsetList = take.getOnsets();
        com.drarovan.flt.document.file.AudioFileRef audioFile = take.getFile();
        com.drarovan.flt.sample_analysis.OnsetAnalysis analysis = take.getAnalysis();
        double length;
        // The length is chosen in this order. With two or more onsets it is the span from first to
        // last, e.g. onsets at 0.5 and 16.5 give 16. Otherwise, a positive tempo parsed from the
        // file gives tempo × duration / 60, e.g. 120 × 8 / 60 = 16. Otherwise it is an
        // already-analyzed onset duration. Otherwise analysis runs if the mode is not RAW, the
        // duration is under 900 and the file is present. In every other case, or if analysis
        // fails, the estimator is used.
        if (onsetList == null || onsetList.size() < 2) {
            double fileTempo = com.drarovan.base.sound.TempoUtils.parseTempo(audioFile.getLength());
            double duration = sampleClip.getDuration();
            if (fileTempo > 0.0d) {
                length = (fileTempo * duration) / 60.0d;
            } else if (analysis.isAnalyzed()) {
                length = analysis.getOnsetDuration();
            } else if (warpMode != WarpMode.RAW && duration < 900.0d && !audioFile.isMissing()) {
                File file = audioFile.getFile();
                try {
                    analysis.analyze(file, analysis.getConfig().getValue());
                    if (analysis.isAnalyzed()) {
                        length = analysis.getOnsetDuration();
                    } else {
                        length = OnsetEstimator.estimate(duration, tempo, null);
                    }
                } catch (CouldNotAnalyzeOnsetsException e) {
                    length = OnsetEstimator.estimate(duration, tempo, null);
                }
            } else {
                length = OnsetEstimator.estimate(duration, tempo, null);
            }
        } else {
            OnsetMarker first = onsetList.get(0);
            length = onsetList.get(onsetList.size() - 1).getTime() - first.getTime();
        }
        // A length of 15.97 snaps to 16 before `applyTempo`, which does nothing if the clip
        // already has two markers.
        length = snapNearInteger(length, 0.05d);
        applyTempo(Tempo.fromLength(length));
        applyWarpMode(warpMode);
        com.drarovan.flt.sample_analysis.OnsetResult result = analysis.getResult();
        if (result != null) {
            getOnsets().setResult(result);
        }
        // A single-onset list still adds its marker here. A marker already at the same time is
        // removed first, so each time keeps one marker.
        if (onsetList != null) {
            WarpMarkers markers = warpMarkers();
            Iterator it = onsetList.getMarkers().iterator();
            while (it.hasNext()) {
                OnsetMarker marker = (OnsetMarker) it.next();
                double time = marker.getTime();
                WarpMarker warpMarker = WarpMarker.create(time, marker.getValue());
                WarpMarker existing = markers.findAt(time);
                if (existing != null) {
                    markers.removeMarker(existing, true);
                }
                markers.addWarpMarker(warpMarker);
            }
        }
    }

    /**
     * Must only be called with a source set, because both listeners are removed from it.
     */
    protected void unlistenSource() {
        this.source.getSampleClip().removeListener(this.sourceListener);
        this.source.removeListener(this.takeListener);
    }

    protected void listenTo(SourceRef ref) {
        ref.getSampleClip().addListener(this.sourceListener);
        ref.addListener(this.takeListener);
    }

    @Override
    protected void setSource(SourceRef ref) {
        // Old listeners are removed before the superclass replaces the source. New ones are added
        // only while the slot's source is attached. The source is refreshed in every case.
        if (this.source != null) {
            unlistenSource();
        }
        super.setSource(ref);
        Clip slot = getSlot();
        if (slot != null && slot.isSourceAttached()) {
            if (ref != null) {
                listenTo(ref);
            }
            refreshSource();
        }
        notifyChanged();
    }

    final void refreshSource() {
        // A slot must exist. Without a source the name becomes empty; otherwise it is the sample
        // clip's name.
        if (!assertionsDisabled && !ViewChecks.check(getSlot() != null)) {
            throw new AssertionError();
        } else if (this.source == null) {
            setSourceName("");
        } else {
            setSourceName(this.source.getSampleClip().getName());
            notifyChanged();
        }
    }

    public void notifyChanged() {
        if (this.source != null) {
            this.source.refresh();
        }
    }

    @Override
    protected void replaceOnsets(double[] positions, double[] values) {
        // Caches are invalidated before the undo step opens. `values` must have at least as many
        // entries as the onsets hold. Values are paired by index with items in the order
        // `getItems` returns them, which is not necessarily the order of `positions`.
        com.drarovan.flt.document.core.iface.Invalidatable invalidatable = (com.drarovan.flt.document.core.iface.Invalidatable) findInterface(com.drarovan.flt.document.core.iface.Invalidatable.class);
        if (invalidatable != null) {
            invalidatable.invalidate();
        }
        beginUndo("Replace Onsets");
        int i = 0;
        Onsets onsets = getOnsets();
        onsets.clear();
        int count = positions.length;
        int j = 0;
        while (j < count) {
            onsets.add(positions[j]);
            j++;
        }
        Iterator it = onsets.getItems().iterator();
        while (it.hasNext()) {
            int next = i + 1;
            ((OnsetEntry) it.next()).setValue(values[i]);
            i = next;
        }
        if (!assertionsDisabled && !ViewChecks.check(onsets.isValid())) {
            throw new AssertionError();
        } else {
            endUndo();
        }
    }

    @Override
    protected void replaceOnsetsGrid(double spacing, double ignored) {
        // Spacing must be positive, since the loop moves forward by it. Position 0 is skipped and
        // the end is excluded: length 10 with spacing 2.5 adds onsets at 2.5, 5 and 7.5. Each
        // position is converted to beats through the tempo map's curve.
        beginUndo("Replace Onsets");
        TempoMap tempoMap = (TempoMap) getAudioSource();
        Curve curve = tempoMap.getCurve();
        Onsets onsets = getOnsets();
        onsets.clear();
        if (!assertionsDisabled && !ViewChecks.check(spacing > 0.0d)) {
            throw new AssertionError();
        }
        double start = 0.0d;
        double length = this.container.getAudio().getLength();
        double position = 0.0d;
        while (position < length) {
            if (position > 0.0d) {
                onsets.add(Seconds.toBeats(tempoMap.beatsAt(position, curve, tempoMap.getLength())));
            }
            position += spacing;
        }
        if (!assertionsDisabled && !ViewChecks.check(onsets.isValid())) {
            throw new AssertionError();
        } else {
            endUndo();
        }
    }

    /**
     * Does work only when there are no onsets and an engine, a sample clip and a file exist. The
     * cached undo record is preferred. Otherwise a blocked helper stops the call, and a record is
     * taken if the helper has one. With no analysis yet, a task is queued. An analysis that is not
     * ready runs directly, and a ready one is left alone.
     */
    public void analyzeOnsets() {
        Onsets onsets = getOnsets();
        if (onsets.size() == 0) {
            com.drarovan.ramona.core.Engine engine = getEngine();
            if (engine != null) {
                SampleClip sampleClip = getClip();
                File file = sampleClip.getFile();
                if (file != null) {
                    com.drarovan.ramona.undo.UndoRecord undoRecord = this.undoRecord;
                    if (undoRecord == null) {
                        com.drarovan.ramona.undo.UndoHelper undoHelper = com.drarovan.ramona.undo.UndoHelper.find((com.drarovan.ramona.core.Undoable) this);
                        if (undoHelper == null || !undoHelper.isBlocked()) {
                            if (undoHelper != null && undoHelper.hasRecord()) {
                                undoRecord = undoHelper.takeRecord();
                            }
                        } else {
                            return;
                        }
                    }
                    com.drarovan.flt.sample_analysis.OnsetAnalysis analysis = sampleClip.getAnalysis();
                    if (analysis == null) {
                        sampleClip.addTask(new AnalysisTask(this, sampleClip, onsets, file, engine, undoRecord));
                    } else if (!analysis.isReady()) {
                        onsets.analyze(file, analysis, engine, undoRecord);
                    }
                }
            }
        }
    }

    @Override
    protected void setWarpMode(WarpMode warpMode) {
        // Setting the same mode does nothing, and the current mode must be non-null. Leaving RAW
        // starts onset analysis, which still does nothing if onsets already exist.
        if (!warpMode.equals(this.warpMode)) {
            boolean wasRaw = this.warpMode.equals(WarpMode.RAW);
            super.setWarpMode(warpMode);
            if (wasRaw) {
                analyzeOnsets();
            }
        }
    }

    @Override
    protected void onWarpModeChanged(WarpMode warpMode) {
        // Each of these setters and change hooks runs the superclass first and then fires
        // `Events.ONSETS` for this clip.
        super.onWarpModeChanged(warpMode);
        notifyChanged();
        fire(Events.ONSETS, this);
    }

    @Override
    protected void setFlag(boolean value) {
        super.setFlag(value);
        fire(Events.ONSETS, this);
    }

    @Override
    protected void setEvent(Event event) {
        super.setEvent(event);
        fire(Events.ONSETS, this);
    }

    @Override
    protected void setParameter(Parameter parameter) {
        super.setParameter(parameter);
        fire(Events.ONSETS, this);
    }

    @Override
    protected void onFlagChanged(boolean value) {
        super.onFlagChanged(value);
        fire(Events.ONSETS, this);
    }

    @Override
    protected void setTiming(Timing timing, double d1, double d2, double d3, double d4, double d5, Curve curve) {
        // Timing changes aimed at this clip's own onsets object (the same instance) are ignored
        // here and in `onTimingChanged`.
        if (timing != getOnsets()) {
            super.setTiming(timing, d1, d2, d3, d4, d5, curve);
        }
    }

    @Override
    protected void onTimingChanged(Timing timing, double d1, double d2, double d3, double d4, double d5, Curve curve) {
        if (timing != getOnsets()) {
            super.onTimingChanged(timing, d1, d2, d3, d4, d5, curve);
        }
    }

    @Override
    protected void collectChildren(List children) {
        // Warp markers and then onsets are added after the superclass's children.
        super.collectChildren(children);
        children.add(warpMarkers());
        children.add(getOnsets());
    }

    /**
     * Ignores this instance and returns a new clip built by `createWithLength`.
     */
    public WarpedAudioClip create(SampleClip sampleClip, double beats) {
        return createWithLength(sampleClip, beats);
    }

    @Override
    public double getGainAt(double time, double otherTime, Cell cell, Modulation modulation, int index, boolean useModulation) {
        // Gain is 1 without a cell. A cell whose value is 0 leaves the gain at 1 instead of
        // reading the curve. Modulation multiplies in only when it is enabled, present and nonzero
        // and the gain is nonzero: 0.5 × 0.8 = 0.4.
        double gain = 1.0d;
        if (cell != null) {
            if (cell.getValue() != 0.0d) {
                gain = cell.getLinear(time);
            }
            if (useModulation && modulation != null && gain != 0.0d && modulation.getValue() != 0.0d) {
                gain *= modulation.getLinear(otherTime);
            }
        }
        return gain;
    }

    @Override
    public double getGainAtTime(double time, double otherTime, Cell cell, Modulation modulation, int index, boolean useModulation) {
        // Unlike `getGainAt`, this reads the cell with `getAt` at every value. Modulation applies
        // whenever it is enabled, present and the gain is nonzero.
        double gain = 1.0d;
        if (cell != null) {
            gain = cell.getAt(time);
            if (useModulation && modulation != null && gain != 0.0d) {
                gain *= modulation.getAt(otherTime);
            }
        }
        return gain;
    }

    @Override
    public Content getContent() {
        return getOnsets();
    }
}
