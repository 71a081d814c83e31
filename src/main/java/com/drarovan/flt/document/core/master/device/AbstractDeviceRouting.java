/*
 * Maintains a routing element's two child nodes, each built by an abstract factory method and tied
 * to this element under a property key taken from the host. Children are created in initialize,
 * and read fills in any child still missing after deserialization. Replacing a child follows one
 * sequence: record the change, store the new node, parent and adopt it, run an overridable hook,
 * notify the listeners registered for this instance in a static map, then detach the old node. The
 * host comes from Guard.host(), and the owning view is looked up through it.
 */
package com.drarovan.flt.document.core.master.device;

import com.drarovan.base.serial.InvalidDocumentException;

import java.util.HashMap;

import unnamed.Guard;

public abstract class AbstractDeviceRouting extends unnamed.DocumentElement implements unnamed.RoutingElement {
    /**
     * Set once initialize or read has run, unless createFirstChild returns null.
     */
    protected unnamed.FirstChildNode firstChild;
    /**
     * Listeners for first-child changes, keyed by instance and shared by all routings; addListener
     * and removeListener manage it, and only setFirstChildItem fires it.
     */
    private static HashMap<AbstractDeviceRouting, unnamed.ChangeSupport> changeListeners;
    /**
     * Same layout for second-child changes, managed by addSecondChildListener and
     * removeSecondChildListener.
     */
    private static HashMap<AbstractDeviceRouting, unnamed.ChangeSupport> secondChildListeners;
    protected unnamed.SecondChildNode secondChild;

    protected AbstractDeviceRouting() {}

    protected final void initFields() {}

    /**
     * Both children are created before either is parented, and this initial setup skips
     * recordChange, adoptChild and listeners.
     */
    @Override
    protected void initialize() {
        super.initialize();
        firstChild = createFirstChild();
        secondChild = createSecondChild();
        firstChild.setParent( ((getHost()).firstChildProperty()), this);
        secondChild.setParent( ((getHost()).secondChildProperty()), this);
    }

    protected abstract unnamed.FirstChildNode createFirstChild();

    protected abstract unnamed.SecondChildNode createSecondChild();

    /**
     * Reads the inherited state first, then supplies a fresh default only for a child still null,
     * so a child already set, by initialize or by super.read, is kept.
     */
    @Override
    public void read(com.drarovan.ramona.serial.DocumentInput input) throws InvalidDocumentException {
        super.read(input);
        if ((firstChild == null)) {
            firstChild = createFirstChild();
            firstChild.setParent( ((getHost()).firstChildProperty()), this);
        }
        if ((secondChild == null)) {
            secondChild = createSecondChild();
            secondChild.setParent( ((getHost()).secondChildProperty()), this);
        }
    }

    /**
     * Casts this to DeviceView before the lookup, so on an instance that is not a DeviceView it
     * throws ClassCastException.
     */
    public DeviceView getDeviceView() {
        return Guard.host().lookup((DeviceView) this);
    }

    /**
     * Each call asks Guard.host() again; no host is stored on the instance.
     */
    public DeviceHost getHost() {
        return (Guard.host());
    }

    public unnamed.FirstChildNode getFirstChild() {
        assert unnamed.Guard.check( isAccessible() );
        return firstChild;
    }

    public com.drarovan.ramona.core.ObjectValueRef createFirstReference() {
        assert unnamed.Guard.check( isAccessible() );
        return new com.drarovan.ramona.core.ObjectValueRef( this, ((getHost()).firstChildProperty()) );
    }

    public final void setFirstChild(unnamed.FirstChildItem firstChild) {
        assert unnamed.Guard.check( isAccessible() );
        applyFirstChild(firstChild);
    }

    /**
     * The argument must be a FirstChildNode or the cast throws ClassCastException; null fails the
     * instanceof assertion when assertions are enabled.
     */
    protected void applyFirstChild(unnamed.FirstChildItem firstChild) {
        assert unnamed.Guard.check( isAccessible() );
        assert unnamed.Guard.check( (firstChild instanceof unnamed.FirstChildNode) );
        assert unnamed.Guard.check( isAccessible() );
        setFirstChildItem(((unnamed.FirstChildNode)(firstChild)));
    }

