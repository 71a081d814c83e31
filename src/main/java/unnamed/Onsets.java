package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.drarovan.flt.sample_analysis.CouldNotAnalyzeOnsetsException;
import com.drarovan.flt.sample_analysis.OnsetAnalysis;
import com.drarovan.flt.sample_analysis.OnsetResult;

/** A clip's onsets, in time order: set by hand or by an analysis of the clip's file. */
public class Onsets implements Timing, Content {
    private final List items = new ArrayList();

    public static Onsets of(final Owner owner) {
        return owner.onsets;
    }

    public void clear() {
        items.clear();
    }

    public void add(final double position) {
        items.add(new OnsetEntry(position));
    }

    public List getItems() {
        return items;
    }

    public int size() {
        return items.size();
    }

    /** Whether the onsets lie in time order. */
    public boolean isValid() {
        for (int i = 1; i < items.size(); i++) {
            if (((OnsetEntry) items.get(i)).getPosition() < ((OnsetEntry) items.get(i - 1)).getPosition()) {
                return false;
            }
        }
        return true;
    }

    /** Takes an analysis' onsets in place of these. */
    public void setResult(final OnsetResult result) {
        clear();
        for (final double time : result.getTimes()) {
            add(time);
        }
    }

    /** Analyses a file and takes its onsets; a file that can't be read leaves the onsets as they are. */
    public void analyze(final File file, final OnsetAnalysis analysis, final com.drarovan.ramona.core.Engine engine,
        final com.drarovan.ramona.undo.UndoRecord undoRecord) {
        try {
            analysis.analyze(file, analysis.getConfig().getValue());
            setResult(analysis.getResult());
        } catch (final CouldNotAnalyzeOnsetsException e) {
            Debug.LOG.warn("Could not analyse the onsets of " + file + ": " + e.getCause());
        }
    }
}
