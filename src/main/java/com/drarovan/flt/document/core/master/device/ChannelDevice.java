/*
 * Models a channel that lives inside a chain host (MasterDeviceBase): it owns a device chain and
 * an optional ChannelMixer, and it asks its host for its signal kinds, id, view and controller.
 * Every way an instance comes to life (create, restore, readFrom, initFrom) ends by attaching a
 * ChainListener to the device chain. Loading from a DataObject happens in two passes. load fills
 * the name, sample, settings, chain, state and mixer, and link then runs over the same data for
 * the chain and mixer. Graph building is also called once per TransferPass, first to add nodes and
 * then to connect them.
 */
package com.drarovan.flt.document.core.master.device;

import com.drarovan.base.serial.CannotConvertTypeException;
import com.drarovan.base.serial.InvalidClassIdentifierException;
import com.drarovan.base.serial.InvalidDocumentException;
import com.drarovan.base.serial.InvalidPropertyIdentifierException;
import com.drarovan.base.serial.InvalidUUIDException;
import com.drarovan.base.serial.binary.InvalidCharInStringException;
import com.drarovan.base.serial.binary.UnknownStringEncodingException;
import com.drarovan.base.serial.binary.UnknownTypeIdentifierException;
import com.drarovan.base.serial.file.DocumentConversionException;
import com.drarovan.base.serial.file.IncorrectMaginNumberException;
import com.drarovan.base.serial.file.InvalidDocumentVersionException;
import com.drarovan.base.serial.file.InvalidFileHeaderException;
import com.drarovan.base.serial.file.InvalidMetaDataClassNameException;
import com.drarovan.base.serial.file.InvalidMetaDataValueException;
import com.drarovan.base.serial.file.MissingMetaDataValueException;
import com.drarovan.base.serial.file.UnknownSerializationFormatException;
import com.drarovan.base.serial.file.UnnamedMetaValueException;
import com.drarovan.base.serial.file.UnsupportedFileFormatVersionException;
import com.drarovan.base.serial.json.InvalidItemFoundInObjectListException;
import com.drarovan.base.serial.json.ScannerException;
import com.drarovan.base.serial.json.UnexpectedIdentifierException;
import com.drarovan.base.serial.json.UnexpectedTokenException;
import com.drarovan.base.serial.json.ValueOutOfRangeException;
import com.drarovan.flt.document.core.iface.ComponentView;
import com.drarovan.flt.document.core.iface.DocumentComponent;
import com.drarovan.flt.document.core.iface.InvalidPresetIdentifierException;
import com.drarovan.ramona.core.ChangeContext;
import com.drarovan.ramona.serial.CannotReadAbstractObjectException;
import com.drarovan.ramona.serial.CouldNotReadRelationshipItemException;
import com.drarovan.ramona.serial.ExpectedStringToObjectMapForPerDisplayRelationshipException;
import com.drarovan.ramona.serial.InvalidNumberOfObjectsInOneToManyRelationshipException;
import com.drarovan.ramona.serial.MissingPropertyException;
import com.drarovan.ramona.serial.NullValueNotAllowedException;
import com.drarovan.ramona.serial.SerialContext;
import com.drarovan.ramona.serial.StringTooLongException;
import com.drarovan.ramona.serial.StringTooShortException;
import com.drarovan.ramona.serial.UnexpectedObjectTypeException;
import com.drarovan.ramona.serial.UnknownClassIDException;
import com.drarovan.ramona.serial.UnknownClassNameException;
import com.drarovan.ramona.serial.UnknownEnumValueException;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AppController;
import unnamed.ChainListener;
import unnamed.ChainSlot;
import unnamed.ChainSlotChannelData;
import unnamed.ChannelModel;
import unnamed.ChannelStyle;
import unnamed.Checks;
import unnamed.ComponentLookup;
import unnamed.DataEnvironment;
import unnamed.DataObject;
import unnamed.DeviceController;
import unnamed.DeviceModule;
import unnamed.DeviceSlot;
import unnamed.DeviceTraits;
import unnamed.DocumentNode;
import unnamed.GraphVertex;
import unnamed.InputSource;
import unnamed.LoadContext;
import unnamed.ModuleNode;
import unnamed.ObservableValue;
import unnamed.OutputTarget;
import unnamed.SendSlot;
import unnamed.SignalType;
import unnamed.SlotModel;
import unnamed.StableId;
import unnamed.TransferGraph;
import unnamed.TransferPass;
import unnamed.ViewContext;

