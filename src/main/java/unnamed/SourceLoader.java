/*
 * Loads a controller script into a script engine: load reads the script file's text through the
 * source and turns its line breaks into the configured one. It then sets the engine's FILENAME to
 * the file's path and evaluates the text.
 */
package unnamed;

import com.drarovan.extension.api.PlatformType;

import java.io.IOException;

import javax.script.ScriptEngine;
import javax.script.ScriptException;

/** Runs a script's source, its line breaks made the given ones, in a session's engine. */
public class SourceLoader extends SessionConfig {

	private final ControllerScript script;
	private final ScriptSource source;
	private final String linebreak;

	public SourceLoader(final ControllerScript script, final ScriptSource source, final String linebreak, final PlatformType platformType) {
		this.script = script;
		this.source = source;
		this.linebreak = linebreak;
	}

	@Override
	protected void load(final ScriptEngine engine) throws IOException, ScriptException {
		// The pattern lists \r\n first, so a CR LF pair becomes one break rather than two.
		final String text = source.read(script.getFile()).replaceAll("\r\n|\r|\n", linebreak);
		engine.put(ScriptEngine.FILENAME, script.getFile().toString());
		engine.eval(text);
	}
}
