/*
 * Keeps an ordered list of child items and five editable properties (active, enabled, name,
 * description, label) for a device container, and tells three audiences about each change. Every
 * mutation first calls the matching dispatch method (dispatchInsert, dispatchRemove, dispatchClear
 * or dispatchChange), then updates the field, then runs an overridable hook, and finally fires the
 * per-instance observers. Those observers live in static HashMaps shared by all instances and
 * keyed by the container. Each map is created on the first registration, and a container's entry
 * is dropped when its last listener goes. Public setters wrap a change in the container's
 * EditSession when there is one: they record the new value before applying it and end the session
 * afterwards.
 */
package com.drarovan.flt.document.core.master.device;

import com.drarovan.ramona.core.BoolValueRef;
import com.drarovan.ramona.core.ContainerRef;
import com.drarovan.ramona.core.EditSession;
import com.drarovan.ramona.core.ValueRef;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import unnamed.BaseDevice;
import unnamed.ChangeListener;
import unnamed.ChangeSupport;
import unnamed.ChildItem;
import unnamed.CollectionListener;
import unnamed.CollectionObserverSet;
import unnamed.DeviceContainer;
import unnamed.Guard;

// Base device container: a child list plus the active, enabled, name, description and label
// properties, each with its own change listeners kept in static per-instance maps.
public abstract class AbstractDeviceContainer extends BaseDevice implements DeviceContainer {
    private static HashMap changeLog;
    protected ContainerOwner owner;
    protected String label = "";
    protected boolean marked = false;
    protected byte mode = 0;
    protected byte kind = 0;
    /**
     * Maps each container to the CollectionObserverSet that hears about child insertions and
     * removals. It stays null until the first addContentListener, which is why every notifying
     * path checks it for null first.
     */
    private static HashMap callMap;
    /**
     * Null until the first insertion, and set back to null (not emptied) by removeAllChildren, so
     * every reader of this list must handle null.
     */
    protected List children;
    /**
     * Like the other per-property maps below, maps a container to the ChangeSupport holding its
     * listeners. A container has an entry only while at least one listener is registered.
     */
    private static HashMap activeListeners;
    protected boolean active = false;
    private static HashMap enabledListeners;
    protected boolean enabled = false;
    private static HashMap nameListeners;
    protected String name = "";
    private static HashMap descriptionListeners;
    protected String description = "";
    private static HashMap labelListeners;
    /**
     * Backs getLabel, changeLabel and the label property; the separate label field above is not
     * what those methods read or write.
     */
    protected String labelText = "";
    protected boolean visible = false;
    protected String displayName = "";
    protected String caption = "";
    protected List childItems;
    protected Device contextInfo;
    protected int index = 0;
    protected boolean dirty = false;
    protected boolean bypassed = false;
    protected int order = 0;
    protected List nestedItems;
    protected boolean expanded = false;
    protected boolean loaded = false;
    protected boolean pinned = false;
    protected boolean armed = false;
    protected int channelIndex = 0;
    private static HashMap childRegistry;
    private static HashMap stateListeners;
    private static HashMap contextRegistry;

    /**
     * Returns the position of pf among the children. It returns -1 when no child has ever been
     * added, or when removeAllChildren has set the list to null. The lookup uses List.indexOf, so
     * it matches by equals.
     */
    public int indexOfChild(ChildItem pf) {
        assert Guard.check(pf != null);
        assert Guard.check((pf instanceof ContainerChild));
        assert Guard.check(isStateValid());
        return children == null ? -1 : children.indexOf(pf);
    }

    public void insertChild(ContainerChild f, int i) {
        assert Guard.check(isStateValid());
        insertChildAt(f, i);
    }

    /**
     * Appends by inserting at the current child count. It goes through the overridable insertChild
     * rather than insertChildAt, so a subclass override of insertion also applies to appends.
     */
    public final void addChild(ContainerChild f) {
        assert Guard.check(isStateValid());
        insertChild(f, getChildCount());
    }

    /**
     * Public entry to removeAllChildren; on an empty or never-filled list nothing is dispatched or
     * notified.
     */
    public void clearChildren() {
        assert Guard.check(isStateValid());
        removeAllChildren();
    }

