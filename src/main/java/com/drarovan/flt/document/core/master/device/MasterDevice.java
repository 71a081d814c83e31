/*
 * Holds a master device's definition and manages its channel devices. The channel list is rebuilt
 * on every call from the owned nodes that are ChannelDevices. Names, removal checks and kinds come
 * from that list or from the channel itself. Adding goes through the inherited addChild, while
 * dropping removes each channel and then calls its attachTo with two nulls. create runs initialize
 * right after construction, a step a plain new MasterDevice skips.
 */
package com.drarovan.flt.document.core.master.device;

import com.drarovan.base.serial.InvalidDocumentException;
import com.drarovan.flt.device.DeviceDefinition;
import com.drarovan.flt.document.core.iface.DeviceView;
import com.drarovan.ramona.core.ChangeContext;
import com.drarovan.ramona.core.ObjectWriter;
import com.drarovan.ramona.core.UndoableEdit;
import com.drarovan.ramona.serial.DocumentInput;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import unnamed.AudioPortSpecs;
import unnamed.ChannelLayout;
import unnamed.ChildController;
import unnamed.ChildNameFormatter;
import unnamed.ConnectionKey;
import unnamed.ControllerContext;
import unnamed.DependencyRefs;
import unnamed.DeviceChildContainer;
import unnamed.ModelUpdates;
import unnamed.ModuleParent;
import unnamed.NotePortSpecs;
import unnamed.PortKind;
import unnamed.ReadContext;
import unnamed.ReferenceProvider;
import unnamed.ReferenceTarget;
import unnamed.SelectableItem;
import unnamed.SelectedItemHolder;
import unnamed.Selection;
import unnamed.ViewChecks;

/** The master device the program creates: the channels it holds and how it names them. */
public class MasterDevice extends MasterDeviceBase {

	/**
	 * Null until setDefinition is called, because create never sets it.
	 */
	private DeviceDefinition definition;

	/** The definition of the device: its id, name and kind. */
	public DeviceDefinition getDefinition() {
		return definition;
	}

	public void setDefinition(final DeviceDefinition definition) {
		this.definition = definition;
	}

	/** A new master device, with its input and output ports. */
	public static MasterDevice create() {
		final MasterDevice device = new MasterDevice();
		device.initialize();
		return device;
	}

	/** Adds a channel: it is attached here and the master hosts above are told. */
	public void addChannel(final ChannelDevice channel) {
		addChild(channel);
	}

	@Override
	public String describeChild(final ChannelDevice channelDevice) {
		// The index is the channel's place among the ChannelDevice nodes in owned-node order. The
		// third channel, for example, gives CHANNEL_2, and a channel not among them gives
		// CHANNEL_-1 since indexOf returns -1. Names shift when an earlier channel is dropped.
		return "CHANNEL_" + getChildren().indexOf(channelDevice);
	}

	@Override
	public boolean canConnectTo(final MasterDeviceBase slave) {
		// Any non-null slave is accepted, this device itself included.
		return slave != null;
	}

	@Override
	public void dropChildren(final List channelDevices) {
		// Each element is cast to ChannelDevice, so a foreign element throws ClassCastException.
		// By then the elements before it have already been removed.
		for (final Object child : channelDevices) {
			removeChild((ChannelDevice) child);
			((ChannelDevice) child).attachTo(null, null);
		}
	}

	@Override
	public ChildNameFormatter getChildNameFormatter() {
		// A new formatter is made on each call, so callers never share one.
		return new ChildNameFormatter();
	}

	@Override
	public void setChildEnabled(final ChannelDevice cd, final boolean enabled) {
		cd.setEnabled(enabled);
	}

	@Override
	public boolean canRemoveChild(final ChannelDevice cd) {
		// Removal is allowed only when the channel's host is this very object, compared by
		// identity rather than equals.
		return cd.getHost() == this;
	}

	@Override
	public String describeChildKind(final ChannelDevice cd) {
		return cd.getTypeName();
	}

	@Override
	public List getChildren() {
		// A fresh list is built on each call. Changing it leaves the owned nodes alone, and owned
		// nodes of other types are filtered out while their order is kept.
		final List channels = new java.util.ArrayList();
		for (final Object node : getOwnedNodes()) {
			if (node instanceof ChannelDevice) {
				channels.add(node);
			}
		}
		return channels;
	}
}
