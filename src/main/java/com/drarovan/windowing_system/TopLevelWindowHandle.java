/*
 * Declares what the program needs from its own top-level window: painting in memory through
 * beginPaint, createGraphicsOutput and endPaint, handing events on to another target, reports of
 * device and state changes, and the Open GL surface its render loop draws.
 */
package com.drarovan.windowing_system;

import java.util.List;

import com.drarovan.graphics.GraphicsOutput;

import unnamed.Color;
import unnamed.EventTarget;

/** The program's own top-level window, as the windowing system gives it. */
public interface TopLevelWindowHandle {
    boolean isRenderThread();

    void setClearColor(Color clearColor);

    boolean beginPaint();

    GraphicsOutput createGraphicsOutput();

    /**
     * affectedRegions is a raw List; erase asks for those regions to be cleared before the new
     * pixels go in.
     */
    void endPaint(List affectedRegions, boolean erase);

    void forwardEvent(ForwardedEvent event, EventTarget target, boolean consumeOnce, int modifierState);

    void onDeviceStateChanged(int x, DeviceState deviceState, int value, int state);

    void onStateChanged(int x, boolean mouse, int state, int connection);

    GlSurface getCurrentSurface();
}
