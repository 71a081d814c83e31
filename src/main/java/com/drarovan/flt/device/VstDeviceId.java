/*
 * Identifies a VST plugin by an int class id and an int version, where 0 means no version. A
 * static remap table folds some class ids onto another id, and every comparison goes through it.
 * matchesId compares only class ids, isCompatibleWith also needs a version at least as high, and
 * equals needs equal versions too. toString writes the class id as an unsigned decimal and asserts
 * that it parses back to an equal id, while getTypeKey writes it as zero-padded hex.
 */
package com.drarovan.flt.device;

import gnu.trove.map.TIntIntMap;
import gnu.trove.map.hash.TIntIntHashMap;

import java.util.Locale;

import unnamed.AssertionUtils;

public class VstDeviceId extends PluginDeviceId {

	// Class ids that are treated as the same plugin
	private static final TIntIntMap remap = new TIntIntHashMap();
	static {
		// The mapping goes one way only. normalizeId turns the key into the value and leaves the
		// value as it is, so both ids end up normalized to the same number.
		remap.put(0x70727355, 0x75685057);
	}

	public static int normalizeId(final int classId) {
		if (remap.containsKey(classId)) {
			return remap.get(classId);
		} else {
			return classId;
		}
	}

	public static boolean idsEqual(final int classId1, final int classId2) {
		// The raw comparison comes first so that identical ids skip both table lookups.
		return (classId1 == classId2) || (normalizeId(classId1) == normalizeId(classId2));
	}

	private final int classId;
	private final int version;

	/**
	 * @param classId the VST class id
	 * @param version 0 denotes 'no version'.
	 * @see com.drarovan.flt.device.DeviceId#getVersionText
	 */
	public VstDeviceId(final int classId, final int version) {
		this.classId = classId;
		this.version = version;
	}

	/**
	 * Equivalent to {@code VstDeviceId(classId, 0)}.
	 */
	public VstDeviceId(final int classId) {
		this(classId, 0);
	}

	public int getClassId() {
		return classId;
	}

	@Override
	public String toString() {
		// Masking into a long prints the id as unsigned, so a class id of -1 appears as 4294967295
		// instead of -1.
		final String str = VST_ID_PREFIX + (classId & 0xffff_ffffl) + ":" + version;
		try {
			assert AssertionUtils.isTrue(equals(parse(str)));
		} catch (final InvalidDeviceIdException ignored) {
			// Only happens when there's a bug in the code
			assert AssertionUtils.isTrue(false);
		}
		return str;
	}

	@Override
	public String getTypeKey() {
		// %08x pads to eight hex digits and prints negative ids by their bits. 0x1f becomes
		// "vst-0000001f" and -1 becomes "vst-ffffffff".
		return String.format(Locale.ENGLISH, "vst-%08x", classId);
	}

	@Override
	public boolean matchesId(final DeviceId otherId) {
		if (!(otherId instanceof VstDeviceId)) {
			return false;
		}
		final VstDeviceId otherVstId = (VstDeviceId) otherId;
		return idsEqual(classId, otherVstId.classId);
	}

	@Override
	public boolean isCompatibleWith(final DeviceId otherId) {
		if (!(otherId instanceof VstDeviceId)) {
			return false;
		}
		final VstDeviceId otherVstId = (VstDeviceId) otherId;
		// Versions compare as plain ints. Version 3 is compatible with version 2, and an
		// unversioned 0 is compatible only with versions of 0 or less.
		return idsEqual(classId, otherVstId.classId) && version >= otherVstId.version;
	}

	@Override
	public boolean equals(final Object o) {
		if (o == this) {
			return true;
		} else if (o == null || !(o instanceof VstDeviceId)) {
			return false;
		} else {
			final VstDeviceId otherId = (VstDeviceId) o;
			return idsEqual(classId, otherId.classId) && (version == otherId.version);
		}
	}

	@Override
	public int hashCode() {
		// Uses the normalized class id so that remapped ids, which equals treats as the same, also
		// get the same hash.
		return normalizeId(classId) + version;
	}

	public VstDeviceId withoutVersion() {
		return new VstDeviceId(classId, 0);
	}

	@Override
	public String getVersionText() {
		return String.valueOf(version);
	}
	
	@Override
	public PluginId getBaseId() {
		return withoutVersion();
	}

	@Override
	public DeviceId toUnversioned() {
		return withoutVersion();
	}

}
