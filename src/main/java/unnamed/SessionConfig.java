package unnamed;

import java.io.IOException;

import javax.script.ScriptEngine;
import javax.script.ScriptException;

/** What a script session runs when it opens. */
public abstract class SessionConfig {

	protected abstract void load(ScriptEngine engine) throws IOException, ScriptException;
}
