package unnamed;

/** Makes the point sources of automation panels. */
public final class PointSources {
    private PointSources() {
    }

    public static PointSource create(final ClipContentModel clip, final TimeSettings time, final StripCoreModel strip, final GridModel grid) {
        return new PointSource(clip);
    }
}
