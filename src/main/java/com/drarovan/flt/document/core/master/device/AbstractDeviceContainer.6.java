/*
 * Keeps a device container's state: five properties (soloed, enabled, position, active, expanded)
 * and an ordered list of DeviceEntry items. Each property follows one chain. A final setter opens
 * an EditSession when one exists, an apply step forwards to an update step, and the update step
 * records the change, stores the value, calls an overridable hook with the old value and then
 * notifies listeners. Listeners live in static HashMaps shared by every container and keyed by the
 * container itself. The device list is created on first insert and set back to null when cleared,
 * and each list edit is recorded before listeners hear of it.
 */
package com.drarovan.flt.document.core.master.device;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import unnamed.Chain;
import unnamed.ChannelMode;
import unnamed.CreationSource;
import unnamed.DeviceContainer;
import unnamed.DeviceEntry;
import unnamed.DeviceHost;
import unnamed.DocumentObject;
import unnamed.Guard;
import unnamed.ModelItem;

/**
 * Subclasses react to property changes by overriding the on...Changed hooks. Each hook runs after
 * the field already holds its new value and before listeners are notified.
 */
public abstract class AbstractDeviceContainer extends DocumentObject implements DeviceContainer {
    // Listener registries keyed by instance, created on first registration.
    private static HashMap ownerListeners;
    private static HashMap labelListeners;
    private static HashMap armedListeners;
    private static HashMap hostListeners;
    private static HashMap channelModeListeners;
    private static HashMap childrenListeners;
    /**
     * Holds one ChangeSupport per container for changes to the soloed flag stored in dirty2.
     * addSoloedListener fills it and removeSoloedListener drains it.
     */
    private static HashMap longStates;
    /**
     * Holds one ChangeSupport per container for changes to enabled3. It is read by updateEnabled
     * and maintained by addEnabledListener4 and removeEnabledListener.
     */
    private static HashMap enabledListeners2;
    /**
     * Holds one ChangeSupport per container for changes to the position stored in order.
     * addPositionListener and removePositionListener maintain it, and updatePosition reads it.
     */
    private static HashMap closingListeners;
    /**
     * Holds one ChangeSupport per container for changes to active2. It is maintained by
     * addActiveListener and removeActiveListener.
     */
    private static HashMap activeListeners;
    /**
     * Read by updateExpanded, which notifies only when an entry for this container is present.
     */
    private static HashMap expandedListeners;
    protected byte kind = 0;
    protected String label = "";
    /**
     * Backing value for getPosition. It changes only through updatePosition, so every change is
     * recorded and announced.
     */
    protected int order = 0;
    protected List children;
    protected List childItems;
    protected Lane focusedChild;
    protected boolean armed2 = false;
    protected ContainerOwner owner;
    protected DeviceHost host;
    protected Chain chain;
    protected CreationSource creationSource = CreationSource.FROM_PLUGIN;
    protected boolean loaded = false;
    protected boolean bypassed = false;
    protected Device contextInfo;
    protected String windowTitle = "Computing window title...";
    protected unnamed.Slot firstSlot;
    protected unnamed.Slot secondSlot;
    protected unnamed.Slot thirdSlot;
    protected unnamed.Slot fourthSlot;
    protected unnamed.Slot fifthSlot;
    protected unnamed.Slot sixthSlot;
    protected unnamed.Slot seventhSlot;
    protected unnamed.Slot eighthSlot;

    protected ChannelMode channelMode = ChannelMode.AUDIO_TO_AUDIO;

    /**
     * True when assertions are off for this class. In that case every Guard.check precondition
     * below is skipped entirely, Guard.check is never called, and no AssertionError can be thrown.
     * With assertions on, any check that yields false throws AssertionError before the method
     * changes anything.
     */
    static final boolean assertionsDisabled = !AbstractDeviceContainer.class.desiredAssertionStatus();

