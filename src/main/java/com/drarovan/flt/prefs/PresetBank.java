package com.drarovan.flt.prefs;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import unnamed.PresetSlot;

/** A bank of presets of a device: its presets, slots and the current one. */
public class PresetBank implements unnamed.Preferences {

	private final UUID id = UUID.randomUUID();
	private final PresetBankOwner owner;
	private final List presets = new ArrayList();
	private final List slots = new ArrayList();
	private Preset currentPreset;
	private DefaultPreset defaultPreset;
	private boolean enabled = true;
	private boolean locked;

	public PresetBank(final PresetBankOwner owner) {
		this.owner = owner;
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

	public Preset lookupByUuid(final UUID uuid) {
		return findByUuid(uuid);
	}

	public Preset lookupByName(final String name) {
		return findByName(name);
	}
}