    protected void setFirstChildItem(unnamed.FirstChildNode newItem) {
        assert unnamed.Guard.check( (newItem != null) );
        assert unnamed.Guard.check( (newItem instanceof unnamed.FirstChildNode) );
        assert unnamed.Guard.check( isAccessible() );
        // newItem must be non-null because equals is called on it; an item equal to the current
        // child leaves state, records and listeners untouched.
        if (!(((newItem).equals((firstChild)))))
        {
            // Recorded before the field changes, always with true as the last argument, unlike the
            // parameter class where that flag follows notifying.
            recordChange( ((getHost()).firstChildProperty()), this, newItem, true );
            unnamed.FirstChildNode oldItem = firstChild;
            firstChild = newItem;
            if (newItem != null) {
                newItem.setParent( ((getHost()).firstChildProperty()), this);
                adoptChild(newItem);
            }
            // Runs with firstChild already holding the new node, while the previous one, passed
            // in, is still attached.
            onFirstChildChanged(oldItem);
            if (changeListeners!= null) {
                unnamed.ChangeSupport support = (unnamed.ChangeSupport)(changeListeners.get(this));
                if (support!= null) {
                    support.fireValueChanged( new com.drarovan.ramona.core.ObjectValueRef( this, ((getHost()).firstChildProperty()) ), newItem, oldItem);
                }
            }
            // Detaching comes after the hook and listeners; e.g. replacing A with B records B,
            // parents and adopts B, fires (B, A), then clears A's parent.
            if (oldItem!= null) {
                oldItem.setParent( ((unnamed.ParentHost)(null)), ((com.drarovan.ramona.core.ChangeContext)(null)) );
            }}
    }

    protected void onFirstChildChanged(unnamed.FirstChildNode oldItem) {
        assert unnamed.Guard.check( isAccessible() );
    }

    /**
     * Creates the shared map and this instance's ChangeSupport on first use.
     */
    public void addListener(unnamed.ChangeListener listener) {
        assert unnamed.Guard.check( (listener != null) );
        assert unnamed.Guard.check( isAccessible() );
        if ((changeListeners == null)) {
            changeListeners = new HashMap<AbstractDeviceRouting, unnamed.ChangeSupport>();
        }
        unnamed.ChangeSupport support = (unnamed.ChangeSupport)(changeListeners.get(this));
        if ((support == null)) {
            support = new unnamed.ChangeSupport();
            changeListeners.put(this, support);
        }
        support.addListener(listener);
    }

    public void removeListener(unnamed.ChangeListener listener) {
        assert unnamed.Guard.check( (listener != null) );
        assert unnamed.Guard.check( isAccessible() );
        assert unnamed.Guard.check( (changeListeners != null) );
        if ((changeListeners != null)) {
            unnamed.ChangeSupport support = (unnamed.ChangeSupport)(changeListeners.get(this));
            assert unnamed.Guard.check( (support != null) );
            if ((support != null)) {
                support.removeListener(listener);
                // Removing the last listener drops this instance's entry, so a later addListener
                // starts a new ChangeSupport.
                if (((support.getListenerCount() == 0))) {
                    changeListeners.remove(this);
                }
            }}
    }

    public unnamed.SecondChildNode getSecondChild() {
        assert unnamed.Guard.check( isAccessible() );
        return secondChild;
    }

    public com.drarovan.ramona.core.ObjectValueRef createSecondReference() {
        assert unnamed.Guard.check( isAccessible() );
        return new com.drarovan.ramona.core.ObjectValueRef( this, ((getHost()).secondChildProperty()) );
    }

    public final void setSecondChild(unnamed.SecondChildItem secondChild) {
        assert unnamed.Guard.check( isAccessible() );
        applySecondChild(secondChild);
    }

    protected void applySecondChild(unnamed.SecondChildItem secondChild) {
        assert unnamed.Guard.check( isAccessible() );
        assert unnamed.Guard.check( (secondChild instanceof unnamed.SecondChildNode) );
        assert unnamed.Guard.check( isAccessible() );
        setSecondChildItem(((unnamed.SecondChildNode)(secondChild)));
    }