    protected int index = 0;
    protected boolean expanded = false;
    /**
     * Backing value for isEnabled. It starts false and is written only by updateEnabled.
     */
    protected boolean enabled3 = false;
    /**
     * Soloed state, starting false. updateSoloed is the only writer.
     */
    protected boolean dirty2 = false;
    /**
     * Backing value for isActive. It is written only by updateActive.
     */
    protected boolean active2 = false;
    /**
     * Device list. It stays null until the first insertDevice and becomes null again after
     * clearDeviceList, so every reader treats null as an empty list.
     */
    protected List children3;


    /**
     * Unlike the other setters, this opens no EditSession and goes straight to the update step.
     */
    protected void setSoloed(boolean value) {
        if (!assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        } else {
            this.updateSoloed(value);
        }
    }

    protected void updateSoloed(boolean value) {
        if (!assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        } else {
            // Setting the value it already holds returns at once, with nothing recorded, no hook
            // call and no notification. For example, with dirty2 false, setSoloed(false) changes
            // nothing.
            if (value != this.dirty2) {
                // recordChange runs while dirty2 still holds the previous value, so it sees the
                // state before the change.
                this.recordChange(this.getContext().soloedAttribute(), this, value);
                boolean oldValue = this.dirty2;
                this.dirty2 = value;
                // The hook is handed the previous value, not the new one. The field already holds
                // the new value at this point.
                this.onSoloedChanged(oldValue);
                if (longStates != null) {
                    unnamed.ChangeSupport cs = (unnamed.ChangeSupport) longStates.get(this);
                    if (cs != null) {
                        // Listeners receive the ref from getIndexLink(), then the new value, then
                        // the old one.
                        cs.fireValueChanged(this.getIndexLink(), value, oldValue);
                    }
                }
            }

        }
    }

    /**
     * Does nothing but the access check. Subclasses override it, and it is called once per real
     * change with the value from before that change.
     */
    protected void onSoloedChanged(boolean newSoloed) {
        if (!assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        }
    }

