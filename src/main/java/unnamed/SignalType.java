package unnamed;

/** The kind of signal a port or channel carries: audio or notes. Equal when the names are. */
public class SignalType {

	public static final SignalType NOTE = new SignalType("NOTE");
	public static final SignalType AUDIO = new SignalType("AUDIO");

	private final String name;

	protected SignalType(final String name) {
		this.name = name;
	}

	@Override
	public boolean equals(final Object other) {
		return other instanceof SignalType && ((SignalType) other).name.equals(name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}

	@Override
	public String toString() {
		return name;
	}
}
