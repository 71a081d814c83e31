package com.drarovan.ramona.core;

/** A node whose calls a session resolves to the live node. */
public interface Invokable {
}
