package unnamed;

/** A strip of a track's items along the timeline: how many it has, and its style. */
public abstract class TrackLayer extends TimelineStrip {
    public abstract int getSize();

    public Style getStyle() {
        return new Style(getBaseColor());
    }
}
