package unnamed;

import com.drarovan.flt.document.file.AudioFileRef;
import com.drarovan.flt.sample_analysis.OnsetAnalysis;

/** A recorded or imported take: its sample, the onsets it brings (or null), its file and the file's onset analysis. */
public class TakeSource {
    private final SampleClip clip;
    private final OnsetList onsets;
    private final AudioFileRef file;
    private final OnsetAnalysis analysis;

    public TakeSource(final SampleClip clip, final OnsetList onsets, final AudioFileRef file, final OnsetAnalysis analysis) {
        this.clip = clip;
        this.onsets = onsets;
        this.file = file;
        this.analysis = analysis;
    }

    public SampleClip getClip() {
        return clip;
    }

    public OnsetList getOnsets() {
        return onsets;
    }

    public AudioFileRef getFile() {
        return file;
    }

    public OnsetAnalysis getAnalysis() {
        return analysis;
    }
}
