package unnamed;

/** The transport of a document: its play position and its tempo map. */
public class Transport {
    private final PlayPosition playPosition = new PlayPosition();
    private final TempoMap tempoMap = new TempoMap(new Tempo(120));

    public PlayPosition getPlayPosition() {
        return playPosition;
    }

    public TempoMap getTempoMap() {
        return tempoMap;
    }
}
