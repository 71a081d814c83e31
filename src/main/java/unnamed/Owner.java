package unnamed;

import com.drarovan.ramona.core.OwnerRef;

/** The program's node group: a named group of slots, inputs, outputs and sends. */
public class Owner extends NodeGroup implements OwnerRef {

	@Override
	protected void doSetName(final String name) {
		updateName(name);
	}

	@Override
	protected void doAddSlot(final Slot slot) {
		appendSlot(slot);
	}

	@Override
	protected void doSetNameRelay(final String name) {
		updateName(name);
	}
}
