package unnamed;

import java.io.IOException;

import javax.script.Invocable;
import javax.script.ScriptEngine;
import javax.script.ScriptException;

/**
 * A run of a controller script: its engine, with the script's {@code host} object and the global
 * {@code loadAPI}, and the script's source run in it. An error of the script is reported through
 * the script.
 */
public class ScriptSession extends Session {

	private final ControllerScript script;
	private final ScriptEngine engine;

	public ScriptSession(final ControllerScript script, final SessionConfig config) {
		this.script = script;
		engine = script.createScriptEngine();
		engine.put("host", new ControllerScriptHost(script));
		try {
			engine.eval("function loadAPI(version) { host.loadAPI(version); }");
			config.load(engine);
			script.getHost().sessionOpened(this);
		} catch (final ScriptException | IOException e) {
			script.reportError(e);
		}
	}

	/** Calls the script's function of that name, if it has one. */
	public void invoke(final String function, final Object... arguments) {
		try {
			if (engine.get(function) != null) {
				((Invocable) engine).invokeFunction(function, arguments);
			}
		} catch (final ScriptException | NoSuchMethodException e) {
			script.reportError(e);
		}
	}
}
