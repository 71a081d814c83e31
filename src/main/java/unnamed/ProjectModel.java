package unnamed;

/** The project as an editor follows it: the play position, in beats. */
public class ProjectModel {
    private final ObservableValue playback = new ObservableValue(Double.valueOf(0));

    public ObservableValue getPlayback() {
        return playback;
    }
}
