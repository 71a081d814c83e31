/*
 * Keeps a container's two child collections, lanes and devices, along with a focused lane, a
 * selected device, an integer index and a boolean flag, and reports every change to per-instance
 * listeners. Each mutator follows the same order: it checks whether the value really changes,
 * calls the matching before-change method with the property from getContext(), updates the field,
 * runs an overridable hook, and then notifies listeners. Listener sets live in static maps keyed
 * by the container. A map is created on the first registration, and a container's entry is dropped
 * when its last listener goes. setIndex and setEnabled2 also wrap the change in any EditSession
 * found for this object.
 */
package com.drarovan.flt.document.core.master.device;

import com.drarovan.ramona.core.BoolValueRef;
import com.drarovan.ramona.core.ChangeContext;
import com.drarovan.ramona.core.DocumentObject;
import com.drarovan.ramona.core.EditSession;
import com.drarovan.ramona.core.IntValueRef;
import com.drarovan.ramona.core.ObjectValueRef;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import unnamed.AbstractDocumentObject;
import unnamed.AttachmentData;
import unnamed.ChangeListener;
import unnamed.ChangeSupport;
import unnamed.CollectionListener;
import unnamed.CollectionObserverSet;
import unnamed.DeviceContainerModel;
import unnamed.DeviceItem;
import unnamed.Guard;
import unnamed.Handle;
import unnamed.LaneItem;
import unnamed.LinkTarget;
import unnamed.PropertyDescriptor;

public abstract class AbstractDeviceContainer extends AbstractDocumentObject implements DeviceContainerModel {

    // Listener registries are static and keyed by the container instance.
    private static HashMap changeLog;

    protected ContainerOwner owner;

    protected String label2 = "";

    protected boolean stateFlag = false;

    protected boolean modeFlag = false;

    protected AttachmentData attachment;

    protected byte mode3 = 0;

    protected byte kind3 = 0;

    private static HashMap callMap;

    protected String caption = "";

    protected String note = "";

    private static HashMap childListeners;

    /**
     * Lane children. This stays null until lanes exist, and clearLanes sets it back to null rather
     * than emptying it.
     */
    protected List lanes;

    private static HashMap messageListeners;

    /**
     * Focused lane, or null. Only setMainChild writes it, so listeners are notified of every
     * change.
     */
    protected Lane focusedChild;

    private static HashMap closeStates;

    /**
     * Device children in order. Null means there are no devices: insertDevice creates the list
     * lazily and clearDevices sets it back to null.
     */
    protected List childItems;

    private static HashMap geometryListeners;

    /**
     * Selected device, or null. Only setContextInfo writes it.
     */
    protected Device contextInfo;

    private static HashMap indexListeners;

    protected int index = 0;

    /**
     * Backing value for isEnabled2. The setter shown here does not assign it directly.
     */
    protected boolean dirty2 = false;

    protected EnabledParameter enabledParameter;

    protected LinkTarget linkTarget;

    protected Handle firstHandle;

    protected Handle secondHandle;

    protected Handle thirdHandle;

    protected Handle fourthHandle;

    protected Handle fifthHandle;

    protected Handle sixthHandle;

    /**
     * Detaches every lane and drops the list. Nothing happens when there are no lanes, so an empty
     * container never triggers beforeListClear or any notification.
     */
    protected void clearLanes() {
        assert (Guard.check(isAccessible()));
        if (lanes != null && !lanes.isEmpty()) {
            beforeListClear(getContext().lanesProperty(), this);
            if (childListeners != null) {
                CollectionObserverSet listeners = (CollectionObserverSet) childListeners.get(this);
                if (listeners != null) {
                    // A single removal event covers the whole range, from 0 to the old size, so
                    // listeners see one bulk change instead of one per lane. It fires before any
                    // lane is detached, so listeners can still read the old children.
                    listeners.fireItemsRemoved(new ChangeContext(this, getContext().lanesProperty()), 0, lanes.size());
                }
            }

            Iterator it = lanes.iterator();
            while (it.hasNext()) {
                Lane lane = (Lane) it.next();
                // Passing a null property and a null parent releases each lane from this
                // container, which lets it be attached somewhere else.
                lane.setParent((PropertyDescriptor) null, (DocumentObject) null);
            }

            lanes = null;
        }
    }

