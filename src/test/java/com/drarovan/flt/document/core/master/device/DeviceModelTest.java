/*
 * Exercises the device model: named devices, chains of slots and modulators, container nodes,
 * master devices with channels, routes, parameters and references. When an edit session is opened
 * on a node, changes go through it and are recorded for undo and redo; without one they apply
 * directly. Listeners on a property or list hear each change, including those that undo and redo
 * make, and Recorder collects them, while Host records what a master device reports upward. The
 * last tests write a device tree to text, read it back, and check which texts the reader refuses.
 */
package com.drarovan.flt.document.core.master.device;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drarovan.ramona.core.ChangeContext;
import com.drarovan.ramona.core.EditSession;
import com.drarovan.ramona.core.ObjectWriter;
import com.drarovan.ramona.core.ValueRef;
import com.drarovan.ramona.serial.SerialReader;
import com.drarovan.ramona.serial.UnknownClassIDException;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;
import unnamed.ChangeListener;
import unnamed.ListListener;
import unnamed.ReferenceTarget;

/** What the device model does, through the classes the program creates. */
class DeviceModelTest {

	/** Records what listeners are told. */
	private static class Recorder implements ChangeListener, ListListener {
		/**
		 * Each event, in the order told: "old->new" for values, "inserted i+n" or "removed i+n"
		 * for lists.
		 */
		final List events = new ArrayList();

		@Override
		public void valueChanged(final ValueRef ref, final Object newValue, final Object oldValue) {
			events.add(oldValue + "->" + newValue);
		}

		@Override
		public void itemsInserted(final Object ref, final int index, final int count) {
			events.add("inserted " + index + "+" + count);
		}

		@Override
		public void itemsRemoved(final Object ref, final int index, final int count) {
			events.add("removed " + index + "+" + count);
		}
	}

	/** A master host above a master device, recording what it is told. */
	private static class Host extends ChangeContext implements MasterHost {
		/**
		 * Channel names as they are attached or removed.
		 */
		final List events = new ArrayList();

		@Override
		public void childAttached(final ChannelDevice channel) {
			events.add("attached " + channel.getName());
		}

		@Override
		public void childRemoved(final ChannelDevice channel) {
			events.add("removed " + channel.getName());
		}

		@Override
		public DeviceView getView() {
			// getView and getSelection both return null here; the tests read only the events.
			return null;
		}

		@Override
		public void writeReference(final ObjectWriter writer) {
			// The host is written as a reference by its uid.
			writer.write(getUid());
		}

		@Override
		public unnamed.SelectedItemHolder getSelection() {
			return null;
		}
	}

	private static Device newDevice(final String name) {
		// A device with a fresh container node and an empty chain.
		return Device.create(name, DeviceContainerNode.create(), DeviceChain.create());
	}

	@Test
	void propertyChangeReachesListenersAndIsUndoneAndRedone() {
		final Device device = newDevice("Bass");
		// Opening a session on the device makes its later changes undoable.
		final EditSession session = EditSession.open(device);
		final Recorder recorder = new Recorder();
		device.addNameListener(recorder);

		device.setName("Lead");

		assertEquals(List.of("Bass->Lead"), recorder.events);
		session.undo();
		assertEquals("Bass", device.getName());
		session.redo();
		assertEquals("Lead", device.getName());
		// Undo and redo tell the listener too: first the reverse change, then the change again.
		assertEquals(List.of("Bass->Lead", "Lead->Bass", "Bass->Lead"), recorder.events);
		assertFalse(session.canRedo());
	}

	@Test
	void withNoSessionAChangeAppliesDirectly() {
		final Device device = newDevice("Bass");
		device.setName("Lead");
		assertEquals("Lead", device.getName());
		// No session was opened, so none is found for the device.
		assertEquals(null, EditSession.of(device));
	}