public class ChannelDevice extends ChainDeviceBase implements ChannelModel, ComponentLookup {

	/**
	 * The order matters: finishCreation, overridden below, attaches the chain listener, so it runs
	 * only after initialize has set up the base and the components.
	 */
	public static ChannelDevice create() {
		final ChannelDevice m = new ChannelDevice();
		m.initialize();
		m.finishCreation();
		assert Checks.check(m.isValid());
		return m;
	}

	/**
	 * create alone sets no mixer here; this adds a default one.
	 */
	public static ChannelDevice createWithDefaults() {
		final ChannelDevice device = ChannelDevice.create();
		device.setMixer(ChannelMixer.createDefault());
		return device;
	}

	public static ChannelDevice createAt(final int zPos) {
		final ChannelDevice channel = ChannelDevice.create();
		channel.setIndex(zPos);
		channel.setMixer(ChannelMixer.createDefault());
		return channel;
	}

	protected ChannelDevice() {
	}

	/**
	 * Final so that subclasses keep this order: the base state first, then the components.
	 */
	protected final void initialize() {
		super.initBase();
		initComponents();
	}

	@Override
	public void finishCreation() {
		super.finishCreation();
		this.registerListener();
	}

	/**
	 * restore, readFrom and initFrom all end like finishCreation. The listener is attached after
	 * the superclass returns, so it goes on whatever chain is in deviceChain at that point.
	 */
	@Override
	public void restore(final ChangeContext ctx) {
		super.restore(ctx);
		this.registerListener();
	}

	@Override
	public void readFrom(final SerialContext onto) throws CannotConvertTypeException, InvalidClassIdentifierException,
			InvalidDocumentException, InvalidPropertyIdentifierException, InvalidUUIDException,
			InvalidCharInStringException, UnknownStringEncodingException, UnknownTypeIdentifierException,
			DocumentConversionException, IncorrectMaginNumberException, InvalidDocumentVersionException,
			InvalidFileHeaderException, InvalidMetaDataClassNameException, InvalidMetaDataValueException,
			MissingMetaDataValueException, UnknownSerializationFormatException, UnnamedMetaValueException,
			UnsupportedFileFormatVersionException, InvalidItemFoundInObjectListException, ScannerException,
			UnexpectedIdentifierException, UnexpectedTokenException,
			com.drarovan.base.serial.json.UnknownTypeIdentifierException, ValueOutOfRangeException,
			CannotReadAbstractObjectException,
			CouldNotReadRelationshipItemException, ExpectedStringToObjectMapForPerDisplayRelationshipException,
			InvalidNumberOfObjectsInOneToManyRelationshipException, MissingPropertyException,
			NullValueNotAllowedException, StringTooLongException, StringTooShortException,
			UnexpectedObjectTypeException, UnknownClassIDException, UnknownClassNameException,
			UnknownEnumValueException, com.drarovan.ramona.serial.ValueOutOfRangeException, IOException {
		super.readFrom(onto);
		this.registerListener();
	}

	@Override
	public void initFrom(final SerialContext from) {
		super.initFrom(from);
		this.registerListener();
	}

	/**
	 * Created in the field initializer, which runs in the constructor before initialize. One
	 * listener exists per channel, and it holds a reference back to this channel.
	 */
	private final ChainListener listener = new ChannelChainListener(this);
	/**
	 * Filled by load from the "sample" entry of the data's value map; it stays null until set.
	 */
	private String sample;

	@Override
	public String getTypeName() {
		return "Channel";
	}

	@Override
	public SignalType getInputKind() {
		// The kinds depend on where the host places this child. A channel with no MasterDeviceBase
		// parent falls back to NOTE in and AUDIO out.
		final MasterDeviceBase chain = this.getHost();
		if (chain != null) {
			return chain.getInputKind(this);
		}
		return SignalType.NOTE;
	}

	@Override
	public SignalType getOutputKind() {
		final MasterDeviceBase chain = this.getHost();
		if (chain != null) {
			return chain.getOutputKind(this);
		}
		return SignalType.AUDIO;
	}

	@Override
	public InputSource getInputSource() {
		return null;
	}

	@Override
	public OutputTarget getOutputTarget() {
		return null;
	}

	private void registerListener() {
		this.deviceChain.addListener(this.listener);
	}

	@Override
	public void refresh() {
		// Passes the refresh on to the nearest enclosing DeviceModule, if there is one, and does
		// nothing otherwise.
		final DeviceModule module = this.getModuleChild();
		if (module != null) {
			module.refresh();
		}
	}

