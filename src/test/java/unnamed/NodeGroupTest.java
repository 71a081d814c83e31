/*
 * Checks that a group's slot, input, output, send and name edits are recorded in an edit session
 * and come out again in reverse order through undo and redo. A slot observer logs each insertion
 * and removal with its index. The test also checks that slots get the group as their parent while
 * held and lose it once removed.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.drarovan.ramona.core.EditSession;

class NodeGroupTest {

	@Test
	void slotsInputsOutputsAndSendsAreAddedAndRemovedWithUndo() {
		final Owner group = new Owner();
		// Opens the session before any edit, so every edit below is recorded in it.
		final EditSession session = EditSession.open(group);
		final List events = new ArrayList();
		// Logs "+index" for each insertion and "-index" for each removal, so the order and
		// position of slot changes can be compared.
		group.addSlotObserver(new CollectionListener() {
			public void itemsInserted(final Object ref, final int index, final int count) {
				events.add("+" + index);
			}

			public void itemsRemoved(final Object ref, final int index, final int count) {
				events.add("-" + index);
			}
		});
		final Invoker first = new Invoker(0);
		final Invoker second = new Invoker(1);
		final Input input = new Input();
		final Input output = new Input();
		final Input send = new Input();

		group.appendSlot(first);
		// addSlot places the second slot after the first, giving the "+1" event.
		group.addSlot(second);
		group.appendInput(input);
		group.appendOutput(output);
		group.appendSend(send);
		group.setName("Drums");
		assertSame(group, second.getParent());
		assertEquals(Arrays.asList(first, second), group.getSlots());
		// One input, one output and one send give 1 + 1 − 1 = 1.
		assertEquals(1, group.getInputCount() + group.getOutputs().size() - group.getSends().size());

		// Removing the first slot logs "-0" and clears its parent.
		group.removeSlot(first, false);
		assertNull(first.getParent());
		assertEquals(Arrays.asList("+0", "+1", "-0"), events);
		// The first undo puts the removed slot back at index 0 with its parent.
		session.undo();
		assertEquals(Arrays.asList(first, second), group.getSlots());
		assertSame(group, first.getParent());
		// The next undo takes back the name.
		session.undo();
		assertEquals("", group.getName());
		// A single undo here leaves no inputs, outputs or sends at all.
		session.undo();
		assertEquals(0, group.getInputCount() + group.getOutputs().size() + group.getSends().size());
		// This undo takes back the second slot and leaves the first.
		session.undo();
		assertEquals(Arrays.asList(first), group.getSlots());
		// Redo adds the second slot again, giving two slots.
		session.redo();
		assertEquals(2, group.getSlotCount());
	}
}
