/*
 * Holds a named reference to a ReferenceTarget owned by a device, with the value and name each
 * changeable through recorded, listener-notifying setters. setValueInternal and setName follow the
 * same order: compare, record the change against the context's value or name host, swap, run a
 * subclass hook, then notify listeners. Listeners live in two static maps shared by all instances
 * and keyed by instance. getContext() throws unless overridden, so binding, references and changes
 * all need a subclass that supplies a context. The context-tree and owner accessors forward to
 * getContext() or getDevice().
 */
package com.drarovan.flt.document.core.master.device;

import java.util.HashMap;

import com.drarovan.ramona.core.ChangeContext;
import com.drarovan.ramona.core.ObjectValueRef;
import com.drarovan.ramona.core.OwnerNode;
import com.drarovan.ramona.core.StringValueRef;

import unnamed.ChangeListener;
import unnamed.ChangeSupport;
import unnamed.ContextHolder;
import unnamed.ContextNode;
import unnamed.ContextRoot;
import unnamed.ContextScope;
import unnamed.Guard;
import unnamed.ModelObject;
import unnamed.OwnerHandle;
import unnamed.ParentHost;
import unnamed.ReferenceHolder;
import unnamed.ReferenceTarget;
import unnamed.Referent;

public abstract class ReferenceValueBase extends ModelObject implements ReferenceHolder {
    /**
     * Starts as the empty string and is kept non-null by setName's precondition.
     */
    protected String name = "";
    protected ReferenceTarget value;
    /**
     * One ChangeSupport per instance; the map is created on first registration and an entry is
     * dropped when its last listener is removed.
     */
    private static HashMap valueListeners;
    private static HashMap nameListeners;
    static final boolean assertionsDisabled = !ReferenceValueBase.class.desiredAssertionStatus();

    protected ReferenceValueBase() {

    }

    /**
     * Initial binding: it neither records a change nor notifies listeners, unlike
     * setValueInternal. The value must be non-null, and it is owned by the context's value host.
     */
    protected final void bindValue(final ReferenceTarget value, final String name) {
        if (!ReferenceValueBase.assertionsDisabled && !Guard.check(value != null)) {
            throw new AssertionError();
        }
        this.value = value;
        this.value.setOwner(this.getContext().getValueHost(), this);
        this.name = name;
    }

    public abstract OwnerDevice getDevice();

    public ReferenceContext getContext() {
        // Every path that needs the value or name host goes through here, so subclasses must
        // override it before those paths run.
        throw new IllegalStateException();
    }

    public ReferenceTarget getValue() {
        if (!ReferenceValueBase.assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        }
        return this.value;
    }

    public ObjectValueRef createReference() {
        if (!ReferenceValueBase.assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        }
        return new ObjectValueRef(this, this.getContext().getValueHost());
    }

    /**
     * The final public entry point; subclasses customise behaviour through assignTarget instead.
     */
    public final void setTarget(final Referent value) {
        if (!ReferenceValueBase.assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        }
        this.assignTarget(value);
    }

    protected void assignTarget(final Referent value) {
        if (!ReferenceValueBase.assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        }
        // The cast below relies on the target being a ReferenceTarget; with assertions off, any
        // other Referent fails with ClassCastException.
        if (!ReferenceValueBase.assertionsDisabled && !Guard.check(value instanceof ReferenceTarget)) {
            throw new AssertionError();
        }
        if (!ReferenceValueBase.assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        }
        this.setValueInternal((ReferenceTarget) value);
    }

    protected void setValueInternal(final ReferenceTarget value) {
        if (!ReferenceValueBase.assertionsDisabled && !Guard.check(value != null)) {
            throw new AssertionError();
        }
        if (!ReferenceValueBase.assertionsDisabled && !Guard.check(value instanceof ReferenceTarget)) {
            throw new AssertionError();
        }
        if (!ReferenceValueBase.assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        }
        // An equal value is a no-op with no record and no events. The new value must be non-null
        // because equals is called on it.
        if (!value.equals(this.value)) {
            // The change is recorded before any state moves, so the record is made while the old
            // value is still held.
            recordTargetChange(this.getContext().getValueHost(), this, value, true);
            final ReferenceTarget oldValue = this.value;
            this.value = value;
            if (value != null) {
                value.setOwner(this.getContext().getValueHost(), this);
                adoptTarget(value);
            }
            this.afterValueChange(oldValue);
            if (valueListeners != null) {
                final ChangeSupport listener = (ChangeSupport) valueListeners
                        .get(this);
                if (listener != null) {
                    final ObjectValueRef ref = new ObjectValueRef(this, this.getContext().getValueHost());
                    listener.fireValueChanged(ref, value, oldValue);
                }
            }
            // The old value keeps its owner until the hook and listeners have run, and is then
            // detached.
            if (oldValue != null) {
                oldValue.setOwner((ParentHost) null, (ChangeContext) null);
            }
        }
    }

    /**
     * A hook that runs after the new value is installed and owned, but before listeners fire.
     */
    protected void afterValueChange(final ReferenceTarget oldValue) {
        if (!ReferenceValueBase.assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        }
    }

