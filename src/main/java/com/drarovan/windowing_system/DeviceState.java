package com.drarovan.windowing_system;

/** The state of an input device that a window hears about. */
public enum DeviceState {
    CONNECTED,
    DISCONNECTED
}
