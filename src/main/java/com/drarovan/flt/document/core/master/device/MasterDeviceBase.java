/*
 * Forms the abstract base for a device that hosts ChannelDevice children inside a tree of
 * MasterHost ancestors. It gives every instance a stereo audio and a note port on each side, and
 * it registers with the nearest MasterDeviceRegistry when given a parent. Child insertion runs as
 * an undoable edit that notifies the host and enables each child. Removal, selection,
 * serialization and per-frame processing or update of children all check that the child is hosted
 * here. When isActive() is false, frame processing, updates and deserialization take a reduced
 * path.
 */
package com.drarovan.flt.document.core.master.device;

import com.drarovan.base.serial.InvalidDocumentException;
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

public abstract class MasterDeviceBase extends AbstractDevice implements DeviceChildContainer, ReferenceProvider {
	/**
	 * Computed once per class, so every assertion guard below costs one boolean test when
	 * assertions are off; ViewChecks.check is evaluated only when they are on.
	 */
	static final boolean assertionsDisabled = !MasterDeviceBase.class.desiredAssertionStatus();

	protected MasterDeviceBase() {

	}

	/**
	 * The super initialisation comes first, then subclass state, then the ports, so port setup can
	 * rely on both.
	 */
	protected final void initialize() {
		super.initializeDevice();
		this.initializeState();
		this.setUpDefaultPorts();
	}

	@Override
	public void readFrom(final DocumentInput input)
			throws InvalidDocumentException {
		super.readFrom(input);
		// Ports are re-established after reading a document and after a change context is
		// attached, as well as in initialize().
		this.setUpDefaultPorts();
	}

	@Override
	public void setChangeContext(final ChangeContext context) {
		super.setChangeContext(context);
		this.setUpDefaultPorts();
	}

	/**
	 * The fixed order makes input 0 the audio input and input 1 the note input, which
	 * setPortTarget and clearPortTarget depend on; only these two inputs are explicitly enabled.
	 */
	void setUpDefaultPorts() {
		this.addInputPort(AudioPortSpecs.input(ChannelLayout.STEREO));
		this.addInputPort(NotePortSpecs.input());
		this.getPort(0).setEnabled(true);
		this.getPort(1).setEnabled(true);
		this.addOutputPort(AudioPortSpecs.output(ChannelLayout.STEREO));
		this.addOutputPort(NotePortSpecs.output());
	}

	@Override
	protected void setParent(final ModuleParent module) {
		super.setParent(module);
		final MasterDeviceRegistry manager = findAncestor(MasterDeviceRegistry.class);
		// A missing registry fails only when assertions are on; otherwise registration is just
		// skipped.
		if (!MasterDeviceBase.assertionsDisabled && !ViewChecks.check(manager != null)) {
			throw new AssertionError();
		}
		if (manager != null) {
			manager.register(this);
		}
	}

	@Override
	public void setPortTarget(final int portIndex, final ReferenceTarget value) {
		// The flag tracks whether a target is present: setPortTarget(1, null) calls
		// setNoteInputAssigned(false), while other indices only reach the super call.
		if (portIndex == 0) {
			this.setAudioInputAssigned(value != null);
		}
		if (portIndex == 1) {
			this.setNoteInputAssigned(value != null);
		}
		super.setPortTarget(portIndex, value);
	}

	@Override
	public void clearPortTarget(final int portIndex) {
		if (portIndex == 0) {
			this.setAudioInputChanged(true);
		}
		if (portIndex == 1) {
			this.setNoteInputChanged(true);
		}
		super.clearPortTarget(portIndex);
	}

	protected void notifyChildAttached(final ChannelDevice cd) {
		if (!MasterDeviceBase.assertionsDisabled && !ViewChecks.check(cd != null)) {
			throw new AssertionError();
		}
		// Only the nearest MasterHost ancestor is told of the attach, whereas removeChild walks
		// every MasterHost up the chain.
		final MasterHost master = findAncestor(MasterHost.class);
		if (master != null) {
			master.childAttached(cd);
		}
	}

	public abstract String describeChild(ChannelDevice channelDevice);

	public abstract boolean canConnectTo(MasterDeviceBase slave);

	public abstract void dropChildren(List channelDevices);

	@Override
	public void collectPaths(final List refs, final String path) {
		String s;
		// Builds a slash-joined path: a parent path "a" and a path name "b" give "a/b", and a null
		// parent path gives just "b"; children extend this prefix.
		if (path != null) {
			s = path + "/" + this.getPathName();
		} else {
			s = this.getPathName();
		}
		for (final ChannelDevice child : (List<ChannelDevice>) this.getChildren()) {
			child.collectPaths(refs, s);
		}
	}