    /**
     * Finds or creates this container's observer set in childListeners. Registration is keyed by
     * getLanesRef(), and removal has to use the same key.
     */
    public void addLaneListener(CollectionListener listener) {
        assert (Guard.check(listener != null));
        assert (Guard.check(isAccessible()));
        if (childListeners == null) {
            childListeners = new HashMap();
        }

        CollectionObserverSet listeners = (CollectionObserverSet) childListeners.get(this);
        if (listeners == null) {
            listeners = new CollectionObserverSet();
            childListeners.put(this, listeners);
        }

        listeners.addListener(getLanesRef(), listener);
    }

    /**
     * The asserts require an earlier registration, but with assertions disabled a missing map or
     * set is just ignored.
     */
    public void removeLaneListener(CollectionListener listener) {
        assert (Guard.check(listener != null));
        assert (Guard.check(isAccessible()));
        assert (Guard.check(childListeners != null));
        if (childListeners != null) {
            CollectionObserverSet listeners = (CollectionObserverSet) childListeners.get(this);
            assert (Guard.check(listeners != null));
            if (listeners != null) {
                listeners.removeListener(getLanesRef(), listener);
                // Dropping the empty set removes this container from the static map, so the map
                // never keeps a container without listeners.
                if (listeners.isEmpty()) {
                    childListeners.remove(this);
                }
            }
        }
    }

    public Lane getFocusedChild() {
        assert (Guard.check(isAccessible()));
        return focusedChild;
    }

    @Override
    public ObjectValueRef getMainChildRef() {
        assert (Guard.check(isAccessible()));
        // Every call builds a fresh reference object naming this container and the focused-child
        // property. It does not return a cached instance.
        return new ObjectValueRef(this, getContext().focusedChildProperty());
    }

    @Override
    public final void setParentLink(LaneItem parent) {
        assert (Guard.check(isAccessible()));
        assignChild(parent);
    }

    /**
     * Only a Lane or null is accepted. Any other LaneItem fails the assert when assertions are
     * enabled, and otherwise fails the cast with a ClassCastException.
     */
    protected void assignChild(LaneItem newNode) {
        assert (Guard.check(isAccessible()));
        assert (Guard.check(newNode == null || newNode instanceof Lane));
        assert (Guard.check(isAccessible()));
        setMainChild((Lane) newNode);
    }

    protected void setMainChild(Lane childNode) {
        assert (Guard.check(childNode == null || childNode instanceof Lane));
        assert (Guard.check(isAccessible()));
        // Changes are detected with equals. For example, null to null does nothing, null to a lane
        // proceeds, and a lane to an equal lane does nothing, so listeners never receive a no-op
        // event.
        if (focusedChild == null && childNode != null || focusedChild != null && !focusedChild.equals(childNode)) {
            // The before-change call runs while focusedChild still holds the old value. The field
            // is then updated, the hook runs, and only after that are listeners notified, with the
            // new value first and the old one second.
            beforeReferenceChange(getContext().focusedChildProperty(), this, childNode, false);
            Lane oldNode = focusedChild;
            focusedChild = childNode;
            onMainChildChanged(oldNode);
            if (messageListeners != null) {
                ChangeSupport changeListeners = (ChangeSupport) messageListeners.get(this);
                if (changeListeners != null) {
                    changeListeners.fireValueChanged(new ObjectValueRef(this, getContext().focusedChildProperty()), childNode, oldNode);
                }
            }
        }
    }

