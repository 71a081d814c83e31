package unnamed;

/** Where a device stands: its track and its slot in the track's chain. */
public class DeviceLocation {

	private final int track;
	private final int slot;

	public DeviceLocation(final int track, final int slot) {
		this.track = track;
		this.slot = slot;
	}

	@Override
	public String toString() {
		return "track " + track + ", slot " + slot;
	}
}
