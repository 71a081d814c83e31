package com.drarovan.ramona.core;

public class Identities {


	public static Identity of(final Identifiable arg0) {
		return null;
	}
}
