/*
 * Static helper whose of method takes an Identifiable and gives an Identity.
 */
package com.drarovan.ramona.core;

public class Identities {


	public static Identity of(final Identifiable identifiable) {
		return null;
	}
}