	@Test
	void slotsAndModulatorsAreInsertedIntoAndRemovedFromAChain() {
		final DeviceChain chain = DeviceChain.create();
		final Recorder recorder = new Recorder();
		chain.addSlotListener(recorder);
		final Slot first = new Slot();
		final Slot second = new Slot();
		final Modulator modulator = new Modulator();

		chain.addSlot(first);
		chain.insertSlot(second, 0);
		// Modulators are kept in their own list, and the slot listener hears nothing about them.
		chain.insertModulator(modulator, 0);

		assertEquals(List.of(second, first), chain.getSlots());
		assertSame(chain, first.getContainer());
		assertEquals(List.of(modulator), chain.getModulators());
		// Removing a slot clears its container.
		chain.removeSlot(second, false);
		chain.removeModulator(modulator);
		assertEquals(List.of(first), chain.getSlots());
		assertNull(second.getContainer());
		assertEquals(0, chain.getModulatorCount());
		// Slot events only: first inserted at 0, second inserted at 0, then second removed from 0.
		assertEquals(List.of("inserted 0+1", "inserted 0+1", "removed 0+1"), recorder.events);
	}

	@Test
	void aContainersChildrenFollowItsInsertsAndRemoves() {
		final DeviceContainerNode container = new DeviceContainerNode();
		final Recorder recorder = new Recorder();
		container.addContentListener(recorder);
		final ContainerChild a = new ContainerChild();
		final ContainerChild b = new ContainerChild();

		container.addChild(a);
		container.insertChild(b, 0);
		// Clearing both children is reported as one removal of 2 at index 0.
		container.clearChildren();

		assertEquals(0, container.getChildCount());
		assertEquals(List.of("inserted 0+1", "inserted 0+1", "removed 0+2"), recorder.events);
	}

	@Test
	void aChannelIsAddedToAMasterDeviceWithItsChain() {
		final Host host = new Host();
		final MasterDevice master = MasterDevice.create();
		// Attached with no parent node and with the test host above it.
		master.attachTo(null, host);
		final ChannelDevice channel = ChannelDevice.createWithDefaults();
		channel.setName("Drums");

		master.addChannel(channel);

		assertSame(master, channel.getHost());
		assertEquals(List.of(channel), master.getChildren());
		assertSame(channel, channel.getDeviceChain().getParent());
		// createWithDefaults gives an enabled channel.
		assertTrue(channel.isEnabled());
		// The host is told once, with the channel's name.
		assertEquals(List.of("attached Drums"), host.events);
	}

	@Test
	void aMasterRouteTakesItsSettingsAndHandsOverItsOutput() {
		final MasterDeviceRoute route = MasterDeviceRoute.create();
		final EditSession session = EditSession.open(route);
		final unnamed.OutputRoute first = route.getOutput();
		final unnamed.OutputRoute second = new unnamed.OutputRoute();

		route.setMuted(true);
		route.setSoloed(true);
		// Setting the output makes the route the new output's parent and clears the old output's
		// parent.
		route.setOutput(second);

		assertTrue(route.isMuted() && route.isSoloed());
		assertSame(second, route.getOutput());
		assertSame(route, second.getParent());
		assertNull(first.getParent());
		// One undo restores the first output and its parent link.
		session.undo();
		assertSame(first, route.getOutput());
		assertSame(route, first.getParent());
		// A change made after an undo; undoing it takes back only the pin.
		route.setPinned(true);
		session.undo();
		assertFalse(route.isPinned());
	}

	@Test
	void aParametersTargetIsSetAndCleared() {
		final DeviceParameter parameter = new DeviceParameter();
		final Recorder recorder = new Recorder();
		parameter.addValueListener(recorder);
		final ParameterTarget target = new ParameterTarget();

		parameter.setTarget(target);
		assertSame(target, parameter.getTarget());
		assertSame(parameter, target.getParent());
		parameter.clearTarget();

		assertNull(parameter.getTarget());
		assertNull(target.getParent());
		// Two events: one for setting the target and one for clearing it.
		assertEquals(2, recorder.events.size());
	}

	@Test
	void aReferenceReleasesItsOldTarget() {
		final ReferenceTarget first = new ReferenceTarget();
		final ReferenceTarget second = new ReferenceTarget();
		final ReferenceValue reference = ReferenceValue.create(first, "send");

		// The new target's parent becomes the reference, and the old target's parent is cleared.
		reference.setTarget(second);

		assertSame(second, reference.getValue());
		assertSame(reference, second.getParent());
		assertNull(first.getParent());
	}