    /**
     * Preconditions, checked by assertion: f is non-null and not already a child, and i lies
     * between 0 and the child count inclusive, so i equal to the count appends.
     */
    public void insertChildAt(ContainerChild f, int i) {
        assert Guard.check(f != null);
        assert Guard.check(children == null || !children.contains(f));
        assert Guard.check(i >= 0 && i <= getChildCount());
        assert Guard.check(isStateValid());
        if (children == null)
            children = new ArrayList();
        // The insert is dispatched before the list changes, so the dispatch still sees the old
        // contents; content observers are told only after the add.
        dispatchInsert(getContext().childKey(), this, f, i);
        children.add(i, f);
        if (callMap != null) {
            CollectionObserverSet wo = (CollectionObserverSet) callMap.get(this);
            // Reports one item inserted at i. For example, inserting C at 1 into [A, B] gives [A,
            // C, B] and calls notifyInserted(ref, 1, 1).
            if (wo != null)
                wo.notifyInserted(new ContainerRef(this, getContext().childKey()), i, 1);
        }
    }

    /**
     * The caller passes both the child and its index, and the assertions require the element at i
     * to equal f; nothing here looks the index up.
     */
    protected void removeChildAt(ContainerChild f, int i) {
        assert Guard.check(f != null);
        assert Guard.check(children != null);
        assert Guard.check(children.contains(f));
        assert Guard.check(i >= 0 && i < children.size());
        assert Guard.check(((ContainerChild) children.get(i)).equals(f));
        assert Guard.check(isStateValid());
        // Unlike insertion, both the dispatch and the observer notification happen while f is
        // still in the list; the removal itself comes last.
        dispatchRemove(getContext().childKey(), this, f, i, false);
        if (callMap != null) {
            CollectionObserverSet wo = (CollectionObserverSet) callMap.get(this);
            if (wo != null)
                wo.notifyRemoved(new ContainerRef(this, getContext().childKey()), i, 1);
        }
        children.remove(i);
    }

    protected void removeAllChildren() {
        assert Guard.check(isStateValid());
        // Dispatches a single clear and reports one removal range covering every child. With three
        // children, observers get notifyRemoved(ref, 0, 3) before the list is dropped.
        if (children != null && !children.isEmpty()) {
            dispatchClear(getContext().childKey(), this);
            if (callMap != null) {
                CollectionObserverSet wo = (CollectionObserverSet) callMap.get(this);
                if (wo != null)
                    wo.notifyRemoved(new ContainerRef(this, getContext().childKey()), 0, children.size());
            }
            children = null;
        }
    }

    /**
     * Registers y for child-list changes of this container, creating the shared map and this
     * container's observer set on first use; chainRef() is passed along with the listener.
     */
    public void addContentListener(CollectionListener y) {
        assert Guard.check(y != null);
        assert Guard.check(isStateValid());
        if (callMap == null)
            callMap = new HashMap();
        CollectionObserverSet wo = (CollectionObserverSet) callMap.get(this);
        if (wo == null) {
            wo = new CollectionObserverSet();
            callMap.put(this, wo);
        }
        wo.addListener(chainRef(), y);
    }

    /**
     * Unregisters y and drops this container's entry once its observer set is empty, so the static
     * map no longer references the container. The null checks let a call with nothing registered
     * return quietly when assertions are off.
     */
    public void removeContentListener(CollectionListener y) {
        assert Guard.check(y != null);
        assert Guard.check(isStateValid());
        assert Guard.check(callMap != null);
        if (callMap != null) {
            CollectionObserverSet wo = (CollectionObserverSet) callMap.get(this);
            assert Guard.check(wo != null);
            if (wo != null) {
                wo.removeListener(chainRef(), y);
                if (wo.isEmpty())
                    callMap.remove(this);
            }
        }
    }

    /**
     * Returns a new reference that names this container and the active key, not the current value.
     * A reference like this is what the edit session records and what listeners receive.
     */
    public BoolValueRef getActiveProperty() {
        assert Guard.check(isStateValid());
        return new BoolValueRef(this, getContext().activeKey());
    }

    public boolean isActive() {
        assert Guard.check(isStateValid());
        return active;
    }

