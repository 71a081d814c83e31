package unnamed;

import com.drarovan.ramona.protocol.ProtocolTypes;

/** The protocol message types the program and its audio engine speak. */
public class ProtocolRegistry {

	private static ProtocolTypes types;

	public static void register(final ProtocolTypes protocolTypes) {
		types = protocolTypes;
	}
}
