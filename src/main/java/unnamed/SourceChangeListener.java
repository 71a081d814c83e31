package unnamed;

import com.drarovan.ramona.core.ValueRef;

/** Shows a warped clip's sample's new name when the sample is renamed. */
public class SourceChangeListener implements ChangeListener {
    private final WarpedAudioClip clip;

    public SourceChangeListener(final WarpedAudioClip clip) {
        this.clip = clip;
    }

    @Override
    public void valueChanged(final ValueRef ref, final Object newValue, final Object oldValue) {
        clip.refreshSource();
    }
}
