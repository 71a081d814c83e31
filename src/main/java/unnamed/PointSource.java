package unnamed;

/** Where an automation panel's points come from: a clip's content. */
public class PointSource {
    private final ClipContentModel clip;

    public PointSource(final ClipContentModel clip) {
        this.clip = clip;
    }
}
