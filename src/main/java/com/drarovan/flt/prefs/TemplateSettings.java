/*
 * Lists the packed projects in the Templates folder as templates and reads the "templates.*" keys
 * that refer to them by name. The folder is scanned again on every call, and findTemplate and
 * getEntries both go through that scan. Because of this, entries for templates that are no longer
 * in the folder drop out without any error.
 */
package com.drarovan.flt.prefs;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import unnamed.ApplicationRegistry;
import unnamed.PackedProjectFormat;

/** The templates: the packed projects in the Templates folder, and how the documents use them. */
public class TemplateSettings extends PreferenceSettings {

	TemplateSettings(final Preferences preferences) {
		super(preferences, "templates.");
	}

	public List getTemplates() {
		// listFiles returns null when the folder is missing or cannot be read; the check below
		// then gives an empty list.
		final File[] folders = ApplicationRegistry.getCurrent().getTemplatesDirectory().listFiles(file -> PackedProjectFormat.getInstance().isPackedProject(file));
		final List templates = new ArrayList();
		if (folders != null) {
			// Sorting by path gives a stable order, since listFiles returns files in no particular
			// order.
			Arrays.sort(folders);
			for (final File folder : folders) {
				templates.add(new Template(folder));
			}
		}
		return templates;
	}

	public Template findTemplate(final String name) {
		for (final Object template : getTemplates()) {
			if (((Template) template).getName().equals(name)) {
				return (Template) template;
			}
		}
		return null;
	}

	public TemplateUsage getUsage(final Template template) {
		// A template counts as used or connected when its name appears as a line in the "used" or
		// "connected" list.
		return new TemplateUsage(getList("used").contains(template.getName()), getList("connected").contains(template.getName()));
	}

	/** The channels the templates take ("templates.channels": one "CHANNEL NAME" a line, for the templates in the folder). */
	public List getEntries() {
		final List entries = new ArrayList();
		for (final Object line : getList("channels")) {
			// The line is split only at the first space, so names that contain spaces stay whole;
			// for example, "3 Drum Kit" gives channel 3 and the name "Drum Kit".
			final String[] fields = ((String) line).split(" ", 2);
			// A line with no space, or one naming a template that is not in the folder, is
			// skipped.
			final Template template = fields.length == 2 ? findTemplate(fields[1]) : null;
			if (template != null) {
				// A channel that is not a number throws NumberFormatException.
				entries.add(new TemplateEntry(template.getId(), Integer.parseInt(fields[0])));
			}
		}
		return entries;
	}

	public int getEntryCount() {
		return getEntries().size();
	}

	public TemplateEntry findEntry(final UUID id, final int channel, final int index) {
		for (final Object entry : getEntries()) {
			if (((TemplateEntry) entry).getId().equals(id) && ((TemplateEntry) entry).getChannel() == channel) {
				return (TemplateEntry) entry;
			}
		}
		return null;
	}
}
