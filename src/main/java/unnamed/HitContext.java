package unnamed;

/** Where a hit on a lane happened. */
public class HitContext {
}
