/*
 * Declares the lookups of output presets, input presets, templates and template entries, each
 * found by id, by name, or as the default.
 */
package unnamed;

import java.util.UUID;

/** Finds presets and templates by name or id. */
public interface PresetLookup {

	PresetRef findPresetByUuid(UUID id);

	PresetRef findPresetByName(String name);

	PresetRef findDefaultPreset();

	InputPresetRef findInputPresetByUuid(UUID id);

	InputPresetRef findInputPresetByName(String name);

	TemplateRef findTemplateByName(String name);

	TemplateEntryRef findTemplateEntry(UUID id, int channel, int index);
}
