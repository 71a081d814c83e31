package unnamed;

import com.drarovan.ramona.core.ChangeContext;

/**
 * A clip of the arrangement: the slot that holds a clip's content (such as a warped audio clip) on
 * a timeline, with the audio it plays, the last action done on it, and its pending updates.
 */
public class Clip extends ChangeContext {
    private final Timeline timeline;
    private final SampleClip audio;
    private final java.util.Map updates = new java.util.HashMap();
    private boolean sourceAttached = true;
    private Action action;
    private ClipBase content;

    public Clip(final Timeline timeline, final SampleClip audio) {
        this.timeline = timeline;
        this.audio = audio;
    }

    /** A clip as the document loader makes it, before its fields are read. */
    private Clip() {
        this(null, null);
    }

    /** Puts a content into the slot, in place of the one before. */
    public void setContent(final ClipBase clip) {
        if (content != null) {
            content.handleChildSet(this, false);
        }
        content = clip;
        clip.container = this;
        clip.attachTo("content", this);
        clip.handleChildChanged(this);
    }

    /**
     * An arrangement clip of an audio file at the project's tempo: a warped audio clip whose length,
     * tempo and onsets come from the file (the tempo its name gives, else its analysed onsets).
     */
    public static Clip ofAudioFile(final java.io.File file, final double tempo) throws java.io.IOException, javax.sound.sampled.UnsupportedAudioFileException {
        final javax.sound.sampled.AudioFileFormat format = javax.sound.sampled.AudioSystem.getAudioFileFormat(file);
        final SampleClip sample = new SampleClip(file.getName(), file, format.getFrameLength() / format.getFormat().getFrameRate());
        final Clip clip = new Clip(new Timeline(tempo), sample);
        clip.setContent(WarpedAudioClip.create(new TakeSource(sample, null, new com.drarovan.flt.document.file.AudioFileRef(file, file.getName()),
            new com.drarovan.flt.sample_analysis.OnsetAnalysis()), tempo, WarpMode.STRETCH));
        return clip;
    }

    /** The clip as the clip editor shows it: its audio's name, length in beats, tempo and onsets. */
    @Override
    public String toString() {
        final java.util.List markers = content.warpMarkers().getMarkers();
        final WarpMarker last = (WarpMarker) markers.get(markers.size() - 1);
        return String.format("%s: %.2f beats at %.1f bpm, %d onsets", audio.getName(), last.getBeats(), 60 * last.getBeats() / last.getSeconds(),
            content instanceof WarpedAudioClip ? ((WarpedAudioClip) content).getOnsets().getItems().size() : 0);
    }

    public boolean isSourceAttached() {
        return sourceAttached;
    }

    public Timeline getTimeline() {
        return timeline;
    }

    public SampleClip getAudio() {
        return audio;
    }

    public Action getAction() {
        return action;
    }

    public void setAction(final Action action) {
        this.action = action;
    }

    /** Keeps an update of values by name until the slot runs it. */
    public void addUpdate(final String[] names, final UpdateCallback callback) {
        for (final String name : names) {
            updates.put(name, callback);
        }
    }
}
