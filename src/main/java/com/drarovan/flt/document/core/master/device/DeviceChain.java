/*
 * Builds a device chain with its default parts, and moves the chain's settings between the chain
 * and a map a document can hold. createData writes the name, on state, bypass, selected index and
 * modulator names into an ordered map. load reads the same keys back and makes one modulator per
 * saved name, while link has nothing to resolve. getDevices walks the slots to list their devices,
 * and the factory overrides supply a new part object on every call.
 */
package com.drarovan.flt.document.core.master.device;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import com.drarovan.ramona.core.BooleanRef;
import com.drarovan.ramona.core.ChangeRecorder;
import com.drarovan.ramona.core.Copyable;
import com.drarovan.ramona.core.EventRef;
import com.drarovan.ramona.core.Identifiable;
import com.drarovan.ramona.core.Identities;
import com.drarovan.ramona.core.Identity;
import com.drarovan.ramona.core.IntRef;
import com.drarovan.ramona.core.ListRef;
import com.drarovan.ramona.core.Node;
import com.drarovan.ramona.core.ObjectRef;
import com.drarovan.ramona.core.ObserverRef;
import com.drarovan.ramona.core.StringRef;
import com.drarovan.ramona.serial.SerialInput;
import unnamed.BaseMetamodel;
import unnamed.ChainTail;
import unnamed.CopyableNode;
import unnamed.DeviceChainNode;
import unnamed.DocumentMetamodel;
import unnamed.EventListenerList;
import unnamed.Feature;
import unnamed.Gateway;
import unnamed.GatewayNode;
import unnamed.InputSource;
import unnamed.InputSourceNode;
import unnamed.ItemNode;
import unnamed.ListListener;
import unnamed.ListListenerList;
import unnamed.Listener;
import unnamed.MainChainNode;
import unnamed.ModelObject;
import unnamed.ModelSupport;
import unnamed.ModulationHost;
import unnamed.ModulationHostNode;
import unnamed.ModulatorNode;
import unnamed.NamedNode;
import unnamed.NamedNodeBase;
import unnamed.NodeMetamodel;
import unnamed.ObjectMetamodel;
import unnamed.Operation;
import unnamed.OutputNode;
import unnamed.SlotNode;
import unnamed.TailNode;
import unnamed.ValueEvent;
import unnamed.ValueListenerList;
import unnamed.VoidEvent;

/** A device chain as the devices see it: the chain itself (see AbstractDeviceChain). */
public class DeviceChain extends AbstractDeviceChain implements unnamed.DeviceChain, unnamed.Chain, com.drarovan.ramona.core.Copyable, unnamed.CopyableNode, com.drarovan.ramona.core.Node, com.drarovan.flt.document.core.iface.DocumentComponent {

	/** A new chain with its main chain, tail, modulation host and gateway. */
	public static DeviceChain create() {
		// The constructor alone leaves the defaults out; initDefaults must run before the chain is
		// handed out.
		final DeviceChain chain = new DeviceChain();
		// Runs initDefaults before the chain is returned, so every chain from create already has
		// its default parts.
		chain.initDefaults();
		return chain;
	}


	public Object lookup(final com.drarovan.flt.document.core.master.device.DocumentNode node) {
		return null;
	}

	public void addListener(final unnamed.ChainListener listener) {
	}

	/** The chain's data as a document holds it: its name, whether it is on or bypassed, its selected slot and its modulators' names. */
	public Map createData() {
		// A LinkedHashMap keeps keys in insertion order, so the data lists its keys in the same
		// order on every call.
		final Map data = new LinkedHashMap();
		data.put("name", getName());
		data.put("enabled", Boolean.valueOf(isEnabled()));
		data.put("bypassed", Boolean.valueOf(isBypassed()));
		// Stored as a Long. load reads it through Number.intValue, so any numeric type is
		// accepted, and a value beyond int range keeps only its low 32 bits.
		data.put("selectedIndex", Long.valueOf(getSelectedIndex()));
		final List names = new ArrayList();
		// Only each modulator's name is written. Every entry must be a Modulator, or the cast
		// throws.
		for (final Object modulator : getModulators()) {
			names.add(((Modulator) modulator).getName());
		}
		data.put("modulators", names);
		return data;
	}

