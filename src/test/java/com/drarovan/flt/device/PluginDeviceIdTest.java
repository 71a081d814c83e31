/*
 * Checks plugin device ids: their text form and how it parses back, the kind key without a
 * version, and how ids match and which version counts as compatible with another. VST ids carry an
 * integer class id, and VST3 ids carry a text uid.
 */
package com.drarovan.flt.device;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PluginDeviceIdTest {

	@Test
	void textFormReadsBack() throws InvalidDeviceIdException {
		// 0x80000001 has its top bit set; the text form prints it unsigned, as 2147483649,
		// followed by version 3.
		final VstDeviceId highBitVst = new VstDeviceId(0x80000001, 3);
		assertEquals("vst:2147483649:3", highBitVst.toString());
		assertEquals(highBitVst, PluginDeviceId.parse(highBitVst.toString()));
		// Ids made without a version also round-trip through their text.
		assertEquals(new VstDeviceId(42), PluginDeviceId.parse(new VstDeviceId(42).toString()));
		final Vst3DeviceId vst3 = new Vst3DeviceId("ABCDEF0123456789ABCDEF0123456789", "1.2.3");
		assertEquals(vst3, PluginDeviceId.parse(vst3.toString()));
		assertEquals(new Vst3DeviceId("X1"), PluginDeviceId.parse(new Vst3DeviceId("X1").toString()));
	}

	@Test
	void textThatIsNoIdIsRefused() {
		// Refused here: empty parts, a missing version, class ids that are not numbers or are
		// negative, 4294967296 (one past the largest unsigned 32-bit value), a version that is not
		// a number, and an unknown kind prefix.
		for (final String text : new String[] { "", "vst:", "vst:12", "vst:abc:1", "vst:-1:0", "vst:4294967296:0",
			"vst:1:x", "vst3:", "vst3:abc", "vst3::1", "vst3:abc:", "au:1:0" }) {
			assertThrows(InvalidDeviceIdException.class, () -> PluginDeviceId.parse(text), text);
		}
	}

	@Test
	void typeKeyNamesTheKindWithoutVersion() {
		// The VST key is the class id as eight lowercase hex digits, so 0xabcd gives 0000abcd;
		// version 7 is dropped.
		assertEquals("vst-0000abcd", new VstDeviceId(0xabcd, 7).getTypeKey());
		assertEquals("vst3-UID", new Vst3DeviceId("UID", "2.0").getTypeKey());
	}

	@Test
	void vstClassIdRemapMatchesOnePlugin() {
		final VstDeviceId a = new VstDeviceId(0x70727355, 2);
		final VstDeviceId b = new VstDeviceId(0x75685057, 1);
		// These two class ids count as one plugin. Version 2 is compatible with version 1 but not
		// the reverse, and without versions both ids are equal, with equal hashes.
		assertTrue(a.matchesId(b));
		assertTrue(a.isCompatibleWith(b));
		assertFalse(b.isCompatibleWith(a));
		assertEquals(a.withoutVersion(), b.withoutVersion());
		assertEquals(a.withoutVersion().hashCode(), b.withoutVersion().hashCode());
		assertFalse(a.matchesId(new VstDeviceId(0x70727356)));
		// A VST3 uid with the same digits does not match a VST id.
		assertFalse(a.matchesId(new Vst3DeviceId("70727355")));
	}

	@Test
	void vst3VersionsCompareByNumber() {
		final Vst3DeviceId v1_9 = new Vst3DeviceId("U", "1.9");
		final Vst3DeviceId v1_10 = new Vst3DeviceId("U", "1.10");
		// Compared part by part as numbers, 1.10 is newer than 1.9, though as text it would sort
		// first.
		assertTrue(v1_10.isCompatibleWith(v1_9));
		assertFalse(v1_9.isCompatibleWith(v1_10));
		// An extra part makes a version newer: 1.0.1 is compatible with 1.0, but 1.0 is not
		// compatible with 1.0.1.
		assertFalse(new Vst3DeviceId("U", "1.0").isCompatibleWith(new Vst3DeviceId("U", "1.0.1")));
		assertTrue(new Vst3DeviceId("U", "1.0.1").isCompatibleWith(new Vst3DeviceId("U", "1.0")));
		assertFalse(new Vst3DeviceId("V", "2").matchesId(v1_9));
		assertEquals(new Vst3DeviceId("U"), v1_10.withoutVersion());
	}
}
