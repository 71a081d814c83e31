/*
 * Records whether a template is listed as used and as connected; the input and output counts are
 * each 1 when the template is used and 0 otherwise.
 */
package com.drarovan.flt.prefs;

/** How the documents use a template. */
public class TemplateUsage {

	private final boolean used;
	private final boolean connected;

	public TemplateUsage(final boolean used, final boolean connected) {
		this.used = used;
		this.connected = connected;
	}

	public boolean isUsed() {
		return used;
	}

	public boolean isConnected() {
		return connected;
	}

	public int getUsedInputs() {
		return used ? 1 : 0;
	}

	public int getUsedOutputs() {
		return used ? 1 : 0;
	}
}
