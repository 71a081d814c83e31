/*
 * Keeps the observable state of a device node in a document tree: display name, subtitle, plugin
 * state, file path, a flag, and an ordered list of child devices. Every property setter follows
 * the same steps: check access, ignore a value equal to the current one, record the change under
 * the context's key, swap the field, call an overridable hook with the old value, then notify the
 * listeners registered for this instance. Listener sets live in static maps keyed by instance.
 * Each map is created on first registration, and an instance's entry is dropped when its last
 * listener leaves. Plugin state and file path first look for an active host session, and if one
 * exists they hand the write to a HostWriter instead of the field. Child insertion and removal
 * keep the list, the child's parent link and the collection observers in step.
 */
package com.drarovan.flt.document.core.master.device;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import unnamed.ChildItem;
import unnamed.DeviceAttachment;
import unnamed.DeviceNode;
import unnamed.DocumentNode;
import unnamed.Guard;
import unnamed.HostSession;
import unnamed.HostWriter;
import unnamed.ParentHost;
import unnamed.PluginState;
import unnamed.PresetBank;
import unnamed.ValueOrigin;

/**
 * Subclasses get a hook call after each property change and may override the apply and insert
 * entry points. All state is reached through the access checks.
 */
public abstract class AbstractDeviceContainer extends DocumentNode implements DeviceNode {
    // Listener registries are shared by all instances and keyed by the instance they observe.
    private static HashMap ownerListeners;
    protected DeviceOwner owner;
    protected String label = "";
    protected boolean enabled = false;
    protected boolean selected = false;
    protected boolean hidden = false;
    protected boolean expanded = false;
    protected byte mode = 0;
    private static HashMap modeListeners;
    private static HashMap propertyIListeners;
    protected boolean propertyI = false;
    private static HashMap displayNameListeners;
    protected String displayName = "";
    private static HashMap subtitleListeners;
    protected String caption = "";
    private static HashMap pluginStateListeners;
    /**
     * A new instance reports the plugin as missing until commitPluginState stores another value.
     */
    protected PluginState pluginState = PluginState.PLUGIN_MISSING;
    private static HashMap filePathListeners;
    protected String filePath = "";
    /**
     * Maps an instance to the CollectionObserverSet that hears about insertions and removals in
     * that instance's children list. It is consulted only if it is non-null and holds an entry for
     * this instance.
     */
    private static HashMap childrenObservers;
    /**
     * Stays null until the first insertion. The read methods below treat null as an empty list.
     */
    protected List children;
    protected ChildDevice currentChild;
    protected List childItems;
    protected ContextInfo contextInfo;
    protected int index = 0;
    protected boolean bypassed = false;
    protected boolean frozen = false;
    protected int order = 0;
    protected List auxiliaryChildren;
    protected boolean locked = false;
    protected int revision = 0;
    protected PresetBank presetBank;
    protected AutomationData automation;
    protected DeviceState deviceState;
    protected DeviceAttachment attachment;
    protected ValueOrigin titleOrigin = ValueOrigin.FROM_PLUGIN;
    protected boolean windowOpen = false;
    /**
     * Starting text of the window title until another value is stored.
     */
    protected String windowTitle = "Computing window title...";
    protected unnamed.MessageEvent messageEvent;

    /**
     * Sets the flag without an undo session. For example, with propertyI false, passing true
     * records the change, stores true, calls the hook with false, and fires (true, false) to
     * listeners. Passing true again does nothing.
     */
    protected void rawSetPropertyI(boolean z) {
        assert Guard.check(canAccess());
        if (z != this.propertyI) {
            // The change is recorded while the field still holds the old value, so the record
            // precedes every observable effect.
            recordChange(getContext().propertyIKey(), this, z);
            boolean z2 = this.propertyI;
            this.propertyI = z;
            onPropertyIChanged(z2);
            // The map exists only after some instance has registered a listener, so it is
            // null-checked before the lookup.
            if (propertyIListeners != null) {
                unnamed.ChangeSupport changeSupport = (unnamed.ChangeSupport) propertyIListeners.get(this);
                if (changeSupport != null) {
                    changeSupport.fireValueChanged(propertyIHandle(), z, z2);
                }
            }
        }
    }

