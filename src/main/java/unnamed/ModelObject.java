/*
 * A ChangeContext subclass that declares a wide surface of accessors, trigger methods, listener
 * hooks and initialisers. In this class every accessor returns null, or 0 for counts and indexes,
 * and every void method has an empty body. Calls on a plain ModelObject therefore yield no data
 * and change nothing, and behaviour exists only where a subclass overrides a method.
 */
package unnamed;

import com.drarovan.ramona.core.Copyable;

import com.drarovan.ramona.core.ObjectRef;

import com.drarovan.ramona.core.BooleanRef;

import com.drarovan.ramona.core.ListRef;

import com.drarovan.ramona.serial.SerialInput;

import com.drarovan.ramona.core.ChangeContext;

import com.drarovan.ramona.core.OwnerNode;

import com.drarovan.ramona.core.StringValueRef;

public class ModelObject extends com.drarovan.ramona.core.ChangeContext {


	public StringValueRef createValueRef() {
		return null;
	}

	public ContextRoot getContextRoot() {
		return null;
	}

	public ModelObject getParentObject() {
		return null;
	}

	public ContextNode getContextNode() {
		return null;
	}

	public OwnerNode getOwnerNode() {
		return null;
	}

	public ContextHolder getContextHolder() {
		return null;
	}

	public OwnerHandle getOwnerHandle() {
		return null;
	}

	public ChangeContext getChangeContext() {
		return null;
	}

	public ContextScope getContextScope() {
		return null;
	}

	/**
	 * Public, unlike Object.clone, and declares no CloneNotSupportedException; it returns null, so
	 * a caller that casts the result gets null rather than a copy.
	 */
	public Object clone() {
		return null;
	}

	public Referent getTarget() {
		return null;
	}

	protected void initDefaults() {
	}

	/**
	 * Takes this package's Node interface; the overload at the end takes the ramona core Node, and
	 * the compiler picks between them by the argument's static type.
	 */
	public void initFromCopy(final Node node) {
	}

	public void initFromSerial(final SerialInput input) {
	}

	public java.util.List getSlots() {
		return null;
	}

	public ListRef getSlotsRef() {
		return null;
	}

	/**
	 * Returns 0 regardless of slots, while getSlots returns null; code that loops up to this count
	 * never touches that list.
	 */
	public int getSlotCount() {
		return 0;
	}

	/**
	 * Returns 0 for any argument, including null; 0 is also a first slot's index.
	 */
	public int indexOfSlot(final SlotNode slot) {
		return 0;
	}

	public java.util.List getExtraSlots() {
		return null;
	}

	public int indexOfExtraSlot(final SlotNode slot) {
		return 0;
	}

	public void addOutputListener(final Listener listener) {
	}

	public void removeOutputListener(final Listener listener) {
	}

	public ListRef getModulatorsRef() {
		return null;
	}

	public BooleanRef getEnabledRef() {
		return null;
	}

	public ObjectRef getInputSourceRef() {
		return null;
	}

	public void triggerNamedBoolean(final String name, final boolean value) {
	}

	/**
	 * Each trigger method ignores its arguments here, so calling one fires nothing on a plain
	 * ModelObject.
	 */
	public void triggerNamedList(final java.util.List arg0, final boolean arg1, final boolean arg2) {
	}

	public void triggerNamedInt(final String name, final int value) {
	}

	public void triggerListAt(final java.util.List arg0, final int arg1, final boolean arg2) {
	}

	public void triggerListInt(final java.util.List arg0, final int arg1, final boolean arg2) {
	}

	public void triggerListFlags(final java.util.List arg0, final boolean arg1, final boolean arg2) {
	}

	public void triggerListIntFlags(final java.util.List arg0, final int arg1, final boolean arg2) {
	}

	public void triggerListSlot(final java.util.List arg0, final int arg1, final boolean arg2) {
	}

	public void addVoidListener(final Listener listener) {
	}

	public void removeVoidListener(final Listener listener) {
	}

	public void deactivate() {
	}

	public void save() {
	}

	public BaseMetamodel getBaseMetamodel() {
		return null;
	}

	public ModelObject getHostAsObject() {
		return null;
	}

	public ObjectMetamodel getObjectMetamodel() {
		return null;
	}

	public Copyable getHostAsCopyable() {
		return null;
	}

	public NodeMetamodel getNodeMetamodel() {
		return null;
	}

	public CopyableNode getHostAsCopyableNode() {
		return null;
	}

	public com.drarovan.ramona.core.Node getHostAsNode() {
		return null;
	}

	public DocumentMetamodel getDocumentMetamodel() {
		return null;
	}

	public Operation createBaseOperation(final int arg0, final Object arg1, final Object arg2) {
		return null;
	}

	public GatewayNode getGatewayBase() {
		return null;
	}

	public ModulationHostNode getModulationHostBase() {
		return null;
	}

	public MainChainNode getMainChainBase() {
		return null;
	}

	public OutputNode getOutputBase() {
		return null;
	}

	/**
	 * The index is ignored; every index, including a negative one, gives null.
	 */
	public SlotNode getSlotBase(final int index) {
		return null;
	}

	public NamedNodeBase resolveChildBase() {
		return null;
	}

	public void attachChild(final NamedNode child) {
	}

	public void initFromCopy(final com.drarovan.ramona.core.Node node) {
	}
}
