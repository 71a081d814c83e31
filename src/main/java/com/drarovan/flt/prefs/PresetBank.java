/*
 * Reads one preset bank, input or output, from the preset settings into memory. The constructor
 * reads the whole bank at once: the device, the presets, the current and default preset looked up
 * by name, and the enabled and locked flags. After that, the getters and lookups work only on that
 * in-memory copy and never read the settings again. Lookups scan the preset list in order, so when
 * names or UUIDs repeat, the first match wins.
 */
package com.drarovan.flt.prefs;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import unnamed.PresetSlot;

/** A bank of presets of a device: its presets, slots and the current one. */
public class PresetBank implements unnamed.Preferences {

	private final UUID id;
	private final PresetBankOwner owner;
	private final List presets = new ArrayList();
	private final List slots = new ArrayList();
	private Preset currentPreset;
	private DefaultPreset defaultPreset;
	private boolean enabled = true;
	private boolean locked;

	/** The bank of that kind ("input." or "output.") in the preset settings. */
	PresetBank(final PresetSettings settings, final String kind) {
		// PresetSettings builds a bank only when this device value is non-empty.
		final String device = settings.get(kind + "device", "");
		owner = () -> device;
		// The UUID is derived from a hash of the kind and device names, so the same pair always
		// gives the same id; for example, "input." with "Synth" hashes the text "input.Synth".
		id = UUID.nameUUIDFromBytes((kind + device).getBytes(StandardCharsets.UTF_8));
		for (final Object line : settings.getList(kind + "presets")) {
			final String[] fields = ((String) line).split("\t");
			// Each line's fields are UUID, name, version and shared. A line with fewer than four
			// fields, or with a malformed UUID, throws here. The key is the UTF-8 bytes of the
			// UUID text.
			presets.add(new Preset(UUID.fromString(fields[0]), fields[1], fields[2], fields[0].getBytes(StandardCharsets.UTF_8), Boolean.parseBoolean(fields[3])));
		}
		// This is null when no preset has the stored name, including when the name is empty.
		currentPreset = findByName(settings.get(kind + "current", ""));
		final Preset named = findByName(settings.get(kind + "default", ""));
		// The default preset is rebuilt from the named preset's UUID, name, version and key.
		defaultPreset = named != null ? new DefaultPreset(named.getUuid(), named.getName(), named.getVersion(), named.getKey()) : null;
		// A bank with no stored value counts as enabled.
		enabled = Boolean.parseBoolean(settings.get(kind + "enabled", "true"));
		locked = Boolean.parseBoolean(settings.get(kind + "locked", "false"));
	}

	public UUID getId() {
		return id;
	}

	public PresetBankOwner getOwner() {
		return owner;
	}

	public List getPresets() {
		return presets;
	}

	public List getKeys() {
		final List keys = new ArrayList();
		for (final Object preset : presets) {
			keys.add(((Preset) preset).getKey());
		}
		return keys;
	}

	public Preset getCurrentPreset() {
		return currentPreset;
	}

	public DefaultPreset getDefaultPreset() {
		return defaultPreset;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isLocked() {
		return locked;
	}

	public int getSlotCount() {
		return slots.size();
	}

	public PresetSlot getSlot(final int index) {
		return (PresetSlot) slots.get(index);
	}

	public boolean acceptsInput(final int channel) {
		return enabled;
	}

	public boolean acceptsOutput(final int channel) {
		return enabled;
	}

	public Preset findByUuid(final UUID uuid) {
		for (final Object preset : presets) {
			if (((Preset) preset).getUuid().equals(uuid)) {
				return (Preset) preset;
			}
		}
		return null;
	}

	public Preset findByName(final String name) {
		for (final Object preset : presets) {
			if (((Preset) preset).getName().equals(name)) {
				return (Preset) preset;
			}
		}
		return null;
	}

	/**
	 * Same result as findByUuid.
	 */
	public Preset lookupByUuid(final UUID uuid) {
		return findByUuid(uuid);
	}

	public Preset lookupByName(final String name) {
		return findByName(name);
	}
}
