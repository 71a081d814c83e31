package com.drarovan.ramona.core;

/** A value parameter as a key that its metamodel resolves to the live parameter. */
public interface HostKey {
}