    /**
     * Called after the field already holds the new value, with the previous value as its argument.
     * Apart from the access check the default does nothing.
     */
    protected void onPropertyIChanged(boolean z) {
        assert Guard.check(canAccess());
    }

    /**
     * Creates the shared map and this instance's ChangeSupport on first use, so an instance with
     * no listeners costs no map entry.
     */
    public void addPropertyIListener(unnamed.ChangeListener changeListener) {
        assert Guard.check(changeListener != null);
        assert Guard.check(canAccess());
        if (propertyIListeners == null) {
            propertyIListeners = new HashMap();
        }
        unnamed.ChangeSupport changeSupport = (unnamed.ChangeSupport) propertyIListeners.get(this);
        if (changeSupport == null) {
            changeSupport = new unnamed.ChangeSupport();
            propertyIListeners.put(this, changeSupport);
        }
        changeSupport.addListener(changeListener);
    }

    /**
     * Absence of the map or entry trips the assertions when assertions are on. With them off, the
     * call simply does nothing. Removing the entry at zero listeners stops the static map from
     * holding a reference to this instance.
     */
    public void removePropertyIListener(unnamed.ChangeListener changeListener) {
        assert Guard.check(canAccess());
        assert Guard.check(propertyIListeners != null);
        if (propertyIListeners != null) {
            unnamed.ChangeSupport changeSupport = (unnamed.ChangeSupport) propertyIListeners.get(this);
            assert Guard.check(changeSupport != null);
            if (changeSupport != null) {
                changeSupport.removeListener(changeListener);
                if (changeSupport.getListenerCount() == 0) {
                    propertyIListeners.remove(this);
                }
            }
        }
    }

    /**
     * A new reference object is built on each call from this instance and the context key. That
     * pair names the property in undo records and change events.
     */
    public com.drarovan.ramona.core.StringRef displayNameHandle() {
        assert Guard.check(canAccess());
        return new com.drarovan.ramona.core.StringRef(this, getContext().displayNameKey());
    }

    public String getDisplayName() {
        assert Guard.check(canAccess());
        return this.displayName;
    }

    /**
     * When an edit session is current, the target value is recorded before the change and the
     * session is closed after it. Without a session the value is applied with no undo record.
     */
    protected void setDisplayNameWithUndo(String str) {
        assert Guard.check(canAccess());
        com.drarovan.ramona.core.EditSession beginUndo = com.drarovan.ramona.core.EditSession.current(this);
        if (beginUndo != null) {
            beginUndo.recordValue(displayNameHandle(), str);
        }
        applyDisplayName(str);
        if (beginUndo != null) {
            beginUndo.close();
        }
    }

    /**
     * An overridable step between the undo wrapper and the committing setter.
     */
    protected void applyDisplayName(String str) {
        assert Guard.check(canAccess());
        setDisplayName(str);
    }

    /**
     * Values are compared by content, so setting an equal string that is a different object fires
     * nothing. A null argument fails the assertion, or throws from equals when assertions are off.
     */
    protected void setDisplayName(String str) {
        assert Guard.check(canAccess());
        assert Guard.check(str != null);
        if (!str.equals(this.displayName)) {
            recordChange(getContext().displayNameKey(), this, str);
            String str2 = this.displayName;
            this.displayName = str;
            onDisplayNameChanged(str2);
            if (displayNameListeners != null) {
                unnamed.ChangeSupport changeSupport = (unnamed.ChangeSupport) displayNameListeners.get(this);
                if (changeSupport != null) {
                    changeSupport.fireValueChanged(displayNameHandle(), str, str2);
                }
            }
        }
    }

    protected void onDisplayNameChanged(String str) {
        assert Guard.check(canAccess());
    }