	public DeviceModule getModule() {
		return this.getModuleChild();
	}

	public DeviceModule getModuleChild() {
		return findParent(DeviceModule.class);
	}

	@Override
	protected DeviceTraits createTraits() {
		return DeviceTraits.defaults();
	}

	@Override
	protected DeviceFeatures createFeatures() {
		return DeviceFeatures.defaults();
	}

	public MasterDeviceBase getHost() {
		// Only the direct parent counts. createController, getId and onSelect use the result
		// without a null check, so they need that parent to be a MasterDeviceBase.
		return getParent() instanceof MasterDeviceBase ? (MasterDeviceBase) getParent() : null;
	}

	@Override
	public DeviceController createController(final AppController appController, final boolean expanded) {
		return this.getHost().createChildController(this, expanded, appController);
	}

	@Override
	public String getId() {
		// The id is whatever the host calls this child. When assertions are on, the check confirms
		// that findChild on that id leads back to this channel, and treats
		// InvalidPresetIdentifierException as a failed check.
		final String presetId = this.getHost().describeChild(this);
		try {
			assert Checks.check(this.getHost().findChild(presetId) == this);
		} catch (final InvalidPresetIdentifierException e) {
			assert Checks.check(false);
		}
		return presetId;
	}

	public ChannelData createWrapper(final DataEnvironment env) {
		// Channels placed in a chain slot get the slot-aware ChainSlotChannelData; all others get
		// a plain ChannelData.
		if (this.isInSlot()) {
			return ChainSlotChannelData.create(this, env);
		}
		return ChannelData.create(this, env);
	}

	@Override
	public void load(final DataObject data, final LoadContext env) throws InvalidDocumentException {
		// Steps run in a fixed order: name, sample, settings, device chain, state, mixer, then
		// finishLoad. The sample is cast straight from the value map, so a missing key gives null
		// and a non-String value throws ClassCastException.
		final ChannelData proxy = (ChannelData) data.adapt(ChannelData.class);
		this.setName(proxy.getName());
		this.setSample((String) proxy.getValues().get("sample"));
		this.applySettings(proxy.getSettings());
		this.getDeviceChain().load(proxy.getDeviceChainData(), env);
		this.applyState(proxy.getState());
		final ChannelMixer mixer = this.getMixer();
		// Mixer data is skipped when this channel has no mixer.
		if (mixer != null) {
			mixer.load(proxy.getMixerData(), env);
		}
		this.finishLoad();
	}

	@Override
	public void link(final DataObject data, final LoadContext env) throws InvalidDocumentException {
		// The second pass follows the same chain-then-mixer order as load on the same data.
		final ChannelData proxy = (ChannelData) data.adapt(ChannelData.class);
		this.getDeviceChain().link(proxy.getDeviceChainData(), env);
		final ChannelMixer mixer = this.getMixer();
		if (mixer != null) {
			mixer.link(proxy.getMixerData(), env);
		}
	}

	@Override
	public void reset() {
		// Clears only the name, the chain and the mixer. The sample, settings and state are left
		// as they are.
		this.setName("");
		this.getDeviceChain().reset();
		final ChannelMixer mixer = this.getMixer();
		if (mixer != null) {
			mixer.reset();
		}
	}

	@Override
	public void applyDefaultPresets(final boolean resetDeviceChain, final Map defaultPresetIDs) {
	}

