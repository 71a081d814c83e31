/*
 * Names the two input priority levels, NORMAL and HIGH.
 */
package com.drarovan.windowing_system;

public enum PriorityLevel {
    NORMAL,
    HIGH
}
