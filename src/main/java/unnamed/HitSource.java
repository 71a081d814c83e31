package unnamed;

/** What a hit on the timeline came from. */
public interface HitSource {
}
