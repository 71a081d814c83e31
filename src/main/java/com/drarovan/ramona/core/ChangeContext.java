package com.drarovan.ramona.core;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.drarovan.base.serial.InvalidDocumentException;
import com.drarovan.ramona.serial.SerialReader;
import unnamed.BaseMetamodel;

/**
 * The root of every node of a document's model: its parent and the key it is held under, the nodes
 * it owns, its id, and the recording of each change (value, insert, remove, clear) in the
 * document's {@link EditSession}, so that the change can be undone. With no session open a change
 * applies directly. The subclasses' many names for one operation (attach, setOwner, recordChange,
 * notifyChange, ...) all come here.
 */
public class ChangeContext {

	private ChangeContext parent;
	private Object parentKey;
	private final List children = new ArrayList();
	private String uid = UUID.randomUUID().toString();
	private boolean disposed;
	EditSession editSession;

	public ChangeContext() {
	}

	/** A stand-in for the property {@code key} of {@code owner}, as a list listener is told. */
	public ChangeContext(final ChangeContext owner, final Object key) {
		this.parent = owner;
		this.parentKey = key;
	}

	public ChangeContext getParent() {
		return parent;
	}

	public Object getParentKey() {
		return parentKey;
	}

	/** The nodes attached to this one, in the order they were attached. */
	public List getOwnedNodes() {
		return new ArrayList(children);
	}

	public String getUid() {
		return uid;
	}

	public void setUid(final String id) {
		this.uid = id;
	}

	/** Gives this node and the nodes it owns new ids, as a copy needs. */
	public void renewUids() {
		uid = UUID.randomUUID().toString();
		for (final Object child : children) {
			((ChangeContext) child).renewUids();
		}
	}

	/** The root of the tree this node is in: the document. */
	public ChangeContext getRoot() {
		ChangeContext node = this;
		while (node.parent != null) {
			node = node.parent;
		}
		return node;
	}

	/** The nearest node above this one that is a {@code type}. */
	public <T> T findAncestor(final Class<T> type) {
		for (ChangeContext node = parent; node != null; node = node.parent) {
			if (type.isInstance(node)) {
				return type.cast(node);
			}
		}
		return null;
	}

	/** This node, when it is a {@code type}, or else the nearest node above it that is one. */
	public Object getAdapter(final Class type) {
		return type.isInstance(this) ? this : findAncestor(type);
	}

	/** The metamodel: the keys of the properties, children and events. */
	public BaseMetamodel getContext() {
		return BaseMetamodel.DEFAULT;
	}

	public BaseMetamodel getPropertyKeys() {
		return getContext();
	}

	/**
	 * Attaches this node to {@code newParent} under {@code key}, or detaches it when the parent is
	 * null.
	 */
	public void attachTo(final Object key, final Object parentNode) {
		final ChangeContext newParent = (ChangeContext) parentNode;
		final EditSession session = EditSession.of(newParent != null ? newParent : this);
		if (session != null) {
			session.touch(this);
			session.touch(parent);
			session.touch(newParent);
		}
		if (parent != null) {
			parent.children.remove(this);
		}
		parent = newParent;
		parentKey = key;
		if (newParent != null) {
			newParent.children.add(this);
		}
	}

	public void setOwner(final Object key, final Object newParent) {
		attachTo(key, newParent);
	}

	public void setContainer(final Object key, final Object newParent) {
		attachTo(key, newParent);
	}

	public void attach(final Object key, final Object newParent) {
		attachTo(key, newParent);
	}

	public void setParent(final Object key, final Object newParent) {
		attachTo(key, newParent);
	}

	public void bind(final Object key, final Object newParent) {
		attachTo(key, newParent);
	}

	/** Called on a node just attached as a value of this one. */
	protected void adoptChild(final Object child) {
		// Not an assert statement: javac would then synthesize $assertionsDisabled here, which clashes
		// with the one that subclasses such as DocumentBackedDevice declare.
		if (((ChangeContext) child).parent != this) {
			throw new IllegalStateException("The child is attached to another node");
		}
	}

	protected void adopt(final Object child) {
		adoptChild(child);
	}

	protected void notifyAdded(final Object child) {
		adoptChild(child);
	}

	protected void adoptTarget(final Object child) {
		adoptChild(child);
	}

	/** True while the node may be read and changed: it has not been disposed. */
	public boolean isAccessible() {
		return !disposed;
	}

	public boolean inRuntimeThread() {
		return isAccessible();
	}