    /**
     * Empty hook that subclasses can override. It runs after the field is updated and before
     * listeners are notified, and it receives the previous lane.
     */
    protected void onMainChildChanged(Lane old) {
        assert (Guard.check(isAccessible()));
    }

    /**
     * Same lazy registration pattern as the lane listeners, but it uses a plain ChangeSupport for
     * the single-valued focused-child property.
     */
    public void addMainChildListener(ChangeListener listener) {
        assert (Guard.check(listener != null));
        assert (Guard.check(isAccessible()));
        if (messageListeners == null) {
            messageListeners = new HashMap();
        }

        ChangeSupport changeListeners = (ChangeSupport) messageListeners.get(this);
        if (changeListeners == null) {
            changeListeners = new ChangeSupport();
            messageListeners.put(this, changeListeners);
        }

        changeListeners.addListener(listener);
    }

    public void removeMainChildListener(ChangeListener listener) {
        assert (Guard.check(listener != null));
        assert (Guard.check(isAccessible()));
        assert (Guard.check(messageListeners != null));
        if (messageListeners != null) {
            ChangeSupport changeListeners = (ChangeSupport) messageListeners.get(this);
            assert (Guard.check(changeListeners != null));
            if (changeListeners != null) {
                changeListeners.removeListener(listener);
                if (changeListeners.getListenerCount() == 0) {
                    messageListeners.remove(this);
                }
            }
        }
    }

    public List getDeviceList() {
        assert (Guard.check(isAccessible()));
        // With no list, the shared empty list is returned. Otherwise callers get a read-only view,
        // which reflects later inserts and removals and cannot be changed through the view.
        return (childItems == null ? (List) Collections.EMPTY_LIST : Collections.unmodifiableList(childItems));
    }

    @Override
    public ChangeContext getChildrenRef() {
        assert (Guard.check(isAccessible()));
        return new ChangeContext(this, getContext().devicesProperty());
    }

    public int getDeviceCount() {
        assert (Guard.check(isAccessible()));
        return (childItems == null ? 0 : childItems.size());
    }

    /**
     * The index must be in the range from 0 to getDeviceCount() minus 1. With assertions disabled,
     * an out-of-range index makes List.get throw, and so does any index when the list is null.
     */
    public Device getDevice2(int at) {
        assert (Guard.check(at >= 0));
        assert (Guard.check(at < getDeviceCount()));
        assert (Guard.check(isAccessible()));
        return (Device) childItems.get(at);
    }

    /**
     * Returns -1 both when the device is absent and when the container has no list yet.
     */
    public int indexOfDevice(DeviceItem test) {
        assert (Guard.check(test != null));
        assert (Guard.check(test instanceof Device));
        assert (Guard.check(isAccessible()));
        return (childItems == null ? -1 : childItems.indexOf(test));
    }

    public void addDeviceAt(Device child, int index) {
        assert (Guard.check(isAccessible()));
        insertDevice(child, index);
    }

    /**
     * Appends by inserting at the current count. For example, with three devices the new one goes
     * to position 3.
     */
    public final void addDevice(Device child) {
        assert (Guard.check(isAccessible()));
        addDeviceAt(child, getDeviceCount());
    }

    /**
     * Looks up the position and delegates. The list must already exist, and a device that isn't
     * present gives position -1, which the removeDeviceAt asserts reject.
     */
    public void removeDevice(Device node, boolean removeFromList) {
        assert (Guard.check(isAccessible()));
        removeDeviceAt(node, childItems.indexOf(node), removeFromList);
    }

