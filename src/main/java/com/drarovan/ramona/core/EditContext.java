package com.drarovan.ramona.core;

/** Where a view's edits are recorded. */
public interface EditContext {
}
