package unnamed;

/** The config file's OpenGL choices: whether windows paint through OpenGL, and how textures are uploaded. */
public final class OpenGlSettings {

	private static volatile boolean enabled = true;
	private static volatile TextureUploadApproach textureUploadApproach;

	private OpenGlSettings() {
	}

	public static boolean isEnabled() {
		return enabled;
	}

	public static void setEnabled(final boolean value) {
		enabled = value;
	}

	public static void setTextureUploadApproach(final TextureUploadApproach approach) {
		textureUploadApproach = approach;
	}
}