    /**
     * Preconditions: the child is not null, is not already listed, has no parent, and the position
     * is between 0 and the count inclusive.
     */
    public void insertDevice(Device child, int at) {
        assert (Guard.check(child != null));
        assert (Guard.check(childItems == null || !childItems.contains(child)));
        assert (Guard.check(child.getParent() == null));
        assert (Guard.check((at >= 0) && (at <= getDeviceCount())));
        assert (Guard.check(isAccessible()));
        if (childItems == null) {
            childItems = new ArrayList();
        }

        // The before-insert call runs before the list changes, so it still sees the old contents
        // and can take the target position.
        beforeItemInsert(getContext().devicesProperty(), this, child, at);
        childItems.add(at, child);
        // The parent is set only after the child is in the list, so the child's parent always
        // matches its membership.
        child.setParent(getContext().devicesProperty(), this);
        onChildInserted(child);
        if (closeStates != null) {
            CollectionObserverSet listeners = (CollectionObserverSet) closeStates.get(this);
            if (listeners != null) {
                // The added event fires last, after onChildInserted. For example, appending to
                // three devices reports one item added at position 3.
                listeners.fireItemsAdded(new ChangeContext(this, getContext().devicesProperty()), at, 1);
            }
        }
    }

    /**
     * The caller supplies both the device and its position. The asserts require them to agree,
     * with the device at that slot and this container as its parent. The boolean is passed
     * straight on to beforeItemRemove.
     */
    protected void removeDeviceAt(Device child, int at, boolean disabled) {
        assert (Guard.check(child != null));
        assert (Guard.check(childItems != null));
        assert (Guard.check(childItems.contains(child)));
        assert (Guard.check(child.getParent() == this));
        assert (Guard.check((at >= 0) && (at < childItems.size())));
        assert (Guard.check(((Device) childItems.get(at)).equals(child)));
        assert (Guard.check(isAccessible()));
        beforeItemRemove(getContext().devicesProperty(), this, child, at, disabled);
        if (closeStates != null) {
            CollectionObserverSet listeners = (CollectionObserverSet) closeStates.get(this);
            if (listeners != null) {
                // Removal is reported before the list changes, which is the reverse of insertion,
                // so listeners still find the device at that position when they handle the event.
                listeners.fireItemsRemoved(new ChangeContext(this, getContext().devicesProperty()), at, 1);
            }
        }

        // Removing by position rather than by object is what makes the index check above matter.
        // Only after this is the device detached from its parent.
        childItems.remove(at);
        child.setParent((PropertyDescriptor) null, (DocumentObject) null);
    }

    /**
     * Mirrors clearLanes for devices: one bulk removal event, then every device is detached, then
     * the list is reset to null.
     */
    protected void clearDevices() {
        assert (Guard.check(isAccessible()));
        if (childItems != null && !childItems.isEmpty()) {
            beforeListClear(getContext().devicesProperty(), this);
            if (closeStates != null) {
                CollectionObserverSet listeners = (CollectionObserverSet) closeStates.get(this);
                if (listeners != null) {
                    listeners.fireItemsRemoved(new ChangeContext(this, getContext().devicesProperty()), 0, childItems.size());
                }
            }

            Iterator it = childItems.iterator();
            while (it.hasNext()) {
                Device child = (Device) it.next();
                child.setParent((PropertyDescriptor) null, (DocumentObject) null);
            }

            // After this line getDeviceCount returns 0 and getDeviceList returns the shared empty
            // list until a device is inserted again.
            childItems = null;
        }
    }

    /**
     * Device-list observers are kept in closeStates under getChildrenRef(), and
     * removeDeviceListener2 has to use the same key.
     */
    public void addDeviceListener(CollectionListener listener) {
        assert (Guard.check(listener != null));
        assert (Guard.check(isAccessible()));
        if (closeStates == null) {
            closeStates = new HashMap();
        }

        CollectionObserverSet listeners = (CollectionObserverSet) closeStates.get(this);
        if (listeners == null) {
            listeners = new CollectionObserverSet();
            closeStates.put(this, listeners);
        }

        listeners.addListener(getChildrenRef(), listener);
    }

