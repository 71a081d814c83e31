package com.drarovan.ramona.core;

/** A controller definition. */
public interface Definition {
}