    public void addDisplayNameListener(unnamed.ChangeListener changeListener) {
        assert Guard.check(changeListener != null);
        assert Guard.check(canAccess());
        if (displayNameListeners == null) {
            displayNameListeners = new HashMap();
        }
        unnamed.ChangeSupport changeSupport = (unnamed.ChangeSupport) displayNameListeners.get(this);
        if (changeSupport == null) {
            changeSupport = new unnamed.ChangeSupport();
            displayNameListeners.put(this, changeSupport);
        }
        changeSupport.addListener(changeListener);
    }

    public void removeDisplayNameListener(unnamed.ChangeListener changeListener) {
        assert Guard.check(canAccess());
        assert Guard.check(displayNameListeners != null);
        if (displayNameListeners != null) {
            unnamed.ChangeSupport changeSupport = (unnamed.ChangeSupport) displayNameListeners.get(this);
            assert Guard.check(changeSupport != null);
            if (changeSupport != null) {
                changeSupport.removeListener(changeListener);
                if (changeSupport.getListenerCount() == 0) {
                    displayNameListeners.remove(this);
                }
            }
        }
    }

    /**
     * The subtitle is stored in the caption field. Its handle pairs this instance with the
     * subtitle key.
     */
    public com.drarovan.ramona.core.StringRef subtitleHandle() {
        assert Guard.check(canAccess());
        return new com.drarovan.ramona.core.StringRef(this, getContext().subtitleKey());
    }

    public String getSubtitle() {
        assert Guard.check(canAccess());
        return this.caption;
    }

    /**
     * Same undo pattern as the display name: record the value, apply it, then close the session if
     * one was current.
     */
    protected void setSubtitleWithUndo(String str) {
        assert Guard.check(canAccess());
        com.drarovan.ramona.core.EditSession beginUndo = com.drarovan.ramona.core.EditSession.current(this);
        if (beginUndo != null) {
            beginUndo.recordValue(subtitleHandle(), str);
        }
        applySubtitle(str);
        if (beginUndo != null) {
            beginUndo.close();
        }
    }

    /**
     * Overridable step that leads to commitSubtitle.
     */
    protected void applySubtitle(String str) {
        assert Guard.check(canAccess());
        commitSubtitle(str);
    }

    /**
     * Unchanged text is ignored. Otherwise the change is recorded, caption is replaced, the hook
     * gets the old caption, and listeners receive the new and old values.
     */
    protected void commitSubtitle(String str) {
        assert Guard.check(canAccess());
        assert Guard.check(str != null);
        if (!str.equals(this.caption)) {
            recordChange(getContext().subtitleKey(), this, str);
            String str2 = this.caption;
            this.caption = str;
            onSubtitleChanged(str2);
            if (subtitleListeners != null) {
                unnamed.ChangeSupport changeSupport = (unnamed.ChangeSupport) subtitleListeners.get(this);
                if (changeSupport != null) {
                    changeSupport.fireValueChanged(subtitleHandle(), str, str2);
                }
            }
        }
    }

    protected void onSubtitleChanged(String str) {
        assert Guard.check(canAccess());
    }

    /**
     * Registration works the same way as for the other properties: the map and the per-instance
     * set are created on demand.
     */
    public void addSubtitleListener(unnamed.ChangeListener changeListener) {
        assert Guard.check(changeListener != null);
        assert Guard.check(canAccess());
        if (subtitleListeners == null) {
            subtitleListeners = new HashMap();
        }
        unnamed.ChangeSupport changeSupport = (unnamed.ChangeSupport) subtitleListeners.get(this);
        if (changeSupport == null) {
            changeSupport = new unnamed.ChangeSupport();
            subtitleListeners.put(this, changeSupport);
        }
        changeSupport.addListener(changeListener);
    }

    /**
     * The entry is dropped when the count reaches zero, so a later add starts a fresh
     * ChangeSupport.
     */
    public void removeSubtitleListener(unnamed.ChangeListener changeListener) {
        assert Guard.check(canAccess());
        assert Guard.check(subtitleListeners != null);
        if (subtitleListeners != null) {
            unnamed.ChangeSupport changeSupport = (unnamed.ChangeSupport) subtitleListeners.get(this);
            assert Guard.check(changeSupport != null);
            if (changeSupport != null) {
                changeSupport.removeListener(changeListener);
                if (changeSupport.getListenerCount() == 0) {
                    subtitleListeners.remove(this);
                }
            }
        }
    }

