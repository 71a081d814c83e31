package unnamed;

/** The transport of a document: whether it plays, its play position and its tempo map. */
public class Transport {
    private final PlayPosition playPosition = new PlayPosition();
    private final TempoMap tempoMap = new TempoMap(new Tempo(120));
    private boolean playing;

    public PlayPosition getPlayPosition() {
        return playPosition;
    }

    public TempoMap getTempoMap() {
        return tempoMap;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** The engine's transport is set back: nothing plays until the audio pieces bring the engine. */
    public void reset() {
    }

    public void setPlaying(final boolean playing) {
        this.playing = playing;
    }
}
