package com.drarovan.ramona.protocol;

/** The message types of the protocol between the program and its audio engine. */
public class ProtocolTypes {

	public static ProtocolTypes createDefault() {
		return new ProtocolTypes();
	}
}