    /**
     * Enum-valued reference used to identify this property in change events.
     */
    @Override
    public com.drarovan.ramona.core.EnumRef pluginStateHandle() {
        assert Guard.check(canAccess());
        return new com.drarovan.ramona.core.EnumRef(this, getContext().pluginStateKey());
    }

    public PluginState getPluginState() {
        assert Guard.check(canAccess());
        return this.pluginState;
    }

    // With an active host session the change is forwarded to the host instead of applied locally.
    public final void setPluginState(PluginState state) {
        assert Guard.check(canAccess());
        assert canAccess();
        // No session service, or an inactive one, means the value is applied locally through
        // applyPluginState.
        HostSession session = (HostSession) findService(HostSession.class);
        if (session != null && session.isActive()) {
            writePluginStateToHost(state);
        } else {
            applyPluginState(state);
        }
    }

    protected void applyPluginState(PluginState state) {
        assert Guard.check(canAccess());
        commitPluginState(state);
    }

    /**
     * Leaves the pluginState field as it is. The HostWriter found for this object receives the
     * key, this instance and the requested value, and it must exist, as the assertion demands.
     */
    protected void writePluginStateToHost(PluginState state) {
        assert Guard.check(canAccess());
        HostWriter writeInterceptor = HostWriter.of((com.drarovan.ramona.core.DocumentObject) this);
        assert Guard.check(writeInterceptor != null);
        writeInterceptor.write(getContext().pluginStateKey(), this, state);
    }

    /**
     * Enum values are compared with equals, so writing the current state is a no-op. Any other
     * state is recorded, stored and reported to the hook and listeners in that order.
     */
    protected void commitPluginState(PluginState state) {
        assert Guard.check(canAccess());
        assert Guard.check(state != null);
        if (!state.equals(this.pluginState)) {
            recordChange(getContext().pluginStateKey(), this, state);
            PluginState oldState = this.pluginState;
            this.pluginState = state;
            onPluginStateChanged(oldState);
            if (pluginStateListeners != null) {
                unnamed.ChangeSupport changeSupport = (unnamed.ChangeSupport) pluginStateListeners.get(this);
                if (changeSupport != null) {
                    changeSupport.fireValueChanged(pluginStateHandle(), state, oldState);
                }
            }
        }
    }

    protected void onPluginStateChanged(PluginState state) {
        assert Guard.check(canAccess());
    }

    /**
     * Listeners here receive the EnumRef handle along with the new and old states.
     */
    public void addPluginStateListener(unnamed.ChangeListener changeListener) {
        assert Guard.check(changeListener != null);
        assert Guard.check(canAccess());
        if (pluginStateListeners == null) {
            pluginStateListeners = new HashMap();
        }
        unnamed.ChangeSupport changeSupport = (unnamed.ChangeSupport) pluginStateListeners.get(this);
        if (changeSupport == null) {
            changeSupport = new unnamed.ChangeSupport();
            pluginStateListeners.put(this, changeSupport);
        }
        changeSupport.addListener(changeListener);
    }

    /**
     * Removing the last listener drops this instance from the static plugin-state map.
     */
    public void removePluginStateListener(unnamed.ChangeListener changeListener) {
        assert Guard.check(canAccess());
        assert Guard.check(pluginStateListeners != null);
        if (pluginStateListeners != null) {
            unnamed.ChangeSupport changeSupport = (unnamed.ChangeSupport) pluginStateListeners.get(this);
            assert Guard.check(changeSupport != null);
            if (changeSupport != null) {
                changeSupport.removeListener(changeListener);
                if (changeSupport.getListenerCount() == 0) {
                    pluginStateListeners.remove(this);
                }
            }
        }
    }

    /**
     * Identifies the file path property in undo records, host writes and events.
     */
    @Override
    public com.drarovan.ramona.core.StringRef filePathHandle() {
        assert Guard.check(canAccess());
        return new com.drarovan.ramona.core.StringRef(this, getContext().filePathKey());
    }

