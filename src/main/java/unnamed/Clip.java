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
