/*
 * Wraps a three-level document tree (Song, Drums, Kick) in a DocumentBackedDevice and checks how
 * it finds documents below it.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class DocumentBackedDeviceTest {

	@Test
	void aDeviceReadFromADocumentFindsItsChildrenBySelection() {
		final Document song = new Document("Song");
		final Document drums = new Document("Drums");
		final Document kick = new Document("Kick");
		song.addChild(drums);
		drums.addChild(kick);

		final DocumentBackedDevice device = DocumentBackedDevice.fromDocumentHandle(song);
		assertSame(song, device.getTargetDocument());
		assertEquals("Song", device.getTitle());
		assertSame(song, device.getSelection());
		// contains looks through every level, so the grandchild Kick counts.
		assertTrue(device.contains(kick));
		assertFalse(device.contains(new Document("Other")));

		final DocumentBackedDevice child = device.findChild(drums.getSelection(), LookupMode.DIRECT);
		assertEquals("Drums", child.getTitle());
		assertSame(drums, child.getTargetHandle());
		// DIRECT lookup sees only immediate children, so Kick, two levels down, is found only by
		// DEEP.
		assertNull(device.lookupChild(kick, LookupMode.DIRECT));
		assertSame(kick, ((DocumentBackedDevice) device.lookupChildRef(kick, LookupMode.DEEP)).getTargetDocument());

		final List visited = new ArrayList();
		device.accept((Acceptor) visited::add);
		// accept hands only the device itself to the acceptor, not its children.
		assertEquals(List.of(device), visited);
	}
}
