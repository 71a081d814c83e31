package com.drarovan.ramona.core;

/** A node that owns others, as a registry resolves it to the live owner. */
public interface OwnerRef {
}
