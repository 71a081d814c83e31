package unnamed;

/** Whether each OpenGL call is checked for errors ("check-gl-error" in the config file). */
public final class GlErrorChecks {

	private static volatile boolean enabled;

	private GlErrorChecks() {
	}

	public static boolean isEnabled() {
		return enabled;
	}

	public static void setEnabled(final boolean value) {
		enabled = value;
	}
}
