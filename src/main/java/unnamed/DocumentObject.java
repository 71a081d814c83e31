/*
 * Extends the core DocumentObject with many hooks that do nothing or return null, plus a few
 * working parts: a port list, input-assigned flags, child attachment, after-read handling and
 * copying. afterRead runs the superclass step and then hands the same reader to readFrom.
 * duplicate writes the node to the document format, reads it back and renews the copy's ids.
 * addChildren attaches every child under the context's "children" key before it calls
 * handleChildrenAdded.
 */
package unnamed;

import com.drarovan.ramona.serial.DocumentInput;

import com.drarovan.ramona.core.CoreObject;

import com.drarovan.ramona.core.ObjectState;

import com.drarovan.ramona.core.CopyableObject;

import com.drarovan.ramona.core.EnumValueRef;

import com.drarovan.ramona.core.BoolValueRef;

import com.drarovan.ramona.core.ObjectValueRef;

import com.drarovan.ramona.core.ValueRef;

import com.drarovan.ramona.serial.SerialReader;

import com.drarovan.ramona.core.ChangeContext;

/**
 * duplicateObject, duplicateCopyable, duplicateElement and duplicateState return null here, and
 * duplicate goes through the document format.
 */
public class DocumentObject extends com.drarovan.ramona.core.DocumentObject implements CopyableObject, ObjectState {


	public void initialize(final ChangeContext context) {
	}



	public int getByteB() {
		return 0;
	}

	public void addLevelListener(final ChangeListener listener) {
	}

	public void removeLevelListener(final ChangeListener listener) {
	}

	public com.drarovan.ramona.core.ChainValueRef chainRef() {
		return null;
	}

	public ValueRef propertyIHandle() {
		return null;
	}

	public com.drarovan.ramona.core.EnumRef pluginStateHandle() {
		return null;
	}

	public com.drarovan.ramona.core.StringRef filePathHandle() {
		return null;
	}

	public java.util.List getChildren() {
		return null;
	}

	public com.drarovan.ramona.core.ListRef childrenHandle() {
		return null;
	}

	public Object getLanesRef() {
		return null;
	}

	public ObjectValueRef getMainChildRef() {
		return null;
	}

	public void setParentLink(final LaneItem parent) {
	}

	public ChangeContext getChildrenRef() {
		return null;
	}

	public ObjectValueRef getActiveChildRef() {
		return null;
	}

	public void setActiveChild(final DeviceItem child) {
	}

	public BoolValueRef getIndexLink() {
		return null;
	}

	public com.drarovan.ramona.core.BoolValueRef getEnabledParameter() {
		return null;
	}

	public com.drarovan.ramona.core.IntValueRef getPositionParameter() {
		return null;
	}

	public com.drarovan.ramona.core.BoolValueRef getActiveParameter() {
		return null;
	}

	public EnumValueRef modeValue() {
		return null;
	}

	public BoolValueRef getStateRef() {
		return null;
	}

	public void commit() {
	}

	public void addMoveListener(final ChangeListener listener) {
	}

	public void removeMoveListener(final ChangeListener listener) {
	}

	public ContextBase getContextBase() {
		return null;
	}

	public unnamed.DocumentObject duplicateObject() {
		return null;
	}

	public ContextNode getContextNode() {
		return null;
	}

	public CopyableObject duplicateCopyable() {
		return null;
	}

	public ContextHandle getContextHandle() {
		return null;
	}

	public DocumentElement duplicateElement() {
		return null;
	}

	public ObjectState duplicateState() {
		return null;
	}

	public ContextScope getContextScope() {
		return null;
	}

	public Object clone() {
		return null;
	}

	public Presentation getPresentation() {
		return null;
	}

	public Inspector getInspector() {
		return null;
	}

	public Summary getSummary() {
		return null;
	}

	public Descriptor getDescriptor() {
		return null;
	}

	public Slot getSlot(final int index) {
		return null;
	}

	public ModelContext getModelContext() {
		return null;
	}

	public DocumentObject getDocumentObject() {
		return null;
	}

	public CoreObject getCoreObject() {
		return null;
	}

	public ChangeContext getChangeContext() {
		return null;
	}

	/**
	 * Does nothing here. afterRead calls it with the same reader once the superclass step is done,
	 * so an override can read through DocumentInput.
	 */
	public void readFrom(final DocumentInput input) throws com.drarovan.base.serial.InvalidDocumentException {
	}

	/** Once the document is read, the node sets up what its fields leave out (readFrom). */
	@Override
	public void afterRead(final SerialReader reader) throws com.drarovan.base.serial.InvalidDocumentException {
		// The superclass step goes first, so readFrom sees whatever it has set up.
		super.afterRead(reader);
		// The cast throws ClassCastException when the reader is not a DocumentInput.
		readFrom((DocumentInput) reader);
	}

