/*
 * Static entry points for interface services: translate looks keys up in Localization, expressions
 * supplies a compiler, and install registers a new UiService.
 */
package unnamed;

public final class UiServices {

	private UiServices() {
	}

	public static String translate(final String key) {
		return Localization.get(key);
	}

	/** Compiles the expressions that views bind to. */
	public static CompiledExpression.Compiler expressions() {
		// Each call returns a new compiler, so callers share no compiler state.
		return new CompiledExpression.Compiler();
	}

	public static void install(final ApplicationContext context) {
		ServiceRegistry.register(new UiService());
	}
}
