package unnamed;

/** The transport of a document: whether it plays, its play position and its tempo map. */
public class Transport {
    private final PlayPosition playPosition = new PlayPosition();
    private final TempoMap tempoMap = new TempoMap(new Tempo(120));
    private boolean playing;

    public PlayPosition getPlayPosition() {
        return playPosition;
    }

    public PlayPosition getPlayback() {
        return getPlayPosition();
    }

    /** The time the transport counts in: beats. */
    public TimeSettings getTimeBase() {
        return new TimeSettings();
    }

    public TempoMap getTempoMap() {
        return tempoMap;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(final boolean playing) {
        this.playing = playing;
    }

    /** Stops the transport, as when the engine lets the document go. */
    public void reset() {
        playing = false;
    }
}