	public void setChangeContext(final ChangeContext context) {
	}

	public void setPortTarget(final int portIndex, final ReferenceTarget target) {
	}

	public void clearPortTarget(final int portIndex) {
	}

	public void collectPaths(final java.util.List refs, final String path) {
	}

	/**
	 * addChildren calls it once, with the whole list, after each child is attached. It does
	 * nothing here.
	 */
	protected void handleChildrenAdded(final java.util.List children) {
	}

	public void validate() {
	}

	public java.util.List getReferencedObjects() {
		return null;
	}

	public Object findChild(final String presetId) throws com.drarovan.flt.document.core.iface.InvalidPresetIdentifierException {
		return null;
	}

	public Object findService(final Class type) {
		return null;
	}

	public void registerChild(final com.drarovan.flt.document.core.master.device.ChildDevice child) {
	}

	public void onChildInserted(final Device device) {
	}

	public Object findComponent(final Class type) {
		return null;
	}

	protected void attach() {
	}

	protected void setParent(final ModuleParent parent) {
	}

	/** A copy of this node and the nodes it owns, made through the document format, with new ids. */
	public unnamed.DocumentObject duplicate() {
		try {
			// The node is written and read straight back. The read root is cast, so a root of
			// another type throws ClassCastException.
			final DocumentObject copy = (DocumentObject) com.drarovan.ramona.serial.SerialReader.readDocument(
				com.drarovan.ramona.core.ObjectWriter.writeDocument(this));
			// The ids are renewed before the copy is returned, so no caller gets it with its
			// source's ids.
			copy.renewUids();
			return copy;
		} catch (final com.drarovan.base.serial.SerializationException e) {
			// A serialization failure becomes an unchecked exception that names this node and
			// keeps the cause.
			throw new IllegalStateException("Cannot copy " + this, e);
		}
	}

	public unnamed.Presentation getDevicePresentation() {
		return null;
	}

	public unnamed.Inspector getDeviceInspector() {
		return null;
	}

	public unnamed.Summary getDeviceSummary() {
		return null;
	}

	public unnamed.Descriptor getDeviceDescriptor() {
		return null;
	}

	public unnamed.Slot getDeviceSlot(final int index) {
		return null;
	}

	public void initializeState() {
	}

	/** The device's ports, inputs and outputs in the order they were added. */
	protected final java.util.List ports = new java.util.ArrayList();

	/**
	 * Inputs and outputs share one list, so an index follows the order of all add calls. Adding an
	 * input, an output and an input gives indexes 0, 1 and 2.
	 */
	public void addInputPort(final AudioPortSpecs port) {
		ports.add(port);
	}

	/**
	 * Throws IndexOutOfBoundsException outside 0 to size minus one, and ClassCastException if a
	 * subclass put another type in ports.
	 */
	public AudioPortSpecs getPort(final int index) {
		return (AudioPortSpecs) ports.get(index);
	}

	public void addOutputPort(final AudioPortSpecs port) {
		ports.add(port);
	}

	/**
	 * Sets only the flag. setAudioInputChanged is a separate call and does nothing here.
	 */
	public void setAudioInputAssigned(final boolean assigned) {
		hasAudioInput = assigned;
	}

	public void setNoteInputAssigned(final boolean assigned) {
		hasNoteInput = assigned;
	}

	public void setAudioInputChanged(final boolean changed) {
	}

	public void setNoteInputChanged(final boolean changed) {
	}

	public String getPathName() {
		return null;
	}

	/** Attaches the children to this node, then lets the subclass handle them. */
	public void addChildren(final java.util.List children) {
		// Each child must be a ChangeContext, or the cast throws. Children before a throwing one
		// stay attached and the hook is not called.
		for (final Object child : children) {
			((com.drarovan.ramona.core.ChangeContext) child).attachTo(getContext().key("children"), this);
		}
		// Runs only after the loop, so the hook sees every child already attached.
		handleChildrenAdded(children);
	}

	public com.drarovan.flt.document.core.master.device.MasterHost getMasterHost() {
		return null;
	}

	/**
	 * Written by setAudioInputAssigned. It is protected, so subclasses can read it.
	 */
	protected boolean hasAudioInput;

	/**
	 * Written by setNoteInputAssigned. It is protected, so subclasses can read it.
	 */
	protected boolean hasNoteInput;

	protected boolean hasAudioOutput;

	protected boolean hasNoteOutput;

	protected void initializeDevice() {
	}
}
