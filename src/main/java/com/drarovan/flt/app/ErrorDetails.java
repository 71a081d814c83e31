package com.drarovan.flt.app;

/** What an error's dialog runs when it is confirmed. */
public interface ErrorDetails extends DialogCallback {
}
