/*
 * Pairs a template's id with a channel number; getEntries in TemplateSettings builds these
 * entries, and findEntry matches on both fields.
 */
package com.drarovan.flt.prefs;

import java.util.UUID;

/** A channel a template takes. */
public class TemplateEntry {

	private final UUID id;
	private final int channel;

	public TemplateEntry(final UUID id, final int channel) {
		this.id = id;
		this.channel = channel;
	}

	public UUID getId() {
		return id;
	}

	public int getChannel() {
		return channel;
	}
}
