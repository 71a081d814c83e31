package com.drarovan.extension.controller.api;

/** One of the browser's sessions, as a controller script sees it. */
public interface GenericBrowsingSession {
}
