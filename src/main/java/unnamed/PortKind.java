package unnamed;

/** The kind of a port: SignalType under the name the master devices use. */
public class PortKind extends SignalType {

	public static final PortKind AUDIO = new PortKind("AUDIO");
	public static final PortKind NOTE = new PortKind("NOTE");

	protected PortKind(final String name) {
		super(name);
	}
}