    public void addValueListener(final ChangeListener listener) {
        if (!ReferenceValueBase.assertionsDisabled && !Guard.check(listener != null)) {
            throw new AssertionError();
        }
        if (!ReferenceValueBase.assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        }
        // Lazy creation means instances with no listeners add no map entries.
        if (ReferenceValueBase.valueListeners == null) {
            ReferenceValueBase.valueListeners = new HashMap();
        }
        ChangeSupport support = (ChangeSupport) ReferenceValueBase.valueListeners
                .get(this);
        if (support == null) {
            support = new ChangeSupport();
            ReferenceValueBase.valueListeners.put(this, support);
        }
        support.addListener(listener);
    }

    public void removeValueListener(final ChangeListener listener) {
        if (!ReferenceValueBase.assertionsDisabled && !Guard.check(listener != null)) {
            throw new AssertionError();
        }
        if (!ReferenceValueBase.assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        }
        if (!ReferenceValueBase.assertionsDisabled
                && !Guard.check(ReferenceValueBase.valueListeners != null)) {
            throw new AssertionError();
        }
        // With assertions off, removing a listener from an instance that never registered one does
        // nothing.
        if (ReferenceValueBase.valueListeners != null) {
            final ChangeSupport support = (ChangeSupport) ReferenceValueBase.valueListeners
                    .get(this);
            if (!ReferenceValueBase.assertionsDisabled
                    && !Guard.check(support != null)) {
                throw new AssertionError();
            }
            if (support != null) {
                support.removeListener(listener);
                // Dropping the empty entry stops the static map from keeping this instance as a
                // key.
                if (support.getListenerCount() == 0) {
                    ReferenceValueBase.valueListeners.remove(this);
                }
            }
        }
    }

    @Override
    public StringValueRef createValueRef() {
        if (!ReferenceValueBase.assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        }
        return new StringValueRef(this, this.getContext().getNameHost());
    }

    public String getName() {
        if (!ReferenceValueBase.assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        }
        return this.name;
    }

    protected void setName(final String name) {
        if (!ReferenceValueBase.assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        }
        if (!ReferenceValueBase.assertionsDisabled && !Guard.check(name != null)) {
            throw new AssertionError();
        }
        // Equal names change nothing. A change from "" to "Bus" records the change, calls
        // onNameChanged("") and fires (ref, "Bus", "") to registered listeners.
        if (!name.equals(this.name)) {
            recordNameChange(this.getContext().getNameHost(), this, name);
            final String oldName = this.name;
            this.name = name;
            this.onNameChanged(oldName);
            if (ReferenceValueBase.nameListeners != null) {
                final ChangeSupport listener = (ChangeSupport) ReferenceValueBase.nameListeners
                        .get(this);
                if (listener != null) {
                    final StringValueRef ref = this.createValueRef();
                    listener.fireValueChanged(ref, name, oldName);
                }
            }
        }
    }

    /**
     * A hook called after the name field is updated and before name listeners fire.
     */
    protected void onNameChanged(final String oldName) {
        if (!ReferenceValueBase.assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        }
    }

    public void addNameListener(final ChangeListener listener) {
        if (!ReferenceValueBase.assertionsDisabled && !Guard.check(listener != null)) {
            throw new AssertionError();
        }
        if (!ReferenceValueBase.assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        }
        // Mirrors addValueListener but uses the separate name map, so value and name listeners
        // never see each other's events.
        if (ReferenceValueBase.nameListeners == null) {
            ReferenceValueBase.nameListeners = new HashMap();
        }
        ChangeSupport support = (ChangeSupport) ReferenceValueBase.nameListeners
                .get(this);
        if (support == null) {
            support = new ChangeSupport();
            ReferenceValueBase.nameListeners.put(this, support);
        }
        support.addListener(listener);
    }

    public void removeNameListener(final ChangeListener listener) {
        if (!ReferenceValueBase.assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        }
        if (!ReferenceValueBase.assertionsDisabled
                && !Guard.check(ReferenceValueBase.nameListeners != null)) {
            throw new AssertionError();
        }
        if (ReferenceValueBase.nameListeners != null) {
            final ChangeSupport support = (ChangeSupport) ReferenceValueBase.nameListeners
                    .get(this);
            if (!ReferenceValueBase.assertionsDisabled
                    && !Guard.check(support != null)) {
                throw new AssertionError();
            }
            if (support != null) {
                support.removeListener(listener);
                // Same cleanup rule as for value listeners: the entry goes once no listeners
                // remain.
                if (support.getListenerCount() == 0) {
                    ReferenceValueBase.nameListeners.remove(this);
                }
            }
        }
    }

    @Override
    public ContextRoot getContextRoot() {
        return this.getContext();
    }

    @Override
    public ModelObject getParentObject() {
        return this.getDevice();
    }

    @Override
    public ContextNode getContextNode() {
        return this.getContext();
    }

    @Override
    public OwnerNode getOwnerNode() {
        return this.getDevice();
    }

    @Override
    public ContextHolder getContextHolder() {
        return this.getContext();
    }

    @Override
    public OwnerHandle getOwnerHandle() {
        return this.getDevice();
    }

    @Override
    public ChangeContext getChangeContext() {
        return this.getDevice();
    }

    @Override
    public ContextScope getContextScope() {
        return this.getContext();
    }

    @Override
    public Object clone() {
        return this.getDevice();
    }

    @Override
    public Referent getTarget() {
        return this.getValue();
    }
}