	public boolean hasAccess() {
		return isAccessible();
	}

	public boolean canAccess() {
		return isAccessible();
	}

	public boolean isAccessAllowed() {
		return isAccessible();
	}

	public boolean isAlive() {
		return isAccessible();
	}

	public boolean isStateValid() {
		return isAccessible();
	}

	public boolean isOwnerThread() {
		return isAccessible();
	}

	public boolean isEditable() {
		return isAccessible();
	}

	public boolean isDisposed() {
		return disposed;
	}

	public void dispose() {
		disposed = true;
	}

	// The record calls, made just before a change is stored.

	protected void recordChange(final Object key, final ChangeContext node, final Object newValue) {
		final EditSession session = EditSession.of(this);
		if (session != null) {
			session.storing(node, node == this ? storeMethod() : null);
		}
	}

	/** The method that called the record call: the one that stores the new value. */
	private Method storeMethod() {
		final StackWalker.StackFrame frame = STACK.walk(frames -> frames
			.filter(f -> f.getDeclaringClass() != ChangeContext.class).findFirst()).orElse(null);
		try {
			final Method method = frame.getDeclaringClass().getDeclaredMethod(frame.getMethodName(),
				frame.getMethodType().parameterArray());
			method.setAccessible(true);
			return method;
		} catch (final NoSuchMethodException | RuntimeException e) {
			return null;
		}
	}