    public String getFilePath() {
        assert Guard.check(canAccess());
        return this.filePath;
    }

    // With an active host session the change is forwarded to the host instead of applied locally.
    public final void setFilePath(String str) {
        assert Guard.check(canAccess());
        assert canAccess();
        // Same routing as for plugin state: an active session sends the path to the host,
        // otherwise it is committed here.
        HostSession session = (HostSession) findService(HostSession.class);
        if (session != null && session.isActive()) {
            writeFilePathToHost(str);
        } else {
            applyFilePath(str);
        }
    }

    protected void applyFilePath(String str) {
        assert Guard.check(canAccess());
        commitFilePath(str);
    }

    /**
     * The filePath field is not touched here. The write goes to the HostWriter under the file path
     * key.
     */
    protected void writeFilePathToHost(String str) {
        assert Guard.check(canAccess());
        HostWriter writeInterceptor = HostWriter.of((com.drarovan.ramona.core.DocumentObject) this);
        assert Guard.check(writeInterceptor != null);
        writeInterceptor.write(getContext().filePathKey(), this, str);
    }

    /**
     * Null is rejected by assertion. An equal path is ignored. Otherwise the change is recorded
     * before the field changes, and the hook sees the previous path.
     */
    protected void commitFilePath(String str) {
        assert Guard.check(canAccess());
        assert Guard.check(str != null);
        if (!str.equals(this.filePath)) {
            recordChange(getContext().filePathKey(), this, str);
            String str2 = this.filePath;
            this.filePath = str;
            onFilePathChanged(str2);
            if (filePathListeners != null) {
                unnamed.ChangeSupport changeSupport = (unnamed.ChangeSupport) filePathListeners.get(this);
                if (changeSupport != null) {
                    changeSupport.fireValueChanged(filePathHandle(), str, str2);
                }
            }
        }
    }

    protected void onFilePathChanged(String str) {
        assert Guard.check(canAccess());
    }

    /**
     * Creates the shared map and this instance's listener set on first registration.
     */
    public void addFilePathListener(unnamed.ChangeListener changeListener) {
        assert Guard.check(changeListener != null);
        assert Guard.check(canAccess());
        if (filePathListeners == null) {
            filePathListeners = new HashMap();
        }
        unnamed.ChangeSupport changeSupport = (unnamed.ChangeSupport) filePathListeners.get(this);
        if (changeSupport == null) {
            changeSupport = new unnamed.ChangeSupport();
            filePathListeners.put(this, changeSupport);
        }
        changeSupport.addListener(changeListener);
    }

    /**
     * Drops this instance's entry once its listener count reaches zero.
     */
    public void removeFilePathListener(unnamed.ChangeListener changeListener) {
        assert Guard.check(canAccess());
        assert Guard.check(filePathListeners != null);
        if (filePathListeners != null) {
            unnamed.ChangeSupport changeSupport = (unnamed.ChangeSupport) filePathListeners.get(this);
            assert Guard.check(changeSupport != null);
            if (changeSupport != null) {
                changeSupport.removeListener(changeListener);
                if (changeSupport.getListenerCount() == 0) {
                    filePathListeners.remove(this);
                }
            }
        }
    }

    @Override
    public List getChildren() {
        assert Guard.check(canAccess());
        return this.children == null ? Collections.EMPTY_LIST : Collections.unmodifiableList(this.children);
    }

    @Override
    public com.drarovan.ramona.core.ListRef childrenHandle() {
        assert Guard.check(canAccess());
        return new com.drarovan.ramona.core.ListRef(this, getContext().childrenKey());
    }

    /**
     * Returns 0 while the list has never been created.
     */
    public int getChildCount() {
        assert Guard.check(canAccess());
        return this.children == null ? 0 : this.children.size();
    }

