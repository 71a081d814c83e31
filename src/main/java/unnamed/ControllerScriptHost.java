/*
 * Hands each call a controller script makes on host to the ControllerScript it describes. Every
 * setter writes straight through to that one script, and error messages go to the script's own
 * log.
 */
package unnamed;

import java.util.UUID;

/** The object a controller script calls as {@code host}: it tells the program what the script is. */
public class ControllerScriptHost {

	/**
	 * The script that every call below describes; one host serves one script.
	 */
	private final ControllerScript script;

	public ControllerScriptHost(final ControllerScript script) {
		this.script = script;
	}

	public void loadAPI(final int version) {
		script.setApiVersion(version);
	}

	public void setName(final String name) {
		script.setName(name);
	}

	public void setVendor(final String vendor) {
		script.setVendor(vendor);
	}

	public void setAuthor(final String author) {
		script.setAuthor(author);
	}

	/**
	 * UUID.fromString throws IllegalArgumentException when the text is not in UUID form, so a
	 * script with a malformed id fails here.
	 */
	public void setScriptId(final String id) {
		script.setScriptId(UUID.fromString(id));
	}

	public void setVersion(final String version) {
		script.setVersion(version);
	}

	/**
	 * Counts of MIDI inputs and outputs; the names in setPortNames are given separately.
	 */
	public void setMidiPorts(final int inputs, final int outputs) {
		script.setMidiPorts(inputs, outputs);
	}

	public void setPortNames(final String[] inputNames, final String[] outputNames) {
		script.setPortNames(inputNames, outputNames);
	}

	public void setDescription(final String description) {
		script.setDescription(description);
	}

	public void logError(final String message) {
		script.logError(message);
	}
}