	@Test
	void aDeviceTreeWritesAndReadsBackEqual() throws Exception {
		final Device device = newDevice("Bass");
		final DeviceChain chain = DeviceChain.create();
		device.setChain(chain);
		chain.addSlot(new Slot());

		// The text is compared with a second write of what was read, so reading must rebuild the
		// same tree with the same ids and order.
		final String written = ObjectWriter.writeDocument(device);
		final ChangeContext read = SerialReader.readDocument(written);

		assertEquals(Device.class, read.getClass());
		assertEquals("Bass", ((Device) read).getName());
		assertEquals(written, ObjectWriter.writeDocument(read));
	}

	@Test
	void anUnknownClassIdIsRefused() {
		final String written = ObjectWriter.writeDocument(newDevice("Bass"));
		// Swapping the class name in the written text makes the reader meet a class it does not
		// know.
		assertThrows(UnknownClassIDException.class,
			() -> SerialReader.readDocument(written.replace(Device.class.getName(), "com.example.NoSuchDevice")));
	}

	@Test
	void changesBetweenBeginAndCommitAreOneStepAndANewChangeDropsTheRedo() {
		final Device device = newDevice("Bass");
		final EditSession session = EditSession.open(device);

		// begin and commit bind both changes into one undo step.
		session.begin();
		device.setName("Lead");
		device.setEnabled(false);
		session.commit();
		session.undo();

		assertEquals("Bass", device.getName());
		assertTrue(device.isEnabled());
		// A new change after an undo drops whatever could have been redone.
		device.setName("Pad");
		assertFalse(session.canRedo());
	}

	@Test
	void undoingAnInsertTakesTheSlotOutOfTheChainAgain() {
		final DeviceChain chain = DeviceChain.create();
		final EditSession session = EditSession.open(chain);
		final Slot slot = new Slot();

		chain.addSlot(slot);
		// Undoing the add takes the slot out of the chain and clears its container.
		session.undo();

		assertEquals(0, chain.getSlotCount());
		assertNull(slot.getContainer());
	}

	@Test
	void referencesAreEqualWhenTheyNameTheSamePropertyOfTheSameNode() {
		final Device device = newDevice("Bass");
		// Equal only when they name the same property of the same node; a second device with the
		// same name, or another property, gives an unequal reference.
		assertEquals(device.createNameRef(), device.createNameRef());
		assertFalse(device.createNameRef().equals(newDevice("Bass").createNameRef()));
		assertFalse(device.createNameRef().equals(device.createContainerRef()));
	}

	@Test
	void aRemovedListenerIsNoLongerTold() {
		final Device device = newDevice("Bass");
		final Recorder recorder = new Recorder();
		device.addNameListener(recorder);
		device.addNameListener(recorder);
		// The listener was added twice and removed once, and afterwards it hears nothing.
		device.removeNameListener(recorder);

		device.setName("Lead");

		assertEquals(List.of(), recorder.events);
	}

	@Test
	void filesThatAreNotProjectsAreRefused() {
		final String written = ObjectWriter.writeDocument(newDevice("Bass"));
		// "?" is not a JSON token, so the scanner refuses it; a missing colon gives an unexpected
		// token.
		assertThrows(com.drarovan.base.serial.json.ScannerException.class, () -> SerialReader.readDocument("{\"format\": ?}"));
		assertThrows(com.drarovan.base.serial.json.UnexpectedTokenException.class, () -> SerialReader.readDocument("{\"format\" 1}"));
		// A different format name, and then version 2, are refused; both replacements rely on the
		// exact text the writer produced.
		assertThrows(com.drarovan.base.serial.file.UnknownSerializationFormatException.class,
			() -> SerialReader.readDocument(written.replace(ObjectWriter.FORMAT, "Other")));
		assertThrows(com.drarovan.base.serial.file.UnsupportedFileFormatVersionException.class,
			() -> SerialReader.readDocument(written.replace("\"version\":1", "\"version\":2")));
		// A root device whose chain refers to an id that appears nowhere in the document.
		final String dangling = "{\"format\":\"" + ObjectWriter.FORMAT + "\",\"version\":1,\"root\":{\"class\":\""
			+ Device.class.getName() + "\",\"id\":\"a\",\"properties\":{\"chain\":{\"ref\":\"missing\"}}}}";
		assertThrows(com.drarovan.base.serial.InvalidDocumentException.class, () -> SerialReader.readDocument(dangling));
	}
}
