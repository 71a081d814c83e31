/*
 * Identifies a VST3 plugin by a string UID and a dotted version string. There are three levels of
 * comparison. Equality needs the exact UID and the exact version text. matchesId needs only the
 * UID. isCompatibleWith needs the same UID and a version that compares numerically as not lower
 * than the other's. toString joins the prefix, UID and version, then asserts that parsing it gives
 * back an equal id. Setting the version to "0" is how getBaseId and toUnversioned drop the
 * version.
 */
package com.drarovan.flt.device;

import java.util.Objects;
import java.util.Scanner;

import unnamed.AssertionUtils;

public class Vst3DeviceId extends PluginDeviceId {

	public static boolean uidEquals(final String uid1, final String uid2) {
		return uid1.equals(uid2);
	}

	/**
	 * Utilizing the Scanner class so that 1.10 > 1.9 even though 1.10 < 1.9 as a String.
	 */
	public static int compareVersions(final String version1, final String version2) {
		// Each version is split on dots and compared segment by segment as integers. For example,
		// "1.10" against "1.9" ties on 1 and then finds 10 > 9, so the result is 1.
		final Scanner a = new Scanner(version1);
		final Scanner b = new Scanner(version2);

		try {
			a.useDelimiter("\\.");
			b.useDelimiter("\\.");

			// The loop stops at the first segment that is not an integer in either string. "1.a"
			// against "1.b" therefore ties on 1 and returns 0.
			while (a.hasNextInt() && b.hasNextInt()) {
				final int aTemp = a.nextInt();
				final int bTemp = b.nextInt();
				if (aTemp < bTemp) {
					return -1;
				} else if (aTemp > bTemp) {
					return 1;
				}
			}

			// When all shared segments are equal, the longer version wins. "1.2.1" against "1.2"
			// returns 1.
			if (a.hasNextInt()) {
				return 1;
			} else {
				return b.hasNextInt() ? -1 : 0;
			}
		} finally {
			a.close();
			b.close();
		}
	}

	private final String uid;
	private final String version;

	/**
	 * @param uid the plugin UID
	 * @param version A string version number, e.g. "1.0.0"; "0" denotes 'no version'.
	 * @see com.drarovan.flt.device.DeviceId#getVersionText
	 */
	public Vst3DeviceId(final String uid, final String version) {
		this.uid = uid;
		this.version = version;
	}

	/**
	 * Equivalent to {@code Vst3DeviceId(uid, "0")}.
	 */
	public Vst3DeviceId(final String uid) {
		this(uid, "0");
	}

	public String getUid() {
		return uid;
	}

	public String getVersion() {
		return version;
	}

	@Override
	public String toString() {
		final String str = VST3_ID_PREFIX + uid + ":" + version;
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
		return "vst3-" + uid;
	}

	@Override
	public boolean matchesId(final DeviceId otherId) {
		if (!(otherId instanceof Vst3DeviceId)) {
			return false;
		}
		final Vst3DeviceId otherVst3Id = (Vst3DeviceId) otherId;
		return uidEquals(uid, otherVst3Id.uid);
	}

	@Override
	public boolean isCompatibleWith(final DeviceId otherId) {
		if (!(otherId instanceof Vst3DeviceId)) {
			return false;
		}
		final Vst3DeviceId otherVstId = (Vst3DeviceId) otherId;
		// The version test needs this id to be the same as or newer than the other. "2.1" is
		// compatible with "2.0" but not the other way round. An unversioned "0" is not compatible
		// with "1.0".
		return uidEquals(uid, otherVstId.uid) && compareVersionTo(otherVstId) >= 0;
	}

	public int compareVersionTo(final Vst3DeviceId other) {
		return compareVersions(version, other.getVersion());
	}

	@Override
	public boolean equals(final Object o) {
		if (o == this) {
			return true;
		} else if (o == null || !(o instanceof Vst3DeviceId)) {
			return false;
		} else {
			final Vst3DeviceId otherId = (Vst3DeviceId) o;
			// The strings are compared exactly, not numerically. "1.0" and "1.0.0" are therefore
			// not equal, even though compareVersions returns 0 for them.
			return uidEquals(uid, otherId.uid) && version.equals(otherId.version);
		}
	}

	@Override
	public int hashCode() {
		// Hashes the same two fields that equals compares, so ids that are equal always hash the
		// same.
		return Objects.hash(uid, version);
	}

	public Vst3DeviceId withoutVersion() {
		return new Vst3DeviceId(uid, "0");
	}

	@Override
	public String getVersionText() {
		return version;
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