    /**
     * Records the requested value in the edit session before applying it, and ends the session
     * afterwards; with no session the value is applied directly. The change is recorded even when
     * z equals the current value, because the equality check only happens later, in changeActive.
     */
    public final void setActive(boolean z) {
        assert Guard.check(isStateValid());
        EditSession session = EditSession.of(this);
        if (session != null)
            session.recordChange(getActiveProperty(), Boolean.valueOf(z));
        applyActive(z);
        if (session != null)
            session.end();
    }

    /**
     * Overridable step between the public setter and the actual state change.
     */
    protected void applyActive(boolean z) {
        assert Guard.check(isStateValid());
        changeActive(z);
    }

    /**
     * Does nothing when the value is unchanged. Going from false to true:
     * dispatchChange(activeKey, this, true) runs while the field still holds false; then the field
     * becomes true, onActiveChanged(false) receives the old value, and listeners get
     * fireValueChanged(ref, true, false).
     */
    protected void changeActive(boolean active) {
        assert Guard.check(isStateValid());
        if (active != this.active) {
            dispatchChange(getContext().activeKey(), this, active);
            boolean old = this.active;
            this.active = active;
            onActiveChanged(old);
            if (activeListeners != null) {
                ChangeSupport b = (ChangeSupport) activeListeners.get(this);
                if (b != null)
                    b.fireValueChanged(getActiveProperty(), active, old);
            }
        }
    }

    /**
     * Hook for subclasses, called with the previous value after the field has been updated and
     * before listeners fire; empty here.
     */
    protected void onActiveChanged(boolean z) {
        assert Guard.check(isStateValid());
    }

    /**
     * Adds ut to this container's active listeners, creating the shared map and this container's
     * ChangeSupport on first use.
     */
    public void addActiveListener(ChangeListener ut) {
        assert Guard.check(ut != null);
        assert Guard.check(isStateValid());
        if (activeListeners == null)
            activeListeners = new HashMap();
        ChangeSupport b = (ChangeSupport) activeListeners.get(this);
        if (b == null) {
            b = new ChangeSupport();
            activeListeners.put(this, b);
        }
        b.addListener(ut);
    }

    /**
     * Removes ut, and drops the container's entry when the listener count reaches zero, so the
     * next add starts a fresh ChangeSupport.
     */
    public void removeActiveListener(ChangeListener ut) {
        assert Guard.check(isStateValid());
        assert Guard.check(activeListeners != null);
        if (activeListeners != null) {
            ChangeSupport b = (ChangeSupport) activeListeners.get(this);
            assert Guard.check(b != null);
            if (b != null) {
                b.removeListener(ut);
                if (b.getListenerCount() == 0)
                    activeListeners.remove(this);
            }
        }
    }

    public BoolValueRef getEnabledProperty() {
        assert Guard.check(isStateValid());
        return new BoolValueRef(this, getContext().enabledKey());
    }

    public boolean isEnabled() {
        assert Guard.check(isStateValid());
        return enabled;
    }

    /**
     * Same record, apply, end sequence as setActive, using the enabled reference.
     */
    public final void setEnabled(boolean z) {
        assert Guard.check(isStateValid());
        EditSession session = EditSession.of(this);
        if (session != null)
            session.recordChange(getEnabledProperty(), Boolean.valueOf(z));
        applyEnabled(z);
        if (session != null)
            session.end();
    }

    protected void applyEnabled(boolean z) {
        assert Guard.check(isStateValid());
        changeEnabled(z);
    }

    /**
     * Same order as changeActive: dispatch while the old value is still stored, then update, then
     * call the hook with the old value, then fire listeners with the new and old values.
     */
    protected void changeEnabled(boolean z) {
        assert Guard.check(isStateValid());
        if (z != enabled) {
            dispatchChange(getContext().enabledKey(), this, z);
            boolean old = enabled;
            enabled = z;
            onEnabledChanged(old);
            if (enabledListeners != null) {
                ChangeSupport b = (ChangeSupport) enabledListeners.get(this);
                if (b != null)
                    b.fireValueChanged(getEnabledProperty(), z, old);
            }
        }
    }

    protected void onEnabledChanged(boolean z) {
        assert Guard.check(isStateValid());
    }

