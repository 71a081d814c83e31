package unnamed;

public interface DeviceEntry {

	boolean equals(final unnamed.DeviceEntry arg0);
}
