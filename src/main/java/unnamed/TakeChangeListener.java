package unnamed;

import com.drarovan.ramona.core.ValueRef;

/** Analyses a warped clip's onsets when its source is pointed at another take. */
public class TakeChangeListener implements ChangeListener {
    private final WarpedAudioClip clip;

    public TakeChangeListener(final WarpedAudioClip clip) {
        this.clip = clip;
    }

    @Override
    public void valueChanged(final ValueRef ref, final Object newValue, final Object oldValue) {
        clip.analyzeOnsets();
    }
}
