package com.drarovan.windowing_system;

/** What a drop does; the index is the action mask: 1 copy, 2 move, 3 either. */
public enum DropAction {
    NONE,
    COPY,
    MOVE,
    COPY_OR_MOVE
}
