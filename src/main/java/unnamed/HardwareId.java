package unnamed;

/** The machine's identity, which an activation request names. */
public class HardwareId {

	private final byte[] bytes;

	public HardwareId(final byte[] bytes) {
		this.bytes = bytes.clone();
	}
}