    public void addEnabledListener(ChangeListener ut) {
        assert Guard.check(ut != null);
        assert Guard.check(isStateValid());
        if (enabledListeners == null)
            enabledListeners = new HashMap();
        ChangeSupport b = (ChangeSupport) enabledListeners.get(this);
        if (b == null) {
            b = new ChangeSupport();
            enabledListeners.put(this, b);
        }
        b.addListener(ut);
    }

    /**
     * Mirrors removeActiveListener for the enabled map.
     */
    public void removeEnabledListener(ChangeListener ut) {
        assert Guard.check(isStateValid());
        assert Guard.check(enabledListeners != null);
        if (enabledListeners != null) {
            ChangeSupport b = (ChangeSupport) enabledListeners.get(this);
            assert Guard.check(b != null);
            if (b != null) {
                b.removeListener(ut);
                if (b.getListenerCount() == 0)
                    enabledListeners.remove(this);
            }
        }
    }

    public ValueRef getNameProperty() {
        assert Guard.check(isStateValid());
        return new ValueRef(this, getContext().nameKey());
    }

    public String getName() {
        assert Guard.check(isStateValid());
        return name;
    }

    /**
     * The value is recorded unchecked; the non-null requirement is asserted only later, in
     * changeName.
     */
    public final void setName(String s) {
        assert Guard.check(isStateValid());
        EditSession session = EditSession.of(this);
        if (session != null)
            session.recordChange(getNameProperty(), s);
        applyName(s);
        if (session != null)
            session.end();
    }

    protected void applyName(String s) {
        assert Guard.check(isStateValid());
        changeName(s);
    }

    /**
     * The string properties require a non-null value and compare by equals, so setting an equal
     * string that is a different object dispatches and fires nothing.
     */
    protected void changeName(String s) {
        assert Guard.check(isStateValid());
        assert Guard.check(s != null);
        if (!s.equals(name)) {
            dispatchChange(getContext().nameKey(), this, s);
            String old = name;
            name = s;
            onNameChanged(old);
            if (nameListeners != null) {
                ChangeSupport b = (ChangeSupport) nameListeners.get(this);
                if (b != null)
                    b.fireValueChanged(getNameProperty(), s, old);
            }
        }
    }

    /**
     * Receives the previous name; at this point getName already returns the new one.
     */
    protected void onNameChanged(String s) {
        assert Guard.check(isStateValid());
    }

    /**
     * Adds ut to this container's name listeners, creating the map and ChangeSupport on first use.
     */
    public void addNameListener(ChangeListener ut) {
        assert Guard.check(ut != null);
        assert Guard.check(isStateValid());
        if (nameListeners == null)
            nameListeners = new HashMap();
        ChangeSupport b = (ChangeSupport) nameListeners.get(this);
        if (b == null) {
            b = new ChangeSupport();
            nameListeners.put(this, b);
        }
        b.addListener(ut);
    }

    public void removeNameListener(ChangeListener ut) {
        assert Guard.check(isStateValid());
        assert Guard.check(nameListeners != null);
        if (nameListeners != null) {
            ChangeSupport b = (ChangeSupport) nameListeners.get(this);
            assert Guard.check(b != null);
            if (b != null) {
                b.removeListener(ut);
                if (b.getListenerCount() == 0)
                    nameListeners.remove(this);
            }
        }
    }

    public ValueRef getDescriptionProperty() {
        assert Guard.check(isStateValid());
        return new ValueRef(this, getContext().descriptionKey());
    }

    public String getDescription() {
        assert Guard.check(isStateValid());
        return description;
    }

    public final void setDescription(String s) {
        assert Guard.check(isStateValid());
        EditSession session = EditSession.of(this);
        if (session != null)
            session.recordChange(getDescriptionProperty(), s);
        applyDescription(s);
        if (session != null)
            session.end();
    }

    protected void applyDescription(String s) {
        assert Guard.check(isStateValid());
        changeDescription(s);
    }

    /**
     * Same flow as changeName: an equal string is ignored, and otherwise the dispatch sees the old
     * description still stored.
     */
    protected void changeDescription(String s) {
        assert Guard.check(isStateValid());
        assert Guard.check(s != null);
        if (!s.equals(description)) {
            dispatchChange(getContext().descriptionKey(), this, s);
            String old = description;
            description = s;
            onDescriptionChanged(old);
            if (descriptionListeners != null) {
                ChangeSupport b = (ChangeSupport) descriptionListeners.get(this);
                if (b != null)
                    b.fireValueChanged(getDescriptionProperty(), s, old);
            }
        }
    }

