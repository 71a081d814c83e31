/*
 * Checks a device's volume parameter through a run of edits and the undo history that records
 * them. The listener logs each new value in order, so its list shows every change, those made by
 * undo and redo included.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.drarovan.flt.document.core.master.device.ChannelDevice;
import com.drarovan.ramona.core.EditSession;

class ValueParameterTest {

	@Test
	void aDevicesParameterIsSetSteppedAndResetWithItsObserversToldAndUndo() {
		final ChannelDevice device = ChannelDevice.createWithDefaults();
		final EditSession session = EditSession.open(device);
		final Host volume = device.getMixer().getVolume();
		final List told = new ArrayList();
		volume.addListener((ref, newValue, oldValue) -> told.add(((Value) newValue).getNumber()));

		volume.setNumeric(0.5);
		// From 0.5 a step of 0.25 gives 0.75; a step of 0.5 would give 1.25, so it stops at 1.0.
		volume.setStep(0.25);
		volume.setStep(0.5);
		assertEquals(1.0, volume.getNumber(), "a step stops at the maximum");
		volume.setNumeric(0.2);
		volume.reset();
		assertEquals(Arrays.asList(0.5, 0.75, 1.0, 0.2, 1.0), told);

		// Undo reverts one edit at a time, newest first: the reset back to 0.2, then 0.2 back to
		// 1.0, then the second step back to 0.75; redo reapplies that step.
		session.undo();
		assertEquals(0.2, volume.getNumber());
		session.undo();
		session.undo();
		assertEquals(0.75, volume.getNumber());
		session.redo();
		assertEquals(1.0, volume.getNumber());
		assertEquals(Arrays.asList(0.5, 0.75, 1.0, 0.2, 1.0, 0.2, 1.0, 0.75, 1.0), told);
	}
}
