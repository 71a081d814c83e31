/*
 * Holds a channel's device chain and mixer, and moves the channel's data between a document and
 * the device. beforeRead makes the device chain if none exists yet, so the chain is in place
 * before values are read into it. readData wraps the incoming map in a ChannelData and passes it
 * to link or to load, and writeData unwraps the map from createData's result. The mixer and
 * deviceChain fields are the shared state: setMixer and applySettings replace or add the mixer,
 * initBase makes the chain, and isValid reports whether that chain is attached to this device.
 */
package com.drarovan.flt.document.core.master.device;


import unnamed.MixerModel;

import unnamed.ReadContext;

import unnamed.ConnectionKey;

import unnamed.DataEnvironment;

import unnamed.ModuleNode;

import unnamed.SlotModel;

import unnamed.ChannelStyle;

import unnamed.ViewContext;

import com.drarovan.flt.document.core.iface.ComponentView;

import unnamed.StableId;

import com.drarovan.flt.document.core.iface.DocumentComponent;

import unnamed.TransferPass;

import unnamed.GraphVertex;

import unnamed.TransferGraph;

import unnamed.LoadContext;

import unnamed.DataObject;

import unnamed.DeviceController;

import unnamed.AppController;

import unnamed.DeviceTraits;

import unnamed.OutputTarget;

import unnamed.InputSource;

import unnamed.SignalType;

import com.drarovan.ramona.serial.SerialContext;

import com.drarovan.ramona.core.ChangeContext;

/** The base of a device that holds a device chain and a mixer: a channel. */
public class ChainDeviceBase extends Device implements unnamed.Device, unnamed.DeviceKey {

	/** The track the device is on, for its views. */
	public unnamed.LeafItem getTrack() {
		// Returns whatever findAncestor yields for LeafItem, the nearest such ancestor.
		return findAncestor(unnamed.LeafItem.class);
	}


	/** The master hosts above this device, nearest first. */
	public unnamed.ObservableList getHostChain() {
		// A fresh list is built on every call, so the result does not follow later moves of the
		// device.
		final java.util.List hosts = new java.util.ArrayList();
		// Each step searches upward from the host just found, so hosts are added nearest first:
		// for a device under host A, which sits under host B, the list is [A, B]; the loop stops
		// when findAncestor returns null.
		for (MasterHost host = findAncestor(MasterHost.class); host != null; host = host.findAncestor(MasterHost.class)) {
			hosts.add(host);
		}
		final unnamed.ObservableList chain = new unnamed.ObservableList();
		// The list is wrapped unmodifiable, so holders of the ObservableList cannot change the
		// hosts through it.
		chain.setValue(java.util.Collections.unmodifiableList(hosts));
		return chain;
	}

	public void processFrames(final java.util.List frames) {
	}

	public void update(final java.util.List frames) {
	}

	public Object getOwner() {
		return null;
	}

	/** Valid once its device chain is made and attached to it. */
	public boolean isValid() {
		// Both tests are needed: a chain not yet made is null, and a chain made but attached to
		// another owner fails the parent check.
		return deviceChain != null && deviceChain.getParent() == this;
	}

	public void setIndex(final int index) {
	}

	public void initComponents() {
	}

	public void finishCreation() {
	}

	public void restore(final ChangeContext context) {
	}

	public void readFrom(final SerialContext context) throws java.io.IOException {
	}

	/** A channel read from a document makes its device chain (when its constructor made none). */
	public void initFrom(final SerialContext context) {
		// The guard keeps a chain the constructor already made, and a second call to initFrom
		// makes no second chain.
		if (deviceChain == null) {
			initBase();
		}
	}

	@Override
	public void beforeRead(final com.drarovan.ramona.serial.SerialReader reader) {
		// The reader doubles as the SerialContext, so the device chain exists before the channel's
		// data is read.
		initFrom(reader);
	}

	/** The channel's data (see ChannelData), which the document holds. */
	@Override
	public java.util.Map writeData() {
		// No data environment is passed; when createData returns null, writeData returns null as
		// well.
		final DataObject data = createData(null);
		// The result is expected to be a ChannelData, since ChannelData.adapt returns the object
		// itself for its own type.
		return data == null ? null : ((ChannelData) data.adapt(ChannelData.class)).getValues();
	}

	@Override
	public void readData(final java.util.Map data, final com.drarovan.ramona.serial.SerialReader reader, final boolean link) throws com.drarovan.base.serial.InvalidDocumentException {
		// The flag picks the pass. Both passes get the same map wrapped in a new ChannelData, and
		// the reader serves as their LoadContext.
		if (link) {
			link(new ChannelData(data), reader);
		} else {
			load(new ChannelData(data), reader);
		}
	}

	public String getTypeName() {
		return null;
	}

	public SignalType getInputKind() {
		return null;
	}

	public SignalType getOutputKind() {
		return null;
	}

	public InputSource getInputSource() {
		return null;
	}

	public OutputTarget getOutputTarget() {
		return null;
	}

	public void refresh() {
	}

	protected DeviceTraits createTraits() {
		return null;
	}

	protected DeviceFeatures createFeatures() {
		return null;
	}

	public DeviceController createController(final AppController appController, final boolean expanded) {
		return null;
	}