	/** Loads the chain's data (see createData). */
	public Object load(final Object data, final unnamed.LoadContext context) {
		// The data must be a Map holding "selectedIndex" and "modulators"; if either is missing,
		// intValue or the loop throws a NullPointerException.
		final Map values = (Map) data;
		setName((String) values.get("name"));
		// A missing or non-Boolean "enabled" or "bypassed" counts as false.
		setEnabled(Boolean.TRUE.equals(values.get("enabled")));
		setBypassed(Boolean.TRUE.equals(values.get("bypassed")));
		setSelectedIndex(((Number) values.get("selectedIndex")).intValue());
		// Each saved name becomes a new modulator at index getModulatorCount(), the end of the
		// list, so saved order is kept. Loading ["B", "C"] into a chain holding [A] gives [A, B,
		// C].
		for (final Object name : (List) values.get("modulators")) {
			insertModulator(Modulator.create((String) name), getModulatorCount());
		}
		// Returns the chain itself as the loaded object.
		return this;
	}

	/** Links the chain's data: it holds no references, so the chain is linked once loaded. */
	public Object link(final Object data, final unnamed.LoadContext context) {
		return this;
	}


	public unnamed.GraphVertex addToGraph(final unnamed.TransferGraph transfer, final com.drarovan.flt.document.core.master.device.ChannelDevice channel, final unnamed.TransferPass pass) {
		return null;
	}

	/** The devices in the chain's slots, in their order. */
	public java.util.Collection getDevices() {
		// A new list is built on each call, so callers may change it without touching the chain.
		final List devices = new ArrayList();
		for (final Object slot : getSlots()) {
			// Skips slots that are not AbstractDeviceSlot, and slots with no device: slots holding
			// X, nothing, then Y give [X, Y].
			if (slot instanceof unnamed.AbstractDeviceSlot && ((unnamed.AbstractDeviceSlot) slot).getDevice() != null) {
				devices.add(((unnamed.AbstractDeviceSlot) slot).getDevice());
			}
		}
		return devices;
	}

	public String getPresetId() {
		return null;
	}

	public Object collectTargets(final java.util.List targets, final boolean targetsSelectable) {
		return null;
	}

	public Object collectDirty(final java.util.List dirty, final boolean allTargets) {
		return null;
	}

	public Object attachView(final com.drarovan.flt.document.core.iface.ComponentView view, final unnamed.ViewContext context) {
		return null;
	}

	public Object collectModified(final java.util.List modified) {
		return null;
	}

	public Object collectRestored(final java.util.List restored) {
		return null;
	}

	public Object clear() {
		return null;
	}

	public void collectIds(final java.util.Set stableIds) {
	}

	public String getId() {
		// A fixed id, the same for every chain.
		return "DEVICE_CHAIN";
	}


	@Override
	protected NamedNode createChild() {
		// Each factory override returns a new object per call, so no two chains share a part.
		return new NamedNode();
	}

	@Override
	protected MainChain createMainChain() {
		return new MainChain();
	}

	@Override
	protected ChainTail createTail() {
		return new ChainTail();
	}

	@Override
	protected ModulationHost createModulationHost() {
		return new ModulationHost();
	}

	@Override
	protected Gateway createGateway() {
		return new Gateway();
	}

	@Override
	protected void handleNamedBoolean(final String name, final boolean value) {
	}

	@Override
	protected void handleNamedList(final List items, final boolean firstFlag, final boolean secondFlag) {
	}

	@Override
	protected void handleNamedInt(final String name, final int value) {
	}

	@Override
	protected void handleItemAt(final ItemNode item, final int index, final boolean flag) {
	}

	@Override
	protected void handleSlotAt(final Slot slot, final int index, final boolean flag) {
	}

	@Override
	protected void applyListAt(final List items, final int index, final boolean flag) {
	}

	@Override
	protected void applyListIntFlags(final List items, final int index, final boolean flag) {
	}

	@Override
	protected void handleItemFlags(final ItemNode item, final boolean firstFlag, final boolean secondFlag) {
	}

	@Override
	protected void handleSlotFlags(final Slot slot, final boolean firstFlag, final boolean secondFlag) {
	}

	@Override
	protected void handleListFlags(final List items, final boolean firstFlag, final boolean secondFlag) {
	}

	@Override
	protected void handleListIntFlags(final List items, final int index, final boolean flag) {
	}

	@Override
	protected void applyListSlot(final List items, final int index, final boolean flag) {
	}

	@Override
	protected void doFlush() {
	}

	@Override
	protected void doPurge() {
	}

	@Override
	protected void doReset() {
	}

	@Override
	protected void doClose() {
	}

	@Override
	protected void doActivate() {
	}

	@Override
	public DeviceOperation createOperation(final int p0, final Object p1, final Object p2) {
		return new DeviceOperation();
	}

	@Override
	protected void doDeactivate() {
	}

	/** The chain's save event: the audio engine saves what its devices hold (their plug-in state); the document's data is written by createData. */
	@Override
	protected void doSave() {
	}
}