    public void removeDeviceListener2(CollectionListener listener) {
        assert (Guard.check(listener != null));
        assert (Guard.check(isAccessible()));
        assert (Guard.check(closeStates != null));
        if (closeStates != null) {
            CollectionObserverSet listeners = (CollectionObserverSet) closeStates.get(this);
            assert (Guard.check(listeners != null));
            if (listeners != null) {
                listeners.removeListener(getChildrenRef(), listener);
                if (listeners.isEmpty()) {
                    closeStates.remove(this);
                }
            }
        }
    }

    public Device getSelectedDevice() {
        assert (Guard.check(isAccessible()));
        return contextInfo;
    }

    @Override
    public ObjectValueRef getActiveChildRef() {
        assert (Guard.check(isAccessible()));
        return new ObjectValueRef(this, getContext().selectedDeviceProperty());
    }

    @Override
    public final void setActiveChild(DeviceItem contextInfo) {
        assert (Guard.check(isAccessible()));
        assignSelectedDevice(contextInfo);
    }

    /**
     * Narrows a DeviceItem to a Device. Anything else fails the assert, or the cast when
     * assertions are disabled.
     */
    protected void assignSelectedDevice(DeviceItem contextInfo) {
        assert (Guard.check(isAccessible()));
        assert (Guard.check(contextInfo == null || contextInfo instanceof Device));
        assert (Guard.check(isAccessible()));
        setContextInfo((Device) contextInfo);
    }

    protected void setContextInfo(Device contextInfo) {
        assert (Guard.check(contextInfo == null || contextInfo instanceof Device));
        assert (Guard.check(isAccessible()));
        // Same equals-based change test as setMainChild. Selecting the device that is already
        // selected has no effect and sends no event.
        if (this.contextInfo == null && contextInfo != null || this.contextInfo != null && !this.contextInfo.equals(contextInfo)) {
            // The before-change call receives the new device while the field still holds the old
            // one. Listeners in geometryListeners are told last, with the new value first and the
            // old one second.
            beforeReferenceChange(getContext().selectedDeviceProperty(), this, contextInfo, false);
            Device oldCtx = this.contextInfo;
            this.contextInfo = contextInfo;
            onContextInfoChanged(oldCtx);
            if (geometryListeners != null) {
                ChangeSupport changeListeners = (ChangeSupport) geometryListeners.get(this);
                if (changeListeners != null) {
                    changeListeners.fireValueChanged(new ObjectValueRef(this, getContext().selectedDeviceProperty()), contextInfo, oldCtx);
                }
            }
        }
    }

    /**
     * Empty hook that subclasses can override. It runs after the selection is stored and before
     * listeners are notified.
     */
    protected void onContextInfoChanged(Device old) {
        assert (Guard.check(isAccessible()));
    }

    public void addSelectedListener(ChangeListener listener) {
        assert (Guard.check(listener != null));
        assert (Guard.check(isAccessible()));
        if (geometryListeners == null) {
            geometryListeners = new HashMap();
        }

        ChangeSupport changeListeners = (ChangeSupport) geometryListeners.get(this);
        if (changeListeners == null) {
            changeListeners = new ChangeSupport();
            geometryListeners.put(this, changeListeners);
        }

        changeListeners.addListener(listener);
    }

    public void removeSelectedListener(ChangeListener listener) {
        assert (Guard.check(listener != null));
        assert (Guard.check(isAccessible()));
        assert (Guard.check(geometryListeners != null));
        if (geometryListeners != null) {
            ChangeSupport changeListeners = (ChangeSupport) geometryListeners.get(this);
            assert (Guard.check(changeListeners != null));
            if (changeListeners != null) {
                changeListeners.removeListener(listener);
                if (changeListeners.getListenerCount() == 0) {
                    geometryListeners.remove(this);
                }
            }
        }
    }

    public IntValueRef getIndexParameter() {
        assert (Guard.check(isAccessible()));
        return new IntValueRef(this, getContext().indexProperty());
    }

    public int getIndex() {
        assert (Guard.check(isAccessible()));
        return index;
    }

