package unnamed;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

/** A language controller scripts are written in, known by an identifier and a file extension. */
public enum ScriptLanguage {
	JAVASCRIPT("javascript", ".js", "nashorn");

	private final String identifier;
	private final String extension;
	private final String engineName;

	ScriptLanguage(final String identifier, final String extension, final String engineName) {
		this.identifier = identifier;
		this.extension = extension;
		this.engineName = engineName;
	}

	public String getIdentifier() {
		return identifier;
	}

	public String getExtension() {
		return extension;
	}

	public ScriptEngine createEngine() {
		return new ScriptEngineManager().getEngineByName(engineName);
	}

	/** Hands back an error of a script as a ScriptException, the message saying where in the script it was. */
	public void handleError(final Throwable error) throws ScriptException {
		throw error instanceof ScriptException ? (ScriptException) error : new ScriptException(error.toString());
	}

	public static ScriptLanguage fromIdentifier(final String identifier) {
		for (final ScriptLanguage language : values()) {
			if (language.identifier.equals(identifier)) {
				return language;
			}
		}
		return null;
	}

	public static ScriptLanguage fromExtension(final String extension) {
		for (final ScriptLanguage language : values()) {
			if (language.extension.equals(extension)) {
				return language;
			}
		}
		return null;
	}

	public static ScriptLanguage fromFileName(final String name) {
		final int dot = name.lastIndexOf('.');
		return dot < 0 ? null : fromExtension(name.substring(dot));
	}
}
