package com.drarovan.extension.callback;

/** An observer of a controller API value; its subtypes take the value's type. */
public interface ValueChangedCallback {
}