    /**
     * Creates the static map and this container's ChangeSupport the first time they are needed.
     * The same listener object can be passed here more than once; what happens then depends on
     * ChangeSupport.
     */
    public void addSoloedListener(unnamed.ChangeListener changeListener) {
        if (!assertionsDisabled && !Guard.check(changeListener != null)) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        } else {
            if (longStates == null) {
                longStates = new HashMap();
            }

            unnamed.ChangeSupport cs = (unnamed.ChangeSupport) longStates.get(this);
            if (cs == null) {
                cs = new unnamed.ChangeSupport();
                longStates.put(this, cs);
            }

            ((unnamed.ChangeSupport) cs).addListener(changeListener);
        }
    }

    /**
     * When the last listener goes, the container's entry is removed, so the static map no longer
     * keeps a reference to this container. With assertions off, removing from a container that has
     * no entry does nothing.
     */
    public void removeSoloedListener(unnamed.ChangeListener changeListener) {
        if (!assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !Guard.check(longStates != null)) {
            throw new AssertionError();
        } else {
            if (longStates != null) {
                unnamed.ChangeSupport cs = (unnamed.ChangeSupport) longStates.get(this);
                if (!assertionsDisabled && !Guard.check(cs != null)) {
                    throw new AssertionError();
                }

                if (cs != null) {
                    cs.removeListener(changeListener);
                    if (((unnamed.ChangeSupport) cs).getListenerCount() == 0) {
                        longStates.remove(this);
                    }
                }
            }

        }
    }

    @Override
    public com.drarovan.ramona.core.BoolValueRef getEnabledParameter() {
        if (!assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        } else {
            // Builds a new BoolValueRef on every call, pairing this container with the enabled
            // attribute. Nothing is cached here.
            return new com.drarovan.ramona.core.BoolValueRef(this, this.getContext().enabledAttribute());
        }
    }

    @Override
    public boolean isEnabled() {
        if (!assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        } else {
            return this.enabled3;
        }
    }

    /**
     * EditSession.of may return null. In that case the value is applied with no begin or commit.
     * Otherwise begin runs before the change and commit after it, so the session covers the
     * record, the hook and the listener calls.
     */
    public final void setEnabled(boolean enabled) {
        if (!assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        } else {
            com.drarovan.ramona.core.EditSession transaction = com.drarovan.ramona.core.EditSession.of(this);
            if (transaction != null) {
                transaction.begin(this.getEnabledParameter(), Boolean.valueOf(enabled));
            }

            this.applyEnabled3(enabled);
            if (transaction != null) {
                transaction.commit();
            }

        }
    }

    protected void applyEnabled3(boolean newEnabled) {
        if (!assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        } else {
            this.updateEnabled(newEnabled);
        }
    }

    /**
     * Same sequence as updateSoloed: if the value is unchanged nothing happens; otherwise it
     * records, stores, calls the hook with the old value, then notifies listeners.
     */
    protected void updateEnabled(boolean value) {
        if (!assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        } else {
            if (value != this.enabled3) {
                this.recordChange(this.getContext().enabledAttribute(), this, value);
                boolean oldValue = this.enabled3;
                this.enabled3 = value;
                this.onEnabledChanged4(oldValue);
                if (enabledListeners2 != null) {
                    unnamed.ChangeSupport cs = (unnamed.ChangeSupport) enabledListeners2.get(this);
                    if (cs != null) {
                        // Listeners get a fresh enabled ref, then the new value, then the old one.
                        cs.fireValueChanged(this.getEnabledParameter(), value, oldValue);
                    }
                }
            }

        }
    }

    protected void onEnabledChanged4(boolean newEnabled) {
        if (!assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        }
    }

    /**
     * Registers the listener in this container's ChangeSupport under enabledListeners2, creating
     * the map and the entry lazily.
     */
    public void addEnabledListener4(unnamed.ChangeListener changeListener) {
        if (!assertionsDisabled && !Guard.check(changeListener != null)) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        } else {
            if (enabledListeners2 == null) {
                enabledListeners2 = new HashMap();
            }

            unnamed.ChangeSupport cs = (unnamed.ChangeSupport) enabledListeners2.get(this);
            if (cs == null) {
                cs = new unnamed.ChangeSupport();
                enabledListeners2.put(this, cs);
            }

            ((unnamed.ChangeSupport) cs).addListener(changeListener);
        }
    }

    /**
     * Drops this container's entry once its listener count reaches zero.
     */
    public void removeEnabledListener(unnamed.ChangeListener changeListener) {
        if (!assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !Guard.check(enabledListeners2 != null)) {
            throw new AssertionError();
        } else {
            if (enabledListeners2 != null) {
                unnamed.ChangeSupport cs = (unnamed.ChangeSupport) enabledListeners2.get(this);
                if (!assertionsDisabled && !Guard.check(cs != null)) {
                    throw new AssertionError();
                }

                if (cs != null) {
                    cs.removeListener(changeListener);
                    if (((unnamed.ChangeSupport) cs).getListenerCount() == 0) {
                        enabledListeners2.remove(this);
                    }
                }
            }

        }
    }

    @Override
    public com.drarovan.ramona.core.IntValueRef getPositionParameter() {
        if (!assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        } else {
            return new com.drarovan.ramona.core.IntValueRef(this, this.getContext().positionAttribute());
        }
    }

    public int getPosition() {
        if (!assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        } else {
            return this.order;
        }
    }

    /**
     * Same transaction pattern as setEnabled, with the value boxed to an Integer for begin.
     */
    public final void setPosition(int value) {
        if (!assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        } else {
            com.drarovan.ramona.core.EditSession transaction = com.drarovan.ramona.core.EditSession.of(this);
            if (transaction != null) {
                transaction.begin(this.getPositionParameter(), Integer.valueOf(value));
            }

            this.applyPosition2(value);
            if (transaction != null) {
                transaction.commit();
            }

        }
    }

    /**
     * The clamp covers the whole int range, so every int passes through unchanged. For example, -5
     * stays -5 and 2147483647 stays 2147483647.
     */
    protected void applyPosition2(int newPosition) {
        if (!assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        } else {
            this.updatePosition(Math.min(Math.max(newPosition, -2147483648), 2147483647));
        }
    }

    /**
     * Both bound checks hold for any int, so only the access check can fail here.
     */
    protected void updatePosition(int value) {
        if (!assertionsDisabled && !Guard.check(value >= -2147483648)) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !Guard.check(value <= 2147483647)) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        } else {
            // An unchanged position is a no-op. Otherwise the change is recorded, order is
            // updated, the hook receives the old position, and listeners registered in
            // closingListeners get the new and old values.
            if (value != this.order) {
                this.recordChange(this.getContext().positionAttribute(), this, value);
                int oldValue = this.order;
                this.order = value;
                this.onPositionChanged2(oldValue);
                if (closingListeners != null) {
                    unnamed.ChangeSupport cs = (unnamed.ChangeSupport) closingListeners.get(this);
                    if (cs != null) {
                        cs.fireValueChanged(this.getPositionParameter(), value, oldValue);
                    }
                }
            }

        }
    }

    protected void onPositionChanged2(int newPosition) {
        if (!assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        }
    }

    /**
     * Position listeners are kept in closingListeners. This method and removePositionListener are
     * the only ones shown that change that map.
     */
    public void addPositionListener(unnamed.ChangeListener changeListener) {
        if (!assertionsDisabled && !Guard.check(changeListener != null)) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        } else {
            if (closingListeners == null) {
                closingListeners = new HashMap();
            }

            unnamed.ChangeSupport cs = (unnamed.ChangeSupport) closingListeners.get(this);
            if (cs == null) {
                cs = new unnamed.ChangeSupport();
                closingListeners.put(this, cs);
            }

            ((unnamed.ChangeSupport) cs).addListener(changeListener);
        }
    }

    public void removePositionListener(unnamed.ChangeListener changeListener) {
        if (!assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !Guard.check(closingListeners != null)) {
            throw new AssertionError();
        } else {
            if (closingListeners != null) {
                unnamed.ChangeSupport cs = (unnamed.ChangeSupport) closingListeners.get(this);
                if (!assertionsDisabled && !Guard.check(cs != null)) {
                    throw new AssertionError();
                }

                if (cs != null) {
                    cs.removeListener(changeListener);
                    if (((unnamed.ChangeSupport) cs).getListenerCount() == 0) {
                        closingListeners.remove(this);
                    }
                }
            }

        }
    }

    /**
     * Returns a read-only view backed by children3, so later inserts and removals show through it.
     * After clearDeviceList the field becomes null, but a view taken earlier still wraps the old
     * list object.
     */
    public List getDevices() {
        if (!assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        } else {
            return this.children3 == null ? Collections.EMPTY_LIST : Collections.unmodifiableList(this.children3);
        }
    }

    public com.drarovan.ramona.core.ListValueRef getDevicesParameter() {
        if (!assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        } else {
            return new com.drarovan.ramona.core.ListValueRef(this, this.getContext().devicesAttribute());
        }
    }

    /**
     * Returns 0 while the list is null, so appendDevice and the index checks work on a fresh
     * container.
     */
    public int getDeviceCount2() {
        if (!assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        } else {
            return this.children3 == null ? 0 : this.children3.size();
        }
    }

    /**
     * Valid indexes are 0 up to count minus 1. With assertions off, a bad index fails inside
     * List.get, and a null list fails with a NullPointerException.
     */
    public DeviceEntry getDevice(int index) {
        if (!assertionsDisabled && !Guard.check(index >= 0)) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !Guard.check(index < this.getDeviceCount2())) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        } else {
            return (DeviceEntry) this.children3.get(index);
        }
    }

    /**
     * Returns -1 when the list is null or does not contain the device. The lookup uses
     * List.indexOf, which compares with equals.
     */
    public int indexOfDevice(ModelItem device) {
        if (!assertionsDisabled && !Guard.check(device != null)) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !Guard.check(device instanceof DeviceEntry)) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        } else {
            return this.children3 == null ? -1 : this.children3.indexOf(device);
        }
    }

    /**
     * An overridable entry point. The base version only forwards to insertDevice, so all of
     * insertDevice's preconditions apply.
     */
    public void addDevice(DeviceEntry device, int index) {
        if (!assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        } else {
            this.insertDevice(device, index);
        }
    }


    /**
     * Appends by inserting at the current count. For example, with 3 devices the new one goes to
     * index 3, the end of the list.
     */
    public final void appendDevice(DeviceEntry device) {
        if (!assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        } else {
            this.addDevice(device, this.getDeviceCount2());
        }
    }

    public void removeAllDevices() {
        if (!assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        } else {
            this.clearDeviceList();
        }
    }

    /**
     * The preconditions forbid adding the same device twice and allow index from 0 to count
     * inclusive. For example, with 2 devices the valid indexes are 0, 1 and 2.
     */
    public void insertDevice(DeviceEntry device, int index) {
        if (!assertionsDisabled && !Guard.check(device != null)) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !Guard.check(this.children3 == null || !this.children3.contains(device))) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !Guard.check(index >= 0 && index <= this.getDeviceCount2())) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        } else {
            // Creates the list on first use. This is also how a container recovers after
            // clearDeviceList has reset the list to null.
            if (this.children3 == null) {
                this.children3 = new ArrayList();
            }

            // The insert is recorded before the list changes. Listeners are notified afterwards,
            // so they find the device already at index.
            recordInsert(this.getContext().devicesAttribute(), this, device, index);
            this.children3.add(index, device);
            if (deviceListeners != null) {
                unnamed.CollectionObserverSet cs = (unnamed.CollectionObserverSet) deviceListeners.get(this);
                if (cs != null) {
                    // Reports exactly one item added at index, using a newly built devices ref.
                    cs.fireItemsAdded(new com.drarovan.ramona.core.ListValueRef(this, this.getContext().devicesAttribute()), index, 1);
                }
            }

        }
    }

    /**
     * The caller must pass a device together with its exact current index. For example, with list
     * [a, b, c], removing b needs notifyDeviceRemoved(b, 1).
     */
    protected void notifyDeviceRemoved(DeviceEntry device, int index) {
        if (!assertionsDisabled && !Guard.check(device != null)) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !Guard.check(this.children3 != null)) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !Guard.check(this.children3.contains(device))) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !Guard.check(index >= 0 && index < this.children3.size())) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !Guard.check(((DeviceEntry) this.children3.get(index)).equals(device))) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        } else {
            // The removal is recorded and listeners are notified while the device is still in the
            // list. Only then is it removed, so listeners can still read it at index.
            this.recordRemove(this.getContext().devicesAttribute(), this, device, index, false);
            if (deviceListeners != null) {
                unnamed.CollectionObserverSet cs = (unnamed.CollectionObserverSet) deviceListeners.get(this);
                if (cs != null) {
                    cs.fireItemsRemoved(new com.drarovan.ramona.core.ListValueRef(this, this.getContext().devicesAttribute()), index, 1);
                }
            }

            this.children3.remove(index);
        }
    }

    /**
     * A null or empty list produces no record and no notification. Otherwise one clear is recorded
     * and one removal event covers the whole list. For example, 4 devices gives
     * fireItemsRemoved(ref, 0, 4), and then the list is dropped.
     */
    protected void clearDeviceList() {
        if (!assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        } else if (this.children3 != null && !this.children3.isEmpty()) {
            recordClear(this.getContext().devicesAttribute(), this);
            if (deviceListeners != null) {
                unnamed.CollectionObserverSet cs = (unnamed.CollectionObserverSet) deviceListeners.get(this);
                if (cs != null) {
                    cs.fireItemsRemoved(new com.drarovan.ramona.core.ListValueRef(this, this.getContext().devicesAttribute()), 0, this.children3.size());
                }
            }

            // The field is set to null rather than emptied, so getDevices returns the shared empty
            // list and getDeviceCount2 returns 0 until the next insert.
            this.children3 = null;
        }
    }

    /**
     * Holds one CollectionObserverSet per container for edits to the device list. insertDevice,
     * notifyDeviceRemoved and clearDeviceList read it.
     */
    private static HashMap deviceListeners;

    /**
     * Each listener is registered together with a devices ref from getDevicesParameter. Both the
     * map and the per-container set are created on first use.
     */
    public void addDeviceListener2(unnamed.CollectionListener collectionListener) {
        if (!assertionsDisabled && !Guard.check(collectionListener != null)) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        } else {
            if (deviceListeners == null) {
                deviceListeners = new HashMap();
            }

            unnamed.CollectionObserverSet cs = (unnamed.CollectionObserverSet) deviceListeners.get(this);
            if (cs == null) {
                cs = new unnamed.CollectionObserverSet();
                deviceListeners.put(this, cs);
            }

            ((unnamed.CollectionObserverSet) cs).addListener(this.getDevicesParameter(), collectionListener);
        }
    }

    /**
     * Passes a freshly built devices ref along with the listener. The container's entry is removed
     * once the set reports isEmpty.
     */
    public void removeDeviceListener(unnamed.CollectionListener collectionListener) {
        if (!assertionsDisabled && !Guard.check(collectionListener != null)) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !Guard.check(deviceListeners != null)) {
            throw new AssertionError();
        } else {
            if (deviceListeners != null) {
                unnamed.CollectionObserverSet cs = (unnamed.CollectionObserverSet) deviceListeners.get(this);
                if (!assertionsDisabled && !Guard.check(cs != null)) {
                    throw new AssertionError();
                }

                if (cs != null) {
                    cs.removeListener(this.getDevicesParameter(), collectionListener);
                    if (((unnamed.CollectionObserverSet) cs).isEmpty()) {
                        deviceListeners.remove(this);
                    }
                }
            }

        }
    }

    @Override
    public com.drarovan.ramona.core.BoolValueRef getActiveParameter() {
        if (!assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        } else {
            return new com.drarovan.ramona.core.BoolValueRef(this, this.getContext().activeAttribute());
        }
    }

    @Override
    public boolean isActive() {
        if (!assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        } else {
            return this.active2;
        }
    }

    /**
     * Same transaction pattern as setEnabled, applied to the active flag.
     */
    @Override
    public final void setActive(boolean active) {
        if (!assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        } else {
            com.drarovan.ramona.core.EditSession transaction = com.drarovan.ramona.core.EditSession.of(this);
            if (transaction != null) {
                transaction.begin(this.getActiveParameter(), Boolean.valueOf(active));
            }

            this.applyActive(active);
            if (transaction != null) {
                transaction.commit();
            }

        }
    }

    protected void applyActive(boolean newActive) {
        if (!assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        } else {
            this.updateActive(newActive);
        }
    }

    /**
     * Same sequence as the other update steps: an unchanged value does nothing. Otherwise it
     * records, stores active2, calls onActiveChanged with the old value, and notifies
     * activeListeners.
     */
    protected void updateActive(boolean value) {
        if (!assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        } else {
            if (value != this.active2) {
                this.recordChange(this.getContext().activeAttribute(), this, value);
                boolean oldValue = this.active2;
                this.active2 = value;
                this.onActiveChanged(oldValue);
                if (activeListeners != null) {
                    unnamed.ChangeSupport cs = (unnamed.ChangeSupport) activeListeners.get(this);
                    if (cs != null) {
                        cs.fireValueChanged(this.getActiveParameter(), value, oldValue);
                    }
                }
            }

        }
    }

    /**
     * An empty hook for subclasses, called after active2 has changed. Its argument is the value
     * before the change.
     */
    protected void onActiveChanged(boolean oldActive) {
        if (!assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        }
    }

    /**
     * Registers the listener in this container's ChangeSupport under activeListeners, creating the
     * map and the entry lazily.
     */
    @Override
    public void addActiveListener(unnamed.ChangeListener changeListener) {
        if (!assertionsDisabled && !Guard.check(changeListener != null)) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        } else {
            if (activeListeners == null) {
                activeListeners = new HashMap();
            }

            unnamed.ChangeSupport cs = (unnamed.ChangeSupport) activeListeners.get(this);
            if (cs == null) {
                cs = new unnamed.ChangeSupport();
                activeListeners.put(this, cs);
            }

            cs.addListener(changeListener);
        }
    }

    /**
     * Removes the listener and drops this container's entry once none are left. With assertions
     * off, a call with no registered entry is ignored.
     */
    @Override
    public void removeActiveListener(unnamed.ChangeListener changeListener) {
        if (!assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        } else if (!assertionsDisabled && !Guard.check(activeListeners != null)) {
            throw new AssertionError();
        } else {
            if (activeListeners != null) {
                unnamed.ChangeSupport cs = (unnamed.ChangeSupport) activeListeners.get(this);
                if (!assertionsDisabled && !Guard.check(cs != null)) {
                    throw new AssertionError();
                }

                if (cs != null) {
                    cs.removeListener(changeListener);
                    if (cs.getListenerCount() == 0) {
                        activeListeners.remove(this);
                    }
                }
            }

        }
    }

    /**
     * Builds a new BoolValueRef for the expanded attribute on every call. It is used both for
     * EditSession.begin and for notifications.
     */
    public com.drarovan.ramona.core.BoolValueRef getExpandedParameter() {
        if (!assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        } else {
            return new com.drarovan.ramona.core.BoolValueRef(this, this.getContext().expandedAttribute());
        }
    }

    public boolean isExpanded() {
        if (!assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        } else {
            return this.expanded;
        }
    }

    /**
     * Same transaction pattern as setEnabled, applied to the expanded flag.
     */
    public final void setExpanded(boolean expanded) {
        if (!assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        } else {
            com.drarovan.ramona.core.EditSession transaction = com.drarovan.ramona.core.EditSession.of(this);
            if (transaction != null) {
                transaction.begin(this.getExpandedParameter(), Boolean.valueOf(expanded));
            }

            this.applyExpanded(expanded);
            if (transaction != null) {
                transaction.commit();
            }

        }
    }

    protected void applyExpanded(boolean newExpanded) {
        if (!assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        } else {
            this.updateExpanded(newExpanded);
        }
    }

    /**
     * An unchanged value does nothing. Otherwise it records the change, stores expanded, calls
     * onExpandedChanged with the old value, and then notifies any entry in expandedListeners.
     */
    protected void updateExpanded(boolean value) {
        if (!assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        } else {
            if (value != this.expanded) {
                this.recordChange(this.getContext().expandedAttribute(), this, value);
                boolean oldValue = this.expanded;
                this.expanded = value;
                this.onExpandedChanged(oldValue);
                if (expandedListeners != null) {
                    unnamed.ChangeSupport cs = (unnamed.ChangeSupport) expandedListeners.get(this);
                    if (cs != null) {
                        cs.fireValueChanged(this.getExpandedParameter(), value, oldValue);
                    }
                }
            }

        }
    }

    /**
     * An empty hook for subclasses, called after expanded has changed. Its argument is the value
     * before the change.
     */
    protected void onExpandedChanged(boolean oldExpanded) {
        if (!assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        }
    }
}
