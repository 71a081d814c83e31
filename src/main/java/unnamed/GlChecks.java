package unnamed;

import org.lwjgl.opengl.GL11;

public class GlChecks extends Assertions {

    /** Whether Open GL reports no error; an error is printed. On a thread with a current context. */
    public static boolean check() {
        final int error = GL11.glGetError();
        if (error != GL11.GL_NO_ERROR) {
            System.err.println("Open GL error 0x" + Integer.toHexString(error));
        }
        return error == GL11.GL_NO_ERROR;
    }
}