    /**
     * Receives the previous description after the field has been replaced.
     */
    protected void onDescriptionChanged(String s) {
        assert Guard.check(isStateValid());
    }

    public void addDescriptionListener(ChangeListener ut) {
        assert Guard.check(ut != null);
        assert Guard.check(isStateValid());
        if (descriptionListeners == null)
            descriptionListeners = new HashMap();
        ChangeSupport b = (ChangeSupport) descriptionListeners.get(this);
        if (b == null) {
            b = new ChangeSupport();
            descriptionListeners.put(this, b);
        }
        b.addListener(ut);
    }

    /**
     * Mirrors the other listener removals, removing the description map entry once it is empty.
     */
    public void removeDescriptionListener(ChangeListener ut) {
        assert Guard.check(isStateValid());
        assert Guard.check(descriptionListeners != null);
        if (descriptionListeners != null) {
            ChangeSupport b = (ChangeSupport) descriptionListeners.get(this);
            assert Guard.check(b != null);
            if (b != null) {
                b.removeListener(ut);
                if (b.getListenerCount() == 0)
                    descriptionListeners.remove(this);
            }
        }
    }

    public ValueRef getLabelProperty() {
        assert Guard.check(isStateValid());
        return new ValueRef(this, getContext().labelKey());
    }

    /**
     * Returns labelText, the field that changeLabel updates.
     */
    public String getLabel() {
        assert Guard.check(isStateValid());
        return labelText;
    }

    public final void setLabel(String s) {
        assert Guard.check(isStateValid());
        EditSession session = EditSession.of(this);
        if (session != null)
            session.recordChange(getLabelProperty(), s);
        applyLabel(s);
        if (session != null)
            session.end();
    }

    protected void applyLabel(String s) {
        assert Guard.check(isStateValid());
        changeLabel(s);
    }

    /**
     * The parameter shadows the field, so the stored value is always reached through
     * this.labelText here.
     */
    protected void changeLabel(String labelText) {
        assert Guard.check(isStateValid());
        assert Guard.check(labelText != null);
        if (!labelText.equals(this.labelText)) {
            dispatchChange(getContext().labelKey(), this, labelText);
            String old = this.labelText;
            this.labelText = labelText;
            onLabelChanged(old);
            if (labelListeners != null) {
                ChangeSupport b = (ChangeSupport) labelListeners.get(this);
                if (b != null)
                    b.fireValueChanged(getLabelProperty(), labelText, old);
            }
        }
    }

    /**
     * Receives the previous label text after the field has been replaced.
     */
    protected void onLabelChanged(String s) {
        assert Guard.check(isStateValid());
    }

    public void addLabelListener(ChangeListener ut) {
        assert Guard.check(ut != null);
        assert Guard.check(isStateValid());
        if (labelListeners == null)
            labelListeners = new HashMap();
        ChangeSupport b = (ChangeSupport) labelListeners.get(this);
        if (b == null) {
            b = new ChangeSupport();
            labelListeners.put(this, b);
        }
        b.addListener(ut);
    }

    /**
     * Drops the container's label entry once its last listener is removed.
     */
    public void removeLabelListener(ChangeListener ut) {
        assert Guard.check(isStateValid());
        assert Guard.check(labelListeners != null);
        if (labelListeners != null) {
            ChangeSupport b = (ChangeSupport) labelListeners.get(this);
            assert Guard.check(b != null);
            if (b != null) {
                b.removeListener(ut);
                if (b.getListenerCount() == 0)
                    labelListeners.remove(this);
            }
        }
    }

    /**
     * Only read access to visibility appears here: the reference uses visibleKey, and isVisible
     * returns the field, which starts out false.
     */
    public BoolValueRef getVisibleProperty() {
        assert Guard.check(isStateValid());
        return new BoolValueRef(this, getContext().visibleKey());
    }

    public boolean isVisible() {
        assert Guard.check(isStateValid());
        return visible;
    }

}
