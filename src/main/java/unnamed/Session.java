/*
 * Gives a name to each slot attribute and call that editors use. Each accessor looks that name up
 * through the inherited key method and returns the key it gets. One shared instance is kept in
 * CURRENT.
 */
package unnamed;

import com.drarovan.ramona.core.Invokable;

/**
 * The user's session with the program's online services, and the metamodel of the slots the
 * session's editors work on: the keys of a slot's attributes and calls, and the live slot that an
 * invoker stands for.
 */
public class Session extends BaseMetamodel implements ContextProvider {

	/**
	 * The one instance this class makes itself; being package-private, only code in this package
	 * can read it.
	 */
	static final Session CURRENT = new Session();

	/**
	 * Hands back the invoker it was given, unchanged, so here the invoker itself counts as the
	 * live slot.
	 */
	public Invokable resolve(final Invokable invoker) {
		return invoker;
	}

	/**
	 * Each accessor passes a fixed string to key, and that string is not always the accessor's
	 * name: for example, deviceAttribute asks for "device".
	 */
	public PropertyKey deviceAttribute() {
		return key("device");
	}

	public PropertyKey slotNumberAttribute() {
		return key("slot");
	}

	public PropertyKey activeAttribute() {
		return key("active");
	}

	public PropertyKey enabledAttribute() {
		return key("enabled");
	}

	/**
	 * Changing one of these strings changes the key that every caller of that accessor gets.
	 */
	public PropertyKey resetMethod() {
		return key("reset");
	}

	public PropertyKey insertDevicesMethod() {
		return key("insertDevices");
	}

	public PropertyKey removeDevicesMethod() {
		return key("removeDevices");
	}

	public PropertyKey selectDeviceMethod() {
		return key("selectDevice");
	}

	public PropertyKey addItemsMethod() {
		return key("addItems");
	}

	public PropertyKey removeItemsMethod() {
		return key("removeItems");
	}

	public PropertyKey setLabelsMethod() {
		return key("setLabels");
	}

	public PropertyKey setItemsMethod() {
		return key("setItems");
	}

	public PropertyKey setChoiceMethod() {
		return key("setChoice");
	}

	public PropertyKey replaceItemsMethod() {
		return key("replaceItems");
	}

	public PropertyKey setTargetMethod() {
		return key("setTarget");
	}

	public PropertyKey setTagsMethod() {
		return key("setTags");
	}

	public PropertyKey loadItemsMethod() {
		return key("loadItems");
	}

	public PropertyKey applyChoiceMethod() {
		return key("applyChoice");
	}

	public PropertyKey clearMethod() {
		return key("clear");
	}

	public PropertyKey updateItemsMethod() {
		return key("updateItems");
	}

	public PropertyKey sortItemsMethod() {
		return key("sortItems");
	}

	public PropertyKey clearTargetMethod() {
		return key("clearTarget");
	}

	public PropertyKey refreshMethod() {
		return key("refresh");
	}

	public PropertyKey closeMethod() {
		return key("close");
	}

	public PropertyKey openMethod() {
		return key("open");
	}
}
