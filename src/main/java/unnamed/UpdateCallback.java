package unnamed;

/** An update of a clip's value waiting in its slot; running it hands it to its handler. */
public class UpdateCallback implements Runnable {
    private final WarpedAudioClip clip;
    private final String name;
    private final double value;
    private final UpdateHandler handler;

    public UpdateCallback(final WarpedAudioClip clip, final String name, final double value, final UpdateHandler handler) {
        this.clip = clip;
        this.name = name;
        this.value = value;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.handle(name, value);
    }
}
