package com.drarovan.ramona.core;

/** What starts a drag: the element pressed. */
public interface Trigger {
}
