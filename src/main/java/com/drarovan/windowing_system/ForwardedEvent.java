package com.drarovan.windowing_system;

/** An event that a window can hand on to another target. */
public interface ForwardedEvent {
}