	public void load(final DataObject data, final LoadContext context) throws com.drarovan.base.serial.InvalidDocumentException {
	}

	public void link(final DataObject data, final LoadContext context) throws com.drarovan.base.serial.InvalidDocumentException {
	}

	public void reset() {
	}

	public void applyDefaultPresets(final boolean resetDeviceChain, final java.util.Map defaultPresetIDs) {
	}

	public GraphVertex addToGraph(final TransferGraph transfer, final GraphVertex lastAdded, final TransferPass pass) {
		return null;
	}

	public DocumentComponent getComponent(final String name) {
		return null;
	}

	public void collectPaths(final java.util.List paths, final String path) {
	}

	public StableId getStableIdentity() {
		return null;
	}

	public void collectChildren(final java.util.List children) {
	}

	public boolean isChannel() {
		return false;
	}

	protected void onSelect() {
	}

	protected void onToggleSelection() {
	}

	protected void onInsert() {
	}

	public <T> T findParent(final Class<T> type) {
		// Delegates to findAncestor unchanged, so both names return the same result.
		return findAncestor(type);
	}

	protected void onIndexChanged(final int index) {
	}

	protected String computeDefaultName() {
		return null;
	}

	public void collectTargets(final java.util.List targets, final boolean allTargets, final boolean parentSelectable, final boolean targetsSelectable) {
	}

	public void collectDirty(final java.util.List dirty, final boolean ui, final boolean allTargets, final boolean parentSelectable) {
	}

	public ComponentView getView() {
		return null;
	}

	public void attachView(final ComponentView view, final ViewContext context) {
	}

	public void collectModified(final java.util.List modified) {
	}

	public void collectRestored(final java.util.List restored) {
	}

	protected void onNameChanged(final String newName) {
	}

	public ChannelStyle getStyle() {
		return null;
	}

	public void validate() {
	}

	public SlotModel getSlot() {
		return null;
	}

	public unnamed.DocumentNode getParentNode() {
		return null;
	}

	public ModuleNode getModuleNode() {
		return null;
	}

	public DataObject createData(final DataEnvironment environment) {
		return null;
	}

	public void connect(final com.drarovan.flt.document.core.iface.DeviceView view, final ConnectionKey key) {
	}

	public void read(final ChildRecord record, final ReadContext context) {
	}

	public void setMixer(final MixerModel mixer) {
		// The change is recorded under the "mixer" key before the field is assigned, so at that
		// moment the field still holds the previous mixer.
		recordChange(getContext().key("mixer"), this, mixer);
		// Any MixerModel that is not a ChannelMixer fails this cast. A null argument clears the
		// mixer.
		this.mixer = (ChannelMixer) mixer;
		// A null mixer skips attaching. Otherwise the mixer is attached under the same "mixer" key
		// the change was recorded with.
		if (this.mixer != null) {
			this.mixer.attachTo(getContext().key("mixer"), this);
		}
	}

	/**
	 * Marked transient, so Java serialization skips it.
	 */
	protected transient ChannelMixer mixer;

	public void setDocument(final Object document) {
	}

	/**
	 * Stays null until initBase runs; isValid and initFrom test for that.
	 */
	protected transient DeviceChain deviceChain;

	public boolean isInSlot() {
		return false;
	}

	public void setName(final Object name) {
	}

	/** Applies the settings of the channel's data: whether it is on, and whether it has a mixer. */
	public void applySettings(final Object settings) {
		// Boolean.TRUE.equals treats a missing, null or non-Boolean "enabled" as false, so such
		// settings switch the channel off. The settings object must be a Map, or the cast throws.
		setEnabled(Boolean.TRUE.equals(((java.util.Map) settings).get("enabled")));
		// A mixer is only ever added here, never removed or replaced. With {"mixer": true} and no
		// mixer, a default mixer is added; with an existing mixer, or with "mixer" false, the
		// current mixer stays.
		if (Boolean.TRUE.equals(((java.util.Map) settings).get("mixer")) && mixer == null) {
			// Goes through setMixer, so the change is recorded and the new mixer is attached.
			setMixer(ChannelMixer.createDefault());
		}
	}

	/**
	 * Null until initBase or initFrom has made the chain.
	 */
	public DeviceChain getDeviceChain() {
		return deviceChain;
	}

	/** The plug-in state is kept by the audio engine, which runs as a separate program: there is none to apply here. */
	public void applyState(final Object state) {
	}

	public com.drarovan.flt.document.core.master.device.ChannelMixer getMixer() {
		return mixer;
	}

	/** Tells the audio engine that the channel is loaded: the engine runs as a separate program, so there is nothing to update here. */
	public void finishLoad() {
	}

	public unnamed.StableId getStableId() {
		return null;
	}

	protected Object stableId;

	public String getId() {
		return null;
	}

	/** Makes the device chain, the part every channel has. */
	protected void initBase() {
		// DeviceChain.create runs initDefaults, so the chain arrives with its parts already made.
		deviceChain = DeviceChain.create();
		// Attached with this device as owner under the "deviceChain" key; isValid expects the
		// chain's parent to be this device after this step.
		deviceChain.attachTo(getContext().key("deviceChain"), this);
	}
}
