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

    /** The approach of the name ("texture-rectangle"), or null when there is none of that name. */
    public static TextureUploadApproach fromName(final String name) {
        for (final TextureUploadApproach approach : values()) {
            if (approach.name().toLowerCase().replace('_', '-').equals(name)) {
                return approach;
            }
        }
        return null;
    }
}