	protected void addChild(final ChannelDevice device) {
		this.addChildren(Collections.singletonList(device));
	}

	@Override
	protected void handleChildrenAdded(final List children) {
		if (children.isEmpty()) {
			return;
		}
		// The copy gives the update task its own list, independent of the caller's list.
		final ArrayList<ChannelDevice> orderedChildren = new ArrayList<ChannelDevice>(children);
		ModelUpdates.run(orderedChildren, new InsertChildrenTask(this, orderedChildren));
	}

	void insertChildren(final List<ChannelDevice> newChildren) {
		if (newChildren.isEmpty()) {
			return;
		}
		final UndoableEdit edit = new ChildListEdit(this, newChildren);
		// Nothing happens unless the edit begins; then every child is announced before any is
		// enabled, and the edit is committed last.
		if (edit.begin(this, this.describeChildren(newChildren))) {
			for (final ChannelDevice cd : newChildren) {
				this.notifyChildAttached(cd);
			}
			for (final ChannelDevice cd : newChildren) {
				this.setChildEnabled(cd, true);
			}
			edit.commit();
		}
	}

	protected void removeChild(final ChannelDevice cd) {
		if (!MasterDeviceBase.assertionsDisabled && !ViewChecks.check(cd != null)) {
			throw new AssertionError();
		}
		// The child must be hosted by this device; notification then reaches each MasterHost from
		// the nearest outward, before deselection and unregistering.
		if (!MasterDeviceBase.assertionsDisabled && !ViewChecks.check(cd.getHost() == this)) {
			throw new AssertionError();
		}
		for (MasterHost master = this.findAncestor(MasterHost.class); master != null; master = master.findAncestor(MasterHost.class)) {
			master.childRemoved(cd);
		}
		final Selection selection = cd.getModuleChild();
		if (selection != null) {
			selection.deselect(cd);
		}
		ChildRegistry.unregister(cd);
	}

	protected String describeChildren(final List children) {
		return this.getChildNameFormatter().formatNames(children);
	}

	public abstract ChildNameFormatter getChildNameFormatter();

	protected void serializeChildren(final ObjectWriter stream, final List children) {
		// A disposed device writes no children and marks the stream invalid.
		if (this.isDisposed()) {
			stream.markInvalid();
			return;
		}
		for (final ChannelDevice cd : (List<ChannelDevice>) children) {
			// Stops at the first child with a different host; children before it have already been
			// written.
			if (cd.getHost() != this) {
				stream.markInvalid();
				return;
			}
			this.serializeChild(stream, cd);
		}
	}

	public abstract void setChildEnabled(ChannelDevice cd, boolean enabled);

	protected void serializeChild(final ObjectWriter stream, final ChannelDevice cd) {
		if (cd.getHost() != this) {
			stream.markInvalid();
		}
		// A child is written as its id followed by one reference per host in its host chain, in
		// toList order.
		stream.write(cd.getId());
		final List<MasterHost> masters = cd.getHostChain().toList();
		for (final MasterHost master : masters) {
			master.writeReference(stream);
		}
	}

	public abstract boolean canRemoveChild(ChannelDevice cd);

	@Override
	public void validate() {
		super.validate();
		// A device must accept a connection to itself.
		if (!MasterDeviceBase.assertionsDisabled && !ViewChecks.check(this.canConnectTo(this))) {
			throw new AssertionError();
		}
	}

	public abstract String describeChildKind(ChannelDevice cd);

	/**
	 * Returns no controller by default; subclasses may override.
	 */
	public ChildController createChildController(final ChannelDevice module, final boolean unassigned,
                                     final ControllerContext selection) {
		return null;
	}

	protected final DeviceView getChildView(final ChannelDevice cd) {
		if (!MasterDeviceBase.assertionsDisabled && !ViewChecks.check(cd != null)) {
			throw new AssertionError();
		}
		if (!MasterDeviceBase.assertionsDisabled && !ViewChecks.check(cd.getHost() == this)) {
			throw new AssertionError();
		}
		// A view comes back only while active and when a master host exists; otherwise the result
		// is null.
		if (this.isActive()) {
			final MasterHost master = this.getMasterHost();
			if (master != null) {
				return master.getView();
			}
		}
		return null;
	}

