package unnamed;

/** The tracks a controller reaches. */
public interface TrackBank {
}
