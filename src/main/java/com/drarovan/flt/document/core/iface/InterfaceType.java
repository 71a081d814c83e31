package com.drarovan.flt.document.core.iface;

/** A type of interface (set of parameters and functions) a document object offers, by name. */
public class InterfaceType {

	private final String name;

	public InterfaceType(final String name) {
		this.name = name;
	}

	@Override
	public boolean equals(final Object other) {
		return other instanceof InterfaceType && ((InterfaceType) other).name.equals(name);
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
