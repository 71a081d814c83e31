package com.drarovan.ramona.core;

/** Thrown by an operation that an object does not support. */
public class UnsupportedException extends UnsupportedOperationException {
}