    /**
     * Mirrors setFirstChildItem for the second child: non-null argument, early return on an equal
     * item, then record, store, parent and adopt, hook, secondChildListeners, and detach of the
     * old node.
     */
    protected void setSecondChildItem(unnamed.SecondChildNode newItem) {
        assert unnamed.Guard.check( (newItem != null) );
        assert unnamed.Guard.check( (newItem instanceof unnamed.SecondChildNode) );
        assert unnamed.Guard.check( isAccessible() );
        if (!(((newItem).equals((secondChild)))))
        {
            recordChange( ((getHost()).secondChildProperty()), this, newItem, true );
            unnamed.SecondChildNode oldItem = secondChild;
            secondChild = newItem;
            if (newItem != null) {
                newItem.setParent( ((getHost()).secondChildProperty()), this);
                adoptChild(newItem);
            }
            onSecondChildChanged(oldItem);
            if (secondChildListeners!= null) {
                unnamed.ChangeSupport support = (unnamed.ChangeSupport)(secondChildListeners.get(this));
                if (support!= null) {
                    support.fireValueChanged( new com.drarovan.ramona.core.ObjectValueRef( this, ((getHost()).secondChildProperty()) ), newItem, oldItem);
                }
            }
            if (oldItem!= null) {
                oldItem.setParent( ((unnamed.ParentHost)(null)), ((com.drarovan.ramona.core.ChangeContext)(null)) );
            }}
    }

    protected void onSecondChildChanged(unnamed.SecondChildNode oldItem) {
        assert unnamed.Guard.check( isAccessible() );
    }

    public void addSecondChildListener(unnamed.ChangeListener listener) {
        assert unnamed.Guard.check( (listener != null) );
        assert unnamed.Guard.check( isAccessible() );
        if ((secondChildListeners == null)) {
            secondChildListeners = new HashMap<AbstractDeviceRouting, unnamed.ChangeSupport>();
        }
        unnamed.ChangeSupport support = (unnamed.ChangeSupport)(secondChildListeners.get(this));
        if ((support == null)) {
            support = new unnamed.ChangeSupport();
            secondChildListeners.put(this, support);
        }
        support.addListener(listener);
    }

    public void removeSecondChildListener(unnamed.ChangeListener listener) {
        assert unnamed.Guard.check( (listener != null) );
        assert unnamed.Guard.check( isAccessible() );
        assert unnamed.Guard.check( (secondChildListeners != null) );
        if ((secondChildListeners != null)) {
            unnamed.ChangeSupport support = (unnamed.ChangeSupport)(secondChildListeners.get(this));
            assert unnamed.Guard.check( (support != null) );
            if ((support != null)) {
                support.removeListener(listener);
                if (((support.getListenerCount() == 0))) {
                    secondChildListeners.remove(this);
                }
            }}
    }

    /**
     * The host node, context node, host scope and context scope views resolve to getHost; the view
     * element, owner node, view node and change context resolve to getDeviceView.
     */
    @Override
    public unnamed.HostNode getHostNode() {
        return getHost();
    }

    @Override
    public unnamed.DocumentElement getViewElement() {
        return getDeviceView();
    }

    @Override
    public unnamed.ContextNode getContextNode() {
        return getHost();
    }

    @Override
    public com.drarovan.ramona.core.DocumentNode getOwnerNode() {
        return getDeviceView();
    }

    @Override
    public unnamed.HostScope getHostScope() {
        return getHost();
    }

    @Override
    public unnamed.ViewNode getViewNode() {
        return getDeviceView();
    }

    @Override
    public com.drarovan.ramona.core.ChangeContext getChangeContext() {
        return getDeviceView();
    }

    @Override
    public unnamed.ContextScope getContextScope() {
        return getHost();
    }

    @Override
    public Object clone() {
        return getDeviceView();
    }

    /**
     * The item accessors return the current children through their getters, so they share the
     * isAccessible assertion.
     */
    @Override
    public unnamed.SecondChildItem getSecondItem() {
        return getSecondChild();
    }

    @Override
    public unnamed.FirstChildItem getFirstItem() {
        return getFirstChild();
    }
}
