package unnamed;

/** Records an update of a warped clip's value when it is made. */
public class UpdateHandler {
    private final WarpedAudioClip clip;

    public UpdateHandler(final WarpedAudioClip clip) {
        this.clip = clip;
    }

    public void handle(final String name, final double value) {
        clip.recordUpdate(name, value);
    }
}
