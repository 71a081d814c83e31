package unnamed;

import com.drarovan.ramona.core.OwnerRef;

/** The metamodel of the node groups: the keys of their name, lists and events, and the live owner of a reference. */
public class RuntimeRegistry extends BaseMetamodel {

	public OwnerRef resolveOwner(final OwnerRef owner) {
		return owner;
	}

	public PropertyKey getNodeKey() {
		return key("name");
	}

	public PropertyKey getSlotsKey() {
		return key("slots");
	}

	public PropertyKey getInputsKey() {
		return key("inputs");
	}

	public PropertyKey getOutputsKey() {
		return key("outputs");
	}

	public PropertyKey getSendsKey() {
		return key("sends");
	}

	public PropertyKey getNameKey() {
		return key("nameEvent");
	}

	public PropertyKey getSlotEventKey() {
		return key("slotEvent");
	}

	public PropertyKey getNameChangeKey() {
		return key("nameChange");
	}
}