    /**
     * The assertions bound i to 0 through count minus 1, so with no children every index fails the
     * check.
     */
    public ChildDevice getChild(int i) {
        assert Guard.check(i >= 0);
        assert Guard.check(i < getChildCount());
        assert Guard.check(canAccess());
        return (ChildDevice) this.children.get(i);
    }

    /**
     * Takes the general item type but asserts it is a ChildDevice. It returns -1 both when the
     * list was never created and when the item is not in it.
     */
    public int indexOfChild(ChildItem item) {
        assert Guard.check(item != null);
        assert Guard.check(item instanceof ChildDevice);
        assert Guard.check(canAccess());
        return this.children == null ? -1 : this.children.indexOf(item);
    }

    /**
     * Public entry point that subclasses can override; the real work is in doInsertChild.
     */
    public void insertChild(ChildDevice b, int i) {
        assert Guard.check(canAccess());
        doInsertChild(b, i);
    }

    /**
     * Appends by inserting at the current count. With three children, the new one goes in at index
     * 3.
     */
    public final void addChild(ChildDevice b) {
        assert Guard.check(canAccess());
        insertChild(b, getChildCount());
    }

    /**
     * The index is found by identity lookup in the list. The flag is passed through as
     * isToBeDeleted to the remove record.
     */
    public void removeChild(ChildDevice b, boolean z) {
        assert Guard.check(canAccess());
        doRemoveChildAt(b, this.children.indexOf(b), z);
    }

    /**
     * Requires a non-null child that is not already listed and has no parent, with i from 0 to the
     * count inclusive. For example, with [A, B], inserting C at 1 gives [A, C, B], and observers
     * get position 1 with count 1.
     */
    public void doInsertChild(ChildDevice b, int i) {
        assert Guard.check(b != null);
        assert Guard.check(this.children == null || !this.children.contains(b));
        assert Guard.check(b.getParent() == null);
        assert Guard.check(i >= 0 && i <= getChildCount());
        assert Guard.check(canAccess());
        if (this.children == null) {
            this.children = new ArrayList();
        }
        // Recorded before the list changes, using the same index that the add below uses.
        recordInsert(getContext().childrenKey(), this, b, i);
        this.children.add(i, b);
        // The parent link is set after the child is in the list, then the child is registered.
        // Observers hear of the insertion only after all three steps.
        b.setParent(getContext().childrenKey(), this);
        registerChild(b);
        if (childrenObservers != null) {
            unnamed.CollectionObserverSet collectionObserverSet = (unnamed.CollectionObserverSet) childrenObservers.get(this);
            if (collectionObserverSet != null) {
                collectionObserverSet.fireInserted(new com.drarovan.ramona.core.ListRef(this, getContext().childrenKey()), i, 1);
            }
        }
    }

    /**
     * The child must be the entry at i and must have this instance as its parent. The steps run in
     * the reverse order of insertion.
     */
    protected void doRemoveChildAt(ChildDevice b, int i, boolean isToBeDeleted) {
        assert Guard.check(b != null);
        assert Guard.check(this.children != null);
        assert Guard.check(this.children.contains(b));
        assert Guard.check(b.getParent() == this);
        assert Guard.check(i >= 0 && i < this.children.size());
        assert Guard.check(((ChildDevice) this.children.get(i)).equals(b));
        assert Guard.check(canAccess());
        recordRemove(getContext().childrenKey(), this, b, i, isToBeDeleted);
        // Observers are told of the removal while the child is still at index i. For example,
        // removing C from [A, C, B] reports position 1 with count 1 before the list becomes [A,
        // B].
        if (childrenObservers != null) {
            unnamed.CollectionObserverSet collectionObserverSet = (unnamed.CollectionObserverSet) childrenObservers.get(this);
            if (collectionObserverSet != null) {
                collectionObserverSet.fireRemoved(new com.drarovan.ramona.core.ListRef(this, getContext().childrenKey()), i, 1);
            }
        }
        this.children.remove(i);
        // Clears the child's parent only after it has left the list, which leaves it free to be
        // inserted elsewhere, as doInsertChild requires.
        b.setParent((ParentHost) null, (com.drarovan.ramona.core.ChangeContext) null);
    }
}
