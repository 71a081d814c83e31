package com.drarovan.ramona.core;

/** A model element that a view shows. */
public interface Element {
}
