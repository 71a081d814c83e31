package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.drarovan.flt.sample_analysis.OnsetAnalysis;

/**
 * A piece of audio that clips play: its name, file and duration in seconds, its onset analysis,
 * and the tasks waiting for that analysis. Its listeners are told when its name changes.
 */
public class SampleClip {
    private final List listeners = new ArrayList();
    private final List tasks = new ArrayList();
    private final File file;
    private final double duration;
    private String name;
    private OnsetAnalysis analysis;

    public SampleClip(final String name, final File file, final double duration) {
        this.name = name;
        this.file = file;
        this.duration = duration;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        final String old = this.name;
        this.name = name;
        for (final Object listener : new ArrayList(listeners)) {
            ((ChangeListener) listener).valueChanged(null, name, old);
        }
    }

    public File getFile() {
        return file;
    }

    public double getDuration() {
        return duration;
    }

    public double getLength() {
        return duration;
    }

    public OnsetAnalysis getAnalysis() {
        return analysis;
    }

    /** Runs a task that needs the analysis: it analyses the file first, once. */
    public void addTask(final AnalysisTask task) {
        if (analysis == null) {
            analysis = new OnsetAnalysis();
        }
        tasks.add(task);
        task.run();
        tasks.remove(task);
    }

    public void addListener(final ChangeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(final ChangeListener listener) {
        listeners.remove(listener);
    }
}
