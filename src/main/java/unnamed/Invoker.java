package unnamed;

import java.util.ArrayList;
import java.util.List;

import com.drarovan.flt.document.core.master.device.ChannelDevice;
import com.drarovan.flt.document.core.master.device.Target;
import com.drarovan.ramona.core.Invokable;
import com.drarovan.ramona.serial.SerialReader;

/**
 * The program's device slot: the device it shows, the chain of devices it holds (a drum pad's
 * chain), its items, labels, tags, choice and output target, and whether it is open.
 */
public class Invoker extends AbstractDeviceSlot implements Invokable, Slot {

	private final List devices = new ArrayList();
	private final List items = new ArrayList();
	private String[] labels = new String[0];
	private String[] tags = new String[0];
	private Selection choice;
	private Target target;
	private boolean open;
	private GroupItem group;
	private final transient List listeners = new ArrayList();
	private final ObservableValue chainState = new ObservableValue(Integer.valueOf(0));

	public Invoker(final int slot) {
		setSlot(slot);
	}

	/** A slot read from a document. */
	Invoker() {
	}

	/** A slot read from a document counts the devices it read. */
	@Override
	public void afterRead(final SerialReader reader) {
		chainState.setValue(Integer.valueOf(devices.size()));
	}

	/** Makes the slot a pad of a drum machine. */
	public void setGroup(final GroupItem group) {
		this.group = group;
	}

	@Override
	public GroupItem getGroup() {
		return group;
	}

	/** A pad's key is its slot number. */
	@Override
	public int getKey() {
		return getSlot();
	}

	/** The pad's drum machine, or the pad for its chain's aspects. */
	@Override
	public Object getAspect(final Class type) {
		return type.isInstance(group) ? group : type.isInstance(this) ? this : null;
	}

	/** The number of devices in the chain. */
	@Override
	public ObservableValue chainStateRef() {
		return chainState;
	}

	@Override
	public void addListener(final ValueListener listener) {
		listeners.add(listener);
	}

	@Override
	public void removeListener(final ValueListener listener) {
		listeners.remove(listener);
	}

	private void fireChanged(final Object oldDevice) {
		chainState.setValue(Integer.valueOf(devices.size()));
		for (final Object listener : new ArrayList(listeners)) {
			((ValueListener) listener).valueChanged(oldDevice, device);
		}
	}

	@Override
	protected void onDeviceChanged(final ChannelDevice oldValue) {
		fireChanged(oldValue);
	}

	@Override
	public void trigger() {
		if (group instanceof DrumMachine) {
			((DrumMachine) group).play(getKey());
		}
	}

	public List getDevices() {
		return devices;
	}

	public List getItems() {
		return items;
	}

	@Override
	protected void doReset() {
		recordChange(getContext().resetMethod(), this, null);
		setDevice((ChannelDevice) null);
		devices.clear();
	}

	/** Inserts the devices before a device of the chain (at its end for none); the flag selects the first. */
	@Override
	protected void doInsertDevices(final List list, final ChannelDevice before, final boolean select) {
		recordChange(getContext().insertDevicesMethod(), this, null);
		final int index = devices.indexOf(before);
		for (final Object each : list) {
			((ChannelDevice) each).attachTo(null, this);
		}
		devices.addAll(index < 0 ? devices.size() : index, list);
		if (select && !list.isEmpty()) {
			setDevice((ChannelDevice) list.get(0));
		}
		fireChanged(device);
	}

	/** Removes the devices from the chain; a removed shown device gives way to the device given. */
	@Override
	protected void doRemoveDevices(final List list, final ChannelDevice next, final boolean select) {
		recordChange(getContext().removeDevicesMethod(), this, null);
		devices.removeAll(list);
		if (list.contains(device) || select) {
			setDevice(next);
		}
		fireChanged(device);
	}

	@Override
	protected void doSelectDevice(final ChannelDevice selected, final boolean activate) {
		setDevice(selected);
		applyActive(activate);
	}

	@Override
	protected void doAddItems(final List added, final boolean flag) {
		recordChange(getContext().addItemsMethod(), this, null);
		items.addAll(added);
	}

	@Override
	protected void doRemoveItems(final List removed, final boolean flag) {
		recordChange(getContext().removeItemsMethod(), this, null);
		items.removeAll(removed);
	}

	@Override
	protected void doSetLabels(final String[] labels) {
		recordChange(getContext().setLabelsMethod(), this, null);
		this.labels = labels;
	}

	@Override
	protected void doSetItems(final List list, final boolean flag) {
		recordChange(getContext().setItemsMethod(), this, null);
		items.clear();
		items.addAll(list);
	}

	@Override
	protected void doSetChoice(final Selection selection, final boolean flag) {
		recordChange(getContext().setChoiceMethod(), this, null);
		choice = selection;
	}

	@Override
	protected void doReplaceItems(final List list, final boolean flag) {
		doSetItems(list, flag);
	}

	@Override
	protected void doSetTarget(final Target target, final boolean flag) {
		recordChange(getContext().setTargetMethod(), this, null);
		this.target = target;
	}

	@Override
	protected void doSetTags(final String[] tags) {
		recordChange(getContext().setTagsMethod(), this, null);
		this.tags = tags;
	}

	@Override
	protected void doLoadItems(final List list) {
		doSetItems(list, false);
	}

	@Override
	protected void doApplyChoice(final Selection selection, final boolean flag) {
		doSetChoice(selection, flag);
	}

	@Override
	protected void doClear() {
		recordChange(getContext().clearMethod(), this, null);
		items.clear();
	}

	/** Keeps the items that are still given and adds the new ones. */
	@Override
	protected void doUpdateItems(final List list, final boolean flag) {
		recordChange(getContext().updateItemsMethod(), this, null);
		items.retainAll(list);
		for (final Object item : list) {
			if (!items.contains(item)) {
				items.add(item);
			}
		}
	}

	@Override
	protected void doSortItems(final List list, final boolean flag) {
		doSetItems(list, flag);
	}

	@Override
	protected void doClearTarget(final Target cleared, final boolean flag) {
		recordChange(getContext().clearTargetMethod(), this, null);
		if (target == cleared) {
			target = null;
		}
	}

	/** The slot keeps no state derived from its device, so there is nothing to refresh. */
	@Override
	protected void doRefresh() {
	}

	@Override
	protected void doClose() {
		recordChange(getContext().closeMethod(), this, null);
		open = false;
	}

	@Override
	protected void doOpen() {
		recordChange(getContext().openMethod(), this, null);
		open = true;
	}
}
