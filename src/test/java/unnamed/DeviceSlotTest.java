/*
 * Drives an Invoker slot through insert, select, remove and enable under an EditSession, then
 * undoes each step in reverse and redoes one. The listener records each new current device.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.drarovan.flt.document.core.master.device.ChannelDevice;
import com.drarovan.ramona.core.EditSession;

class DeviceSlotTest {

	@Test
	void aSlotsDeviceIsInsertedReplacedRemovedAndEnabledWithUndo() {
		final Invoker slot = new Invoker(3);
		final EditSession session = EditSession.open(slot);
		final List changes = new ArrayList();
		slot.addDeviceListener((ref, newValue, oldValue) -> changes.add(newValue));
		final ChannelDevice first = new ChannelDevice() { };
		final ChannelDevice second = new ChannelDevice() { };

		slot.insertDevices(Arrays.asList(first), (Device) null, true);
		slot.insertDevices(Arrays.asList(second), first, false);
		assertEquals(Arrays.asList(second, first), slot.getDevices());
		slot.selectDevice(second, true);
		assertSame(second, slot.currentDevice());
		slot.removeDevices(Arrays.asList(second), first, false);
		assertEquals(Arrays.asList(first), slot.getDevices());
		assertSame(first, slot.getDevice());
		slot.setEnabled(true);
		// Insert, select and removal each report a device; enabling reports none.
		assertEquals(Arrays.asList(first, second, first), changes);

		session.undo();
		assertFalse(slot.isEnabled());
		session.undo();
		assertSame(second, slot.getDevice());
		assertEquals(Arrays.asList(second, first), slot.getDevices());
		session.undo();
		assertSame(first, slot.getDevice());
		// Undoing the selection brings back first as current but leaves the slot inactive.
		assertFalse(slot.isActive());
		session.undo();
		// Two undos take back the second insert and then the first, leaving the slot empty.
		session.undo();
		assertNull(slot.getDevice());
		assertTrue(slot.getDevices().isEmpty());
		session.redo();
		assertSame(first, slot.getDevice());
		// reset empties the slot directly.
		slot.reset();
		assertNull(slot.getDevice());
	}
}