	public void selectChild(final ChannelDevice cd) {
		if (!MasterDeviceBase.assertionsDisabled && !ViewChecks.check(cd != null)) {
			throw new AssertionError();
		}
		if (!MasterDeviceBase.assertionsDisabled && !ViewChecks.check(cd.getHost() == this)) {
			throw new AssertionError();
		}
		// Requires a MasterHost ancestor, because the lookup result is used directly.
		this.findAncestor(MasterHost.class).getSelection().setSelected((SelectableItem) cd);
	}

	public void deselectChild(final ChannelDevice cd) {
		if (!MasterDeviceBase.assertionsDisabled && !ViewChecks.check(cd != null)) {
			throw new AssertionError();
		}
		if (!MasterDeviceBase.assertionsDisabled && !ViewChecks.check(cd.getHost() == this)) {
			throw new AssertionError();
		}
		final SelectedItemHolder container = this.findAncestor(MasterHost.class).getSelection();
		// Deselecting is valid only for the currently selected child; the selection becomes empty.
		if (!MasterDeviceBase.assertionsDisabled && !ViewChecks.check(container.getSelected() == cd)) {
			throw new AssertionError();
		}
		container.setSelected(null);
	}

	public void onDetach() {
	}

	public abstract List getChildren();

	public void connectChildren(final DeviceView front, final ConnectionKey key) {
		for (final ChannelDevice cd : (List<ChannelDevice>) this.getChildren()) {
			cd.connect(front, key);
		}
	}

	public void processChildren(final List frames) {
		// When inactive, every child still gets the call but with an empty frame list.
		final List activeFrames = this.filterWhenActive(frames);
		for (final ChannelDevice cd : (List<ChannelDevice>) this.getChildren()) {
			cd.processFrames(activeFrames);
		}
	}

	public void updateChildren(final List frames) {
		final List activeFrames = this.filterWhenActive(frames);
		for (final ChannelDevice cd : (List<ChannelDevice>) this.getChildren()) {
			cd.update(activeFrames);
		}
	}

	private List filterWhenActive(final List frames) {
		if (!this.isActive()) {
			return Collections.emptyList();
		}
		return frames;
	}

	/**
	 * Defaults to active; overriding it affects frame filtering, view lookup and deserialization.
	 */
	protected boolean isActive() {
		return true;
	}

	protected void deserializeChild(final ChannelDevice child, final ChildRecord stream,
                                    final ReadContext context) throws InvalidDocumentException {
		if (!MasterDeviceBase.assertionsDisabled && !ViewChecks.check(child != null)) {
			throw new AssertionError();
		}
		// The child must not have an owner yet. If read throws InvalidDocumentException, the
		// exception propagates before endInactive is reached.
		if (!MasterDeviceBase.assertionsDisabled && !ViewChecks.check(child.getOwner() == null)) {
			throw new AssertionError();
		}
		if (!MasterDeviceBase.assertionsDisabled && !ViewChecks.check(stream != null)) {
			throw new AssertionError();
		}
		if (!MasterDeviceBase.assertionsDisabled && !ViewChecks.check(context != null)) {
			throw new AssertionError();
		}
		if (!this.isActive()) {
			context.beginInactive();
		}
		child.setDocument(context.getDocument());
		child.read(stream, context);
		if (!this.isActive()) {
			context.endInactive();
		}
	}

	public void resetAll() {
		for (final ChannelDevice cd : (List<ChannelDevice>) this.getChildren()) {
			cd.resetChain();
		}
	}

	public void collectChildren(final Set uids) {
		for (final ChannelDevice cd : (List<ChannelDevice>) this.getChildren()) {
			cd.collectIds(uids);
		}
	}

	// Audio takes precedence over note; audio is also the fallback
	public PortKind getInputKind(final ChannelDevice cd) {
		if (this.hasAudioInput) {
			return PortKind.AUDIO;
		}
		if (this.hasNoteInput) {
			return PortKind.NOTE;
		}
		return PortKind.AUDIO;
	}

	/**
	 * Applies the same precedence as getInputKind to the output flags: both set gives AUDIO, only
	 * note gives NOTE, and neither gives AUDIO.
	 */
	public PortKind getOutputKind(final ChannelDevice cd) {
		if (this.hasAudioOutput) {
			return PortKind.AUDIO;
		}
		if (this.hasNoteOutput) {
			return PortKind.NOTE;
		}
		return PortKind.AUDIO;
	}

	@Override
	public List getReferencedObjects() {
		// Reports one dependency, built from this device.
		return Collections.singletonList(DependencyRefs.of(this));
	}
}
