/*
 * Wraps one onset analysis as a Runnable so it can be queued and run later. When it runs, it hands
 * the file, the sample clip's current analysis, the engine and the undo record to Onsets.analyze,
 * then tells the warped clip it changed.
 */
package unnamed;

import java.io.File;

/** Analyses a sample's file for a clip's onsets, once the sample has its analysis. */
public class AnalysisTask implements Runnable {
    private final WarpedAudioClip clip;
    private final SampleClip sampleClip;
    private final Onsets onsets;
    private final File file;
    private final com.drarovan.ramona.core.Engine engine;
    private final com.drarovan.ramona.undo.UndoRecord undoRecord;

    public AnalysisTask(final WarpedAudioClip clip, final SampleClip sampleClip, final Onsets onsets, final File file,
        final com.drarovan.ramona.core.Engine engine, final com.drarovan.ramona.undo.UndoRecord undoRecord) {
        this.clip = clip;
        this.sampleClip = sampleClip;
        this.onsets = onsets;
        this.file = file;
        this.engine = engine;
        this.undoRecord = undoRecord;
    }

    @Override
    public void run() {
        onsets.analyze(file, sampleClip.getAnalysis(), engine, undoRecord);
        // Runs only after analyze returns, so listeners see the finished onsets; if analyze
        // throws, the clip is not notified.
        clip.notifyChanged();
    }
}
