package unnamed;

/** Identifies a device for its views, and the track it is on. */
public interface DeviceKey {

	LeafItem getTrack();
}