	// Adds this channel, its device chain and its mixer nodes to the transfer graph
	@Override
	public GraphVertex addToGraph(final TransferGraph transfer, final GraphVertex lastAdded, final TransferPass item) {
		// Returns null, and adds nothing, when there is no device chain.
		if (this.getDeviceChain() != null) {
			final ChannelMixer mixer = this.getMixer();
			if (mixer != null) {
				// The chain's vertices are handled before this channel's own, in both passes, with
				// this channel passed as their predecessor. In the CONNECTIONS pass the returned
				// vertex is the tail that feeds the mixer.
				final GraphVertex devChainVertex = this.getDeviceChain().addToGraph(transfer, this, item);
				if (item == TransferPass.OBJECTS) {
					transfer.addNode(this);
					transfer.addNode(mixer);
					transfer.addNode(mixer.getAuxNode());
					transfer.addNode(mixer.getGainNode());
					transfer.addNode(mixer.getOutputNode());
					// A send becomes a node when it is active or when the graph includes inactive
					// items. Example: with one active and one inactive send and includeInactive
					// false, this pass adds six nodes: this, the mixer, aux, gain, output and the
					// active send.
					for (final SendSlot slot : (List<SendSlot>) mixer.getSends()) {
						if (slot.isActive() || transfer.includeInactive()) {
							transfer.addNode(slot);
						}
					}
				} else if (item == TransferPass.CONNECTIONS) {
					transfer.connect(lastAdded, this);
					if (devChainVertex != null) {
						transfer.connect(devChainVertex, mixer);
					}
					for (final SendSlot slot : (List<SendSlot>) mixer.getSends()) {
						// A send is wired only if its target is already a vertex, so targets must
						// be added to the graph before this pass. In the example above, with the
						// target present, this pass adds seven edges: lastAdded→this, chain
						// tail→mixer, mixer→send, send→target, mixer→aux, mixer→gain and
						// gain→output.
						if ((slot.isActive() || transfer.includeInactive()) && transfer.containsVertex(slot.getTarget())) {
							transfer.connect(mixer, slot);
							transfer.connect(slot, slot.getTarget());
						}
					}
					transfer.connect(mixer, mixer.getAuxNode());
					transfer.connect(mixer, mixer.getGainNode());
					transfer.connect(mixer.getGainNode(), mixer.getOutputNode());
				}
				// The mixer's output node is returned so that the next item can connect from it as
				// its lastAdded.
				return mixer.getOutputNode();
			}

			// Without a mixer the channel node comes before its chain, and the chain's result
			// becomes the return value.
			if (item == TransferPass.OBJECTS) {
				transfer.addNode(this);
			} else if (item == TransferPass.CONNECTIONS) {
				transfer.connect(lastAdded, this);
			}
			return this.getDeviceChain().addToGraph(transfer, this, item);
		}
		return null;
	}

	@Override
	public DocumentComponent getComponent(final String name) {
		// "DEVICE_CHAIN" and "DEVICES" both give the chain, and unknown names give null. A null
		// name throws NullPointerException.
		if (name.equals("DEVICE_CHAIN")) {
			return this.getDeviceChain();
		}
		if (name.equals("MIXER")) {
			return this.getMixer();
		}
		if (name.equals("DEVICES")) {
			return this.getDeviceChain();
		}
		return null;
	}

	@Override
	public void collectPaths(final List container, final String path) {
		// Example: a path "root" and an id "2" give "root/2", and a null path gives "2". Only the
		// mixer adds entries, so a channel with no mixer adds nothing.
		final String channelPath = path != null ? path + "/" + this.getId() : this.getId();
		final ChannelMixer mixer = this.getMixer();
		if (mixer != null) {
			mixer.collectPaths(container, channelPath);
		}
	}

	@Override
	public StableId getStableIdentity() {
		return this.getStableId();
	}

	@Override
	public void collectChildren(final List container) {
		// The chain's devices go in first, then the mixer if there is one.
		container.addAll(this.getDeviceChain().getDevices());
		final ChannelMixer mixer = this.getMixer();
		if (mixer != null) {
			container.add(mixer);
		}
	}

	@Override
	public boolean isChannel() {
		return true;
	}

	@Override
	protected void onSelect() {
		this.getHost().selectChild(this);
	}

	@Override
	protected void onToggleSelection() {
		// Needs a ChannelBrowser ancestor, because browser is used without a null check. It
		// deselects when the browser's current selection is this channel and selects it otherwise.
		final ChannelBrowser browser = findParent(ChannelBrowser.class);
		final ObservableValue property = browser.getSelection();
		final MasterDeviceBase chain = this.getHost();
		if (property.getValue() == this) {
			chain.deselectChild(this);
		} else {
			chain.selectChild(this);
		}
	}

	@Override
	protected void onInsert() {
		// Uses the nearest MasterDeviceBase ancestor, not only the direct parent as getHost does.
		// Nothing happens without one.
		final MasterDeviceBase chain = findParent(MasterDeviceBase.class);
		if (chain != null) {
			if (chain.canRemoveChild(this)) {
				chain.addChild(this);
			}
		}
	}

	public ChainSlot getChainSlot() {
		return this.findParent(ChainSlot.class);
	}

	@Override
	protected void onIndexChanged(final int index) {
		// The slot is told about the move only when the channel is in a slot and a ChainSlot
		// ancestor is found.
		super.onIndexChanged(index);
		if (this.isInSlot()) {
			final ChainSlot chainSlot = this.getChainSlot();
			if (chainSlot != null) {
				chainSlot.onChannelMoved(this, index);
			}
		}
	}

