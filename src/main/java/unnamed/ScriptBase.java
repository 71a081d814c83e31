package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** A script that the program knows by its file: what it says of itself, its MIDI port names and its properties. */
public abstract class ScriptBase {

	private final ScriptFile file;
	private final List properties = new ArrayList();
	private String[] inputPortNames = new String[0];
	private String[] outputPortNames = new String[0];

	protected ScriptBase(final ScriptFile file) {
		this.file = file;
	}

	public ScriptFile getFile() {
		return file;
	}

	public abstract String getName();

	public abstract String getVendor();

	public abstract String getDisplayName();

	public abstract String getAuthor();

	public abstract String getVersion();

	public abstract UUID getScriptId();

	public abstract boolean hasHelpFile();

	public abstract ScriptFile getHelpFile(ScriptHost host);

	public abstract String getDescription();

	public abstract int getMidiInputCount();

	public abstract int getMidiOutputCount();

	public abstract String getSysexIdentity();

	public abstract int getApiVersion();

	public abstract boolean isFlagged();

	public abstract void reportError(Throwable error);

	protected abstract LocatorBase createLocator();

	public abstract Session openSession(SessionConfig config);

	/** The names of the MIDI input and output ports the script's controller shows as. */
	protected void setPortNames(final String[] inputNames, final String[] outputNames) {
		inputPortNames = inputNames;
		outputPortNames = outputNames;
	}

	public String[] getInputPortNames() {
		return inputPortNames;
	}

	public String[] getOutputPortNames() {
		return outputPortNames;
	}

	protected void addProperty(final ScriptProperty property) {
		properties.add(property);
	}

	public List getProperties() {
		return properties;
	}

	/** Logs a warning about the script; the numbers and the flag classify it. */
	protected void warn(final int code, final int level, final String message, final boolean showUser) {
		Debug.LOG.warn(file + ": " + message);
	}
}
