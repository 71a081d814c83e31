package unnamed;

import org.lwjgl.opengl.GL;
import org.lwjgl.opengl.GLCapabilities;

/** How painted pixels get into an Open GL texture. */
public enum TextureUploadApproach {
    /** glTexImage2D into a rectangle texture. */
    TEXTURE_RECTANGLE;

    /** The approach the current context supports, or null. */
    public static TextureUploadApproach create() {
        final GLCapabilities capabilities = GL.getCapabilities();
        return capabilities.GL_ARB_texture_rectangle || capabilities.OpenGL31 ? TEXTURE_RECTANGLE : null;
    }
}