	@Override
	protected String computeDefaultName() {
		final MasterDeviceBase chain = findParent(MasterDeviceBase.class);
		// The chain's preset id becomes the name only when it is non-empty and the host is a
		// FixedChannelHost. Otherwise the host describes the child's kind, and a channel with no
		// host gets "".
		final String presetId = this.deviceChain.getPresetId();
		if (!presetId.isEmpty() && chain instanceof FixedChannelHost) {
			return presetId;
		}
		return chain != null ? chain.describeChildKind(this) : "";
	}

	public DeviceSlot getDeviceSlot() {
		if (this.isInSlot()) {
			// In a slot the host is cast to ChainSlot, and the slot is looked up by this channel's
			// stable id.
			final ChainSlot chain = (ChainSlot) this.getHost();
			assert Checks.check(chain != null);
			if (chain != null) {
				return chain.getSlotFor(this.stableId);
			}
		}
		return null;
	}

	@Override
	public String toString() {
		// An empty name falls back to the chain's text.
		final String name = this.getName();
		if (!name.isEmpty()) {
			return name;
		}
		return this.getDeviceChain().toString();
	}

	@Override
	public void collectTargets(final List chainSpace, final boolean allTargets, final boolean parentSelectable,
			final boolean targetsSelectable) {
		// Only targetsSelectable is passed on to the chain.
		this.getDeviceChain().collectTargets(chainSpace, targetsSelectable);
	}

	@Override
	public void collectDirty(final List dirty, final boolean ui, final boolean allTargets, final boolean parentSelectable) {
		// The chain's dirty items are gathered only when parentSelectable is true.
		if (parentSelectable) {
			this.getDeviceChain().collectDirty(dirty, allTargets);
		}

	}

	@Override
	public ComponentView getView() {
		final MasterDeviceBase chain = this.getHost();
		if (chain != null) {
			return chain.getChildView(this);
		}
		return null;
	}

	@Override
	public void attachView(final ComponentView view, final ViewContext context) {
		this.getDeviceChain().attachView(view, context);
		final ChannelMixer mixer = this.getMixer();
		if (mixer != null) {
			mixer.attachView(view, context);
		}
	}

	@Override
	public void collectModified(final List modified) {
		this.getDeviceChain().collectModified(modified);
		final ChannelMixer mixer = this.getMixer();
		if (mixer != null) {
			mixer.collectModified(modified);
		}
	}

	@Override
	public void collectRestored(final List modified) {
		this.getDeviceChain().collectRestored(modified);
		final ChannelMixer mixer = this.getMixer();
		if (mixer != null) {
			mixer.collectRestored(modified);
		}
	}

	@Override
	protected void onNameChanged(final String newName) {
		super.onNameChanged(newName);
		// After the base handling, the host's onDetach is called when there is a host.
		final MasterDeviceBase host = this.getHost();
		if (host != null) {
			host.onDetach();
		}
	}

	@Override
	public ChannelStyle getStyle() {
		// A ChainSlot ancestor's style overrides the one inherited from the superclass.
		final ChainSlot swapChannel = this.getChainSlot();
		if (swapChannel != null) {
			return swapChannel.getStyle();
		}
		return super.getStyle();
	}

	/**
	 * Unlike reset, this clears only the chain and keeps the name and mixer.
	 */
	public void resetChain() {
		this.getDeviceChain().clear();
	}

	public void collectIds(final Set stableIds) {
		this.deviceChain.collectIds(stableIds);
	}

	@Override
	public void validate() {
		super.validate();
		// These are the same ids that getComponent answers to, so the checks keep lookup and
		// structure in step.
		assert Checks.check(this.deviceChain.getId().equals("DEVICE_CHAIN"));
		assert Checks.check(this.getMixer() != null ? this.getMixer().getId().equals("MIXER") : true);
	}

	@Override
	public SlotModel getSlot() {
		return this.getDeviceSlot();
	}

	@Override
	public DocumentNode getParentNode() {
		return this.getHost();
	}

	@Override
	public ModuleNode getModuleNode() {
		return this.getModule();
	}

	/** The path of the sample file that the device (a sampler) plays, or null. */
	public String getSample() {
		return sample;
	}

	public void setSample(final String sample) {
		this.sample = sample;
	}

	@Override
	public DataObject createData(final DataEnvironment env) {
		return this.createWrapper(env);
	}
}
