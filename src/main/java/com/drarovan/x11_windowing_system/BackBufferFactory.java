package com.drarovan.x11_windowing_system;

/** Makes the back buffers of a display's windows, at each window's pixel size. */
class BackBufferFactory {
    private final X11Display display;

    BackBufferFactory(final X11Display display) {
        this.display = display;
    }

    BackBuffer create(final X11TopLevelWindowHandle window) {
        return new BackBuffer(display, window.windowHandle, window.getPixelWidth(), window.getPixelHeight());
    }
}
