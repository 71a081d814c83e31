package com.drarovan.windowing_system;

/** What a window's Open GL render loop draws each frame. */
public interface GlSurface {
    GlSurface getTarget();

    void bind();

    void render(float time);
}