    /**
     * If an EditSession is found for this object, the new value is recorded with it before the
     * change is applied, and the session is finished afterwards. Without a session, the value is
     * applied directly.
     */
    public final void setIndex(int index) {
        assert (Guard.check(isAccessible()));
        EditSession session = EditSession.find(this);
        if (session != null) {
            // The value is boxed and recorded against a fresh reference to the index property, the
            // same kind of reference that listeners receive.
            session.recordChange(getIndexParameter(), Integer.valueOf(index));
        }

        assignIndex(index);
        if (session != null) {
            session.finish();
        }
    }

    /**
     * The clamp bounds cover the whole int range, so every value reaches applyIndex unchanged. For
     * example, -5 stays -5.
     */
    protected void assignIndex(int newIndex) {
        assert (Guard.check(isAccessible()));
        assert (Guard.check(isAccessible()));
        newIndex = Math.max(newIndex, Integer.MIN_VALUE);
        newIndex = Math.min(newIndex, Integer.MAX_VALUE);
        applyIndex(newIndex);
    }

    protected void applyIndex(int newIndex) {
        assert (Guard.check(newIndex >= Integer.MIN_VALUE));
        assert (Guard.check(newIndex <= Integer.MAX_VALUE));
        assert (Guard.check(isAccessible()));
        // Comparing ints means that setting the current value, for example 3 to 3, skips the
        // before-change call, the hook and all notifications.
        if (newIndex != index) {
            beforeIntChange(getContext().indexProperty(), this, newIndex);
            int oldIndex = index;
            index = newIndex;
            onIndexChanged(oldIndex);
            if (indexListeners != null) {
                ChangeSupport changeListeners = (ChangeSupport) indexListeners.get(this);
                if (changeListeners != null) {
                    // Listeners get a new reference object along with the new and old values, for
                    // example 4 and 3 when the index moves from 3 to 4.
                    changeListeners.fireValueChanged(getIndexParameter(), newIndex, oldIndex);
                }
            }
        }
    }

    /**
     * Empty hook that subclasses can override. It receives the previous index after the field has
     * been updated.
     */
    protected void onIndexChanged(int old) {
        assert (Guard.check(isAccessible()));
    }

    public void addIndexListener(ChangeListener listener) {
        assert (Guard.check(listener != null));
        assert (Guard.check(isAccessible()));
        if (indexListeners == null) {
            indexListeners = new HashMap();
        }

        ChangeSupport changeListeners = (ChangeSupport) indexListeners.get(this);
        if (changeListeners == null) {
            changeListeners = new ChangeSupport();
            indexListeners.put(this, changeListeners);
        }

        changeListeners.addListener(listener);
    }

    public void removeIndexListener(ChangeListener listener) {
        assert (Guard.check(isAccessible()));
        assert (Guard.check(indexListeners != null));
        if (indexListeners != null) {
            ChangeSupport changeListeners = (ChangeSupport) indexListeners.get(this);
            assert (Guard.check(changeListeners != null));
            if (changeListeners != null) {
                changeListeners.removeListener(listener);
                if (changeListeners.getListenerCount() == 0) {
                    indexListeners.remove(this);
                }
            }
        }
    }

    @Override
    public BoolValueRef getIndexLink() {
        assert (Guard.check(isAccessible()));
        return new BoolValueRef(this, getContext().enabledProperty());
    }

    /**
     * Reads the flag stored in dirty2.
     */
    public boolean isEnabled2() {
        assert (Guard.check(isAccessible()));
        return dirty2;
    }

    /**
     * Same session bracketing as setIndex. The boxed value is recorded against the
     * enabled-property reference, the value is passed to setArmedValue, and then the session is
     * finished.
     */
    public final void setEnabled2(boolean enabled) {
        assert (Guard.check(isAccessible()));
        EditSession session = EditSession.find(this);
        if (session != null) {
            session.recordChange(getIndexLink(), Boolean.valueOf(enabled));
        }

        setArmedValue(enabled);
        if (session != null) {
            session.finish();
        }
    }
}