	private static final StackWalker STACK = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE);

	protected void recordChange(final Object key, final ChangeContext node, final Object newValue, final boolean owned) {
		recordChange(key, node, newValue);
	}

	protected void recordInsert(final Object key, final ChangeContext node, final Object item, final int index) {
		recordChange(key, node, item);
		if (item instanceof ChangeContext) {
			recordChange(key, (ChangeContext) item, node);
		}
	}

	protected void recordRemove(final Object key, final ChangeContext node, final Object item, final int index,
	                            final boolean deleted) {
		recordInsert(key, node, item, index);
	}

	protected void recordClear(final Object key, final ChangeContext node) {
		recordChange(key, node, null);
	}

	/** Called when the node is made from a document, before its fields are read. */
	public void beforeRead(final SerialReader reader) {
	}

	/** The node's own data, which a document holds beside its fields, or null for none. */
	public java.util.Map writeData() {
		return null;
	}

	/** Reads the node's own data once its fields are read, and links it once the whole document is. */
	public void readData(final java.util.Map data, final SerialReader reader, final boolean link) throws InvalidDocumentException {
	}

	/** Called when the whole document has been read. */
	public void afterRead(final SerialReader reader) throws InvalidDocumentException {
	}

	/** Events are passed on, not recorded: undo has nothing to restore for them. */
	protected void publishEvent(final Object key, final ChangeContext node, final Object event) {
	}

	// The same record calls under the names the subclasses give them.

	protected void beforeSet(final Object key, final ChangeContext node, final Object newValue) {
		recordChange(key, node, newValue);
	}

	protected void beforeSet(final Object key, final ChangeContext node, final Object newValue, final boolean owned) {
		recordChange(key, node, newValue);
	}

	protected void beforeValueChange(final Object key, final ChangeContext node, final Object newValue) {
		recordChange(key, node, newValue);
	}

	protected void beforeValueChange(final Object key, final ChangeContext node, final Object newValue, final boolean owned) {
		recordChange(key, node, newValue);
	}

	protected void beforeIntChange(final Object key, final ChangeContext node, final Object newValue) {
		recordChange(key, node, newValue);
	}

	protected void beforeIntChange(final Object key, final ChangeContext node, final Object newValue, final boolean owned) {
		recordChange(key, node, newValue);
	}

	protected void beforeReferenceChange(final Object key, final ChangeContext node, final Object newValue) {
		recordChange(key, node, newValue);
	}

	protected void beforeReferenceChange(final Object key, final ChangeContext node, final Object newValue, final boolean owned) {
		recordChange(key, node, newValue);
	}

	protected void beforeSetReference(final Object key, final ChangeContext node, final Object newValue) {
		recordChange(key, node, newValue);
	}

	protected void beforeSetReference(final Object key, final ChangeContext node, final Object newValue, final boolean owned) {
		recordChange(key, node, newValue);
	}

	protected void dispatchChange(final Object key, final ChangeContext node, final Object newValue) {
		recordChange(key, node, newValue);
	}

	protected void dispatchChange(final Object key, final ChangeContext node, final Object newValue, final boolean owned) {
		recordChange(key, node, newValue);
	}

	protected void fireChange(final Object key, final ChangeContext node, final Object newValue) {
		recordChange(key, node, newValue);
	}

	protected void fireChange(final Object key, final ChangeContext node, final Object newValue, final boolean owned) {
		recordChange(key, node, newValue);
	}

	protected void notifyChange(final Object key, final ChangeContext node, final Object newValue) {
		recordChange(key, node, newValue);
	}

	protected void notifyChange(final Object key, final ChangeContext node, final Object newValue, final boolean owned) {
		recordChange(key, node, newValue);
	}

	protected void notifyFieldChanging(final Object key, final ChangeContext node, final Object newValue) {
		recordChange(key, node, newValue);
	}

	protected void notifyFieldChanging(final Object key, final ChangeContext node, final Object newValue, final boolean owned) {
		recordChange(key, node, newValue);
	}

	protected void recordBooleanChange(final Object key, final ChangeContext node, final Object newValue) {
		recordChange(key, node, newValue);
	}

	protected void recordBooleanChange(final Object key, final ChangeContext node, final Object newValue, final boolean owned) {
		recordChange(key, node, newValue);
	}

	protected void recordIntChange(final Object key, final ChangeContext node, final Object newValue) {
		recordChange(key, node, newValue);
	}

	protected void recordIntChange(final Object key, final ChangeContext node, final Object newValue, final boolean owned) {
		recordChange(key, node, newValue);
	}

	protected void propertyWillChange(final Object key, final ChangeContext node, final Object newValue, final boolean owned) {
		recordChange(key, node, newValue);
	}

	protected void booleanWillChange(final Object key, final ChangeContext node, final boolean newValue) {
		recordChange(key, node, newValue);
	}

	protected void recordNameChange(final Object key, final ChangeContext node, final Object newValue) {
		recordChange(key, node, newValue);
	}

	protected void recordNameChange(final Object key, final ChangeContext node, final Object newValue, final boolean owned) {
		recordChange(key, node, newValue);
	}

	protected void recordObjectChange(final Object key, final ChangeContext node, final Object newValue) {
		recordChange(key, node, newValue);
	}

	protected void recordObjectChange(final Object key, final ChangeContext node, final Object newValue, final boolean owned) {
		recordChange(key, node, newValue);
	}

	protected void recordTargetChange(final Object key, final ChangeContext node, final Object newValue) {
		recordChange(key, node, newValue);
	}

	protected void recordTargetChange(final Object key, final ChangeContext node, final Object newValue, final boolean owned) {
		recordChange(key, node, newValue);
	}

	protected void beforeAdd(final Object key, final ChangeContext node, final Object item, final int index) {
		recordInsert(key, node, item, index);
	}

	protected void beforeItemInsert(final Object key, final ChangeContext node, final Object item, final int index) {
		recordInsert(key, node, item, index);
	}

	protected void dispatchInsert(final Object key, final ChangeContext node, final Object item, final int index) {
		recordInsert(key, node, item, index);
	}

	protected void notifyInsert(final Object key, final ChangeContext node, final Object item, final int index) {
		recordInsert(key, node, item, index);
	}

	protected void beforeRemove(final Object key, final ChangeContext node, final Object item, final int index,
	                    final boolean deleted) {
		recordRemove(key, node, item, index, deleted);
	}

	protected void beforeItemRemove(final Object key, final ChangeContext node, final Object item, final int index,
	                    final boolean deleted) {
		recordRemove(key, node, item, index, deleted);
	}

	protected void dispatchRemove(final Object key, final ChangeContext node, final Object item, final int index,
	                    final boolean deleted) {
		recordRemove(key, node, item, index, deleted);
	}

	protected void notifyRemove(final Object key, final ChangeContext node, final Object item, final int index,
	                    final boolean deleted) {
		recordRemove(key, node, item, index, deleted);
	}

	protected void beforeClear(final Object key, final ChangeContext node) {
		recordClear(key, node);
	}

	protected void beforeListClear(final Object key, final ChangeContext node) {
		recordClear(key, node);
	}

	protected void dispatchClear(final Object key, final ChangeContext node) {
		recordClear(key, node);
	}

	protected void notifyClear(final Object key, final ChangeContext node) {
		recordClear(key, node);
	}

	protected void dispatchEvent(final Object key, final ChangeContext node, final Object event) {
		publishEvent(key, node, event);
	}
}
