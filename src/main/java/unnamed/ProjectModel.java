package unnamed;

/** The project as an editor follows it: the play position, in beats, and its transport. */
public class ProjectModel {
    private final ObservableValue playback = new ObservableValue(Double.valueOf(0));
    private final Transport transport = new Transport();

    public Transport getTransport() {
        return transport;
    }

    public ObservableValue getPlayback() {
        return playback;
    }
}
