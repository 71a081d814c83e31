/*
 * Holds the editable state of a device container: four boolean flags, two integer settings limited
 * to 0..99 and a parameter child list. Every edit takes the same path. A setter wraps the change
 * in the current edit session when there is one, an apply hook forwards to a set*Value method, and
 * only that method writes the field, announces the change, runs a per-field hook and notifies
 * listeners. Listener sets live in static maps shared by all instances and keyed by the instance,
 * so adds and removes must be made on the same object.
 */
package com.drarovan.flt.document.core.master.device;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import unnamed.ChainContainer;
import unnamed.ChangeListener;
import unnamed.ChangeSupport;
import unnamed.DocumentObject;
import unnamed.Guard;
import unnamed.PluginState;

// Value listeners are kept in static maps keyed by the owning instance and created on first use.
public abstract class AbstractDeviceContainer extends DocumentObject implements ChainContainer
{
    private static HashMap callMap;
    protected ContainerOwner owner;
    protected String label = "";
    protected boolean armed2 = false;
    /**
     * Holds one ChangeSupport per instance for listeners of the active flag stored in bypassed, as
     * used by setActiveValue.
     */
    private static HashMap bindingMap;
    /**
     * Read by isActive4 and written in this class only by setActiveValue, under the active key.
     */
    protected boolean bypassed = false;
    /**
     * Holds the ChangeSupport per instance for listeners of the muted flag stored in bypassed2.
     */
    private static HashMap flagBListeners;
    protected boolean bypassed2 = false;
    /**
     * Holds the ChangeSupport per instance for listeners of the soloed flag stored in dirty.
     */
    private static HashMap colorListeners;
    protected boolean dirty = false;
    /**
     * Holds the ChangeSupport per instance for listeners of the armed flag stored in flagD.
     */
    private static HashMap bypassStates;
    protected boolean flagD = false;
    /**
     * Holds the ChangeSupport per instance for listeners of the index value stored in mode.
     */
    private static HashMap activeStates;
    /**
     * Index value read by getByteA. setIndexClamped keeps it in 0..99, which fits a byte without
     * loss.
     */
    protected byte mode = 0;
    /**
     * Holds the ChangeSupport per instance for listeners of the level value stored in kind.
     */
    private static HashMap byteBListeners;
    /**
     * Level value read by getByteB. setLevelClamped keeps it in 0..99.
     */
    protected byte kind = 0;
    private static HashMap closeStates;
    /**
     * Backing list for getParamList, getParamCount and getParamAt. Null is treated as an empty
     * list.
     */
    protected List children2;
    protected boolean active4 = false;
    protected boolean enabled = false;
    protected String name = "";
    protected String description = "";
    protected String label2 = "";
    protected boolean enabled2 = false;
    protected String displayName = "";
    protected String caption = "";
    /**
     * Starts as PLUGIN_MISSING until something assigns a state.
     */
    protected PluginState pluginState = PluginState.PLUGIN_MISSING;
    protected String description2 = "";
    protected List children;
    protected Lane focusedChild;
    private static HashMap geometryListeners;
    protected List childItems;
    private static HashMap indexListeners;
    protected Device contextInfo;
    private static HashMap longStates;
    protected int index = 0;
    private static HashMap enabledListeners2;
    protected boolean dirty2 = false;
    private static HashMap closingListeners;
    private static HashMap deviceListeners;
    private static HashMap expandedListeners;
    private static HashMap activeListeners2;
    private static HashMap armedListeners;
    private static HashMap eventMap;
    private static HashMap chainListeners;
    private static HashMap childRegistry;
    private static HashMap paramListeners;

    /**
     * Builds a new reference on each call, pairing this object with the active key. The same kind
     * of reference is recorded by the edit session and passed to listeners.
     */
    public com.drarovan.ramona.core.BoolValueRef getValueView()
    {
        assert Guard.check(isAccessible());
        return new com.drarovan.ramona.core.BoolValueRef(this, getContext().activeKey());
    }
    
    public boolean isActive4()
    {
        assert Guard.check(isAccessible());
        return bypassed;
    }

    /**
     * Final, so subclasses customise the change through applyActive5 or onActiveChanged5 rather
     * than by bypassing the session wrapping done here.
     */
    public final void setActive5(boolean p0)
    {
        assert Guard.check(isAccessible());
        com.drarovan.ramona.core.EditSession rP = com.drarovan.ramona.core.EditSession.current(this);
        if (rP != null) {
            // The change is recorded before it is applied, so the session knows the target value
            // before listeners run.
            rP.recordChange(getValueView(), Boolean.valueOf(p0));
        }
        // Runs between recordChange and finish, so the edit lands inside the open session change.
        // With no session the value is applied without being recorded.
        applyActive5(p0);
        if (rP != null) {
            rP.finish();
        }
    }
    
    /**
     * Override point between the session wrapper and the actual write. An override that does not
     * call up leaves the field unchanged.
     */
    protected void applyActive5(boolean p0)
    {
        assert Guard.check(isAccessible());
        setActiveValue(p0);
    }
    
    protected void setActiveValue(boolean p0)
    {
        assert Guard.check(isAccessible());
        // Equal values return at once with no notification, hook or listener call. Setting true
        // twice therefore fires only once.
        if (p0 != bypassed) {
            // Called while bypassed still holds the old value, before the assignment below.
            notifyFieldChanging(getContext().activeKey(), this, p0);
            boolean flag = bypassed;
            bypassed = p0;
            // The hook gets the previous value while the field already holds the new one. It runs
            // before registered listeners are told.
            onActiveChanged5(flag);
            // Both checks are needed because the map is created lazily on the first add, and an
            // entry exists only while listeners are registered.
            if (bindingMap != null) {
                ChangeSupport h = (ChangeSupport)bindingMap.get(this);
                if (h != null) {
                    // Listeners receive the value reference, then the new value, then the old
                    // value.
                    h.fireValueChanged(getValueView(), p0, flag);
                }
            }
        }
    }
    
    /**
     * Empty hook for subclasses. Its argument is the value before the change.
     */
    protected void onActiveChanged5(boolean p0)
    {
        assert Guard.check(isAccessible());
    }
    
    /**
     * Creates the shared map and this instance's ChangeSupport on first use, so instances that
     * never get listeners add no entry.
     */
    public void addActiveListener5(ChangeListener p0)
    {
        assert Guard.check(p0 != null);
        assert Guard.check(isAccessible());
        if (bindingMap == null) {
            bindingMap = new HashMap();
        }
        ChangeSupport h = (ChangeSupport)bindingMap.get(this);
        if (h == null) {
            h = new ChangeSupport();
            bindingMap.put(this, h);
        }
        h.addListener(p0);
    }
    
    /**
     * Removal is expected to follow an add on the same instance, which the assertions check. With
     * assertions off, a missing map or entry is skipped silently.
     */
    public void removeActiveListener5(ChangeListener p0)
    {
        assert Guard.check(isAccessible());
        assert Guard.check(bindingMap != null);
        if (bindingMap != null) {
            ChangeSupport mS = (ChangeSupport)bindingMap.get(this);
            assert Guard.check(mS != null);
            if (mS != null) {
                mS.removeListener(p0);
                // Dropping an emptied entry lets the map forget instances with no listeners left.
                // The next add then starts a new ChangeSupport.
                if (mS.getListenerCount() == 0) {
                    bindingMap.remove(this);
                }
            }
        }
    }
    
    /**
     * Reference for the muted flag under the muted key. It pairs with isFlagB and the muted
     * listeners.
     */
    public com.drarovan.ramona.core.BoolValueRef getFlagBView()
    {
        assert Guard.check(isAccessible());
        return new com.drarovan.ramona.core.BoolValueRef(this, getContext().mutedKey());
    }
    
    public boolean isFlagB()
    {
        assert Guard.check(isAccessible());
        return bypassed2;
    }

    /**
     * Follows the same session-wrapped path as setActive5, for the muted flag held in bypassed2.
     */
    public final void setMuted(boolean p0)
    {
        assert Guard.check(isAccessible());
        com.drarovan.ramona.core.EditSession rP = com.drarovan.ramona.core.EditSession.current(this);
        if (rP != null) {
            rP.recordChange(getFlagBView(), Boolean.valueOf(p0));
        }
        applyMuted(p0);
        if (rP != null) {
            rP.finish();
        }
    }
    
    protected void applyMuted(boolean p0)
    {
        assert Guard.check(isAccessible());
        setMutedValue(p0);
    }
    
    protected void setMutedValue(boolean p0)
    {
        assert Guard.check(isAccessible());
        if (p0 != bypassed2) {
            // Announced with the muted key while bypassed2 still has its old value.
            notifyFieldChanging(getContext().mutedKey(), this, p0);
            boolean flag = bypassed2;
            bypassed2 = p0;
            onMutedChanged(flag);
            if (flagBListeners != null) {
                ChangeSupport h = (ChangeSupport)flagBListeners.get(this);
                if (h != null) {
                    // Reaches only listeners added through addMutedListener on this same instance.
                    h.fireValueChanged(getFlagBView(), p0, flag);
                }
            }
        }
    }
    
    protected void onMutedChanged(boolean p0)
    {
        assert Guard.check(isAccessible());
    }
    
    /**
     * Lazy creation as in addActiveListener5, but in the map kept for the muted flag.
     */
    public void addMutedListener(ChangeListener p0)
    {
        assert Guard.check(p0 != null);
        assert Guard.check(isAccessible());
        if (flagBListeners == null) {
            flagBListeners = new HashMap();
        }
        ChangeSupport h = (ChangeSupport)flagBListeners.get(this);
        if (h == null) {
            h = new ChangeSupport();
            flagBListeners.put(this, h);
        }
        h.addListener(p0);
    }
    
    /**
     * Like removeActiveListener5, the entry is removed once its last listener leaves.
     */
    public void removeMutedListener(ChangeListener p0)
    {
        assert Guard.check(isAccessible());
        assert Guard.check(flagBListeners != null);
        if (flagBListeners != null) {
            ChangeSupport mS = (ChangeSupport)flagBListeners.get(this);
            assert Guard.check(mS != null);
            if (mS != null) {
                mS.removeListener(p0);
                if (mS.getListenerCount() == 0) {
                    flagBListeners.remove(this);
                }
            }
        }
    }
    
    /**
     * Reference for the soloed flag, stored in dirty, under the soloed key.
     */
    public com.drarovan.ramona.core.BoolValueRef getFlagCView()
    {
        assert Guard.check(isAccessible());
        return new com.drarovan.ramona.core.BoolValueRef(this, getContext().soloedKey());
    }
    
    public boolean isFlagC()
    {
        assert Guard.check(isAccessible());
        return dirty;
    }

    /**
     * Protected and not final, unlike setActive5 and setMuted, so only subclasses and code in this
     * package can change the soloed state, and they may override it.
     */
    protected void setSoloed2(boolean p0)
    {
        assert Guard.check(isAccessible());
        com.drarovan.ramona.core.EditSession rP = com.drarovan.ramona.core.EditSession.current(this);
        if (rP != null) {
            rP.recordChange(getFlagCView(), Boolean.valueOf(p0));
        }
        applySoloed(p0);
        if (rP != null) {
            rP.finish();
        }
    }
    
    protected void applySoloed(boolean p0)
    {
        assert Guard.check(isAccessible());
        setSoloedValue(p0);
    }
    
    protected void setSoloedValue(boolean p0)
    {
        assert Guard.check(isAccessible());
        // Same equality short-cut as the other flags: no event when the value is unchanged.
        if (p0 != dirty) {
            notifyFieldChanging(getContext().soloedKey(), this, p0);
            boolean oldFlag = dirty;
            dirty = p0;
            onSoloedChanged2(oldFlag);
            if (colorListeners != null) {
                ChangeSupport h = (ChangeSupport)colorListeners.get(this);
                if (h != null) {
                    // Listeners get the new value and then the old one, which was captured before
                    // the assignment.
                    h.fireValueChanged(getFlagCView(), p0, oldFlag);
                }
            }
        }
    }
    
    protected void onSoloedChanged2(boolean p0)
    {
        assert Guard.check(isAccessible());
    }
    
    /**
     * Lazy registration in the map kept for the soloed flag.
     */
    public void addSoloedListener2(ChangeListener p0)
    {
        assert Guard.check(p0 != null);
        assert Guard.check(isAccessible());
        if (colorListeners == null) {
            colorListeners = new HashMap();
        }
        ChangeSupport h = (ChangeSupport)colorListeners.get(this);
        if (h == null) {
            h = new ChangeSupport();
            colorListeners.put(this, h);
        }
        h.addListener(p0);
    }
    
    /**
     * Paired with addSoloedListener2 on the same instance.
     */
    public void removeSoloedListener2(ChangeListener p0)
    {
        assert Guard.check(isAccessible());
        assert Guard.check(colorListeners != null);
        if (colorListeners != null) {
            ChangeSupport mS = (ChangeSupport)colorListeners.get(this);
            assert Guard.check(mS != null);
            if (mS != null) {
                mS.removeListener(p0);
                if (mS.getListenerCount() == 0) {
                    colorListeners.remove(this);
                }
            }
        }
    }
    
    /**
     * Reference for the armed flag, stored in flagD, under the armed key.
     */
    public com.drarovan.ramona.core.BoolValueRef getFlagDView()
    {
        assert Guard.check(isAccessible());
        return new com.drarovan.ramona.core.BoolValueRef(this, getContext().armedKey());
    }
    
    public boolean isFlagD()
    {
        assert Guard.check(isAccessible());
        return flagD;
    }

    /**
     * Protected and overridable like setSoloed2, with the same session wrapping.
     */
    protected void setArmed2(boolean p0)
    {
        assert Guard.check(isAccessible());
        com.drarovan.ramona.core.EditSession rP = com.drarovan.ramona.core.EditSession.current(this);
        if (rP != null) {
            rP.recordChange(getFlagDView(), Boolean.valueOf(p0));
        }
        applyArmed2(p0);
        if (rP != null) {
            rP.finish();
        }
    }
    
    protected void applyArmed2(boolean p0)
    {
        assert Guard.check(isAccessible());
        setArmedValue(p0);
    }
    
    protected void setArmedValue(boolean p0)
    {
        assert Guard.check(isAccessible());
        // Skips all notification when the armed flag already has the requested value.
        if (p0 != flagD) {
            notifyFieldChanging(getContext().armedKey(), this, p0);
            boolean mS = flagD;
            flagD = p0;
            // The hook receives the previous armed value, the flag itself is already updated.
            onArmedChanged2(mS);
            if (bypassStates != null) {
                ChangeSupport h = (ChangeSupport)bypassStates.get(this);
                if (h != null) {
                    h.fireValueChanged(getFlagDView(), p0, mS);
                }
            }
        }
    }
    
    protected void onArmedChanged2(boolean p0)
    {
        assert Guard.check(isAccessible());
    }
    
    /**
     * Registers in the map kept for the armed flag, creating the map and entry when needed.
     */
    public void addArmedListener2(ChangeListener p0)
    {
        assert Guard.check(p0 != null);
        assert Guard.check(isAccessible());
        if (bypassStates == null) {
            bypassStates = new HashMap();
        }
        ChangeSupport h = (ChangeSupport)bypassStates.get(this);
        if (h == null) {
            h = new ChangeSupport();
            bypassStates.put(this, h);
        }
        h.addListener(p0);
    }
    
    /**
     * Removes the armed listener and drops the entry when none remain.
     */
    public void removeArmedListener2(ChangeListener p0)
    {
        assert Guard.check(isAccessible());
        assert Guard.check(bypassStates != null);
        if (bypassStates != null) {
            ChangeSupport h = (ChangeSupport)bypassStates.get(this);
            assert Guard.check(h != null);
            if (h != null) {
                h.removeListener(p0);
                if (h.getListenerCount() == 0) {
                    bypassStates.remove(this);
                }
            }
        }
    }
    
    /**
     * Integer reference for the index value under the index key.
     */
    public com.drarovan.ramona.core.IntValueRef getByteAView()
    {
        assert Guard.check(isAccessible());
        return new com.drarovan.ramona.core.IntValueRef(this, getContext().indexKey());
    }
    
    public int getByteA()
    {
        assert Guard.check(isAccessible());
        return mode;
    }

    /**
     * The session records p0 as given, before clamping, while the stored value is clamped. For 150
     * the session gets 150 and the field ends at 99.
     */
    public final void setIndex2(int p0)
    {
        assert Guard.check(isAccessible());
        com.drarovan.ramona.core.EditSession rP = com.drarovan.ramona.core.EditSession.current(this);
        if (rP != null) {
            rP.recordChange(getByteAView(), Integer.valueOf(p0));
        }
        setIndexClamped(p0);
        if (rP != null) {
            rP.finish();
        }
    }
    
    protected void setIndexClamped(int p0)
    {
        assert Guard.check(isAccessible());
        assert Guard.check(isAccessible());
        // Clamps into 0..99: -3 becomes 0, 150 becomes 99 and 42 stays 42.
        setIndexValue2(Math.min(Math.max(p0, 0), 99));
    }
    
    protected void setIndexValue2(int p0)
    {
        // Callers of setIndexValue2 other than setIndexClamped must already respect 0..99. Only
        // the assertions enforce this.
        assert Guard.check(p0 >= 0);
        assert Guard.check(p0 <= 99);
        assert Guard.check(isAccessible());
        // The int argument is compared against the byte field widened to int. After clamping, no
        // value equals a byte it differs from.
        if (p0 != mode) {
            notifyFieldChanging(getContext().indexKey(), this, p0);
            byte mS = mode;
            // The cast cannot wrap because 99 is below the byte maximum of 127.
            mode = (byte) p0;
            // The old byte is widened to int for the hook.
            onIndexChanged2(mS);
            if (activeStates != null) {
                ChangeSupport h = (ChangeSupport)activeStates.get(this);
                if (h != null) {
                    // Listeners get the new value as an int and the old one as a widened byte.
                    h.fireValueChanged(getByteAView(), p0, mS);
                }
            }
        }
    }
    
    protected void onIndexChanged2(int p0)
    {
        assert Guard.check(isAccessible());
    }
    
    /**
     * Lazy registration in the map kept for the index value.
     */
    public void addIndexListener2(ChangeListener p0)
    {
        assert Guard.check(p0 != null);
        assert Guard.check(isAccessible());
        if (activeStates == null) {
            activeStates = new HashMap();
        }
        ChangeSupport h = (ChangeSupport)activeStates.get(this);
        if (h == null) {
            h = new ChangeSupport();
            activeStates.put(this, h);
        }
        h.addListener(p0);
    }
    
    /**
     * Drops this instance's entry once its last index listener is removed.
     */
    public void removeIndexListener2(ChangeListener p0)
    {
        assert Guard.check(isAccessible());
        assert Guard.check(activeStates != null);
        if (activeStates != null) {
            ChangeSupport mS = (ChangeSupport)activeStates.get(this);
            assert Guard.check(mS != null);
            if (mS != null) {
                mS.removeListener(p0);
                if (mS.getListenerCount() == 0) {
                    activeStates.remove(this);
                }
            }
        }
    }
    
    /**
     * Integer reference for the level value under the level key.
     */
    public com.drarovan.ramona.core.IntValueRef getByteBView()
    {
        assert Guard.check(isAccessible());
        return new com.drarovan.ramona.core.IntValueRef(this, getContext().levelKey());
    }
    
    /**
     * Implements the interface getter by returning the level value stored in kind.
     */
    @Override
    public int getByteB()
    {
        assert Guard.check(isAccessible());
        return kind;
    }
    
    /**
     * Same session wrapping as setIndex2. The unclamped value is recorded and the clamped one
     * stored.
     */
    public final void setLevel(int p0)
    {
        assert Guard.check(isAccessible());
        com.drarovan.ramona.core.EditSession rP = com.drarovan.ramona.core.EditSession.current(this);
        if (rP != null) {
            rP.recordChange(getByteBView(), Integer.valueOf(p0));
        }
        setLevelClamped(p0);
        if (rP != null) {
            rP.finish();
        }
    }
    
    protected void setLevelClamped(int p0)
    {
        assert Guard.check(isAccessible());
        assert Guard.check(isAccessible());
        // Same 0..99 clamp as the index, so -1 becomes 0 and 200 becomes 99.
        setLevelValue(Math.min(Math.max(p0, 0), 99));
    }
    
    protected void setLevelValue(int p0)
    {
        assert Guard.check(p0 >= 0);
        assert Guard.check(p0 <= 99);
        assert Guard.check(isAccessible());
        // Unchanged levels produce no notification or event.
        if (p0 != kind) {
            notifyFieldChanging(getContext().levelKey(), this, p0);
            byte mS = kind;
            // The cast is lossless after the clamp.
            kind = (byte) p0;
            onLevelChanged(mS);
            if (byteBListeners != null) {
                ChangeSupport h = (ChangeSupport)byteBListeners.get(this);
                if (h != null) {
                    h.fireValueChanged(getByteBView(), p0, mS);
                }
            }
        }
    }
    
    protected void onLevelChanged(int p0)
    {
        assert Guard.check(isAccessible());
    }
    
    /**
     * Interface method: lazily registers in the map kept for the level value.
     */
    @Override
    public void addLevelListener(ChangeListener p0)
    {
        assert Guard.check(p0 != null);
        assert Guard.check(isAccessible());
        if (byteBListeners == null) {
            byteBListeners = new HashMap();
        }
        ChangeSupport h = (ChangeSupport)byteBListeners.get(this);
        if (h == null) {
            h = new ChangeSupport();
            byteBListeners.put(this, h);
        }
        h.addListener(p0);
    }
    
    /**
     * Interface method: removes the level listener and drops the empty entry.
     */
    @Override
    public void removeLevelListener(ChangeListener p0)
    {
        assert Guard.check(isAccessible());
        assert Guard.check(byteBListeners != null);
        if (byteBListeners != null) {
            ChangeSupport mS = (ChangeSupport)byteBListeners.get(this);
            assert Guard.check(mS != null);
            if (mS != null) {
                mS.removeListener(p0);
                if (mS.getListenerCount() == 0) {
                    byteBListeners.remove(this);
                }
            }
        }
    }
    
    /**
     * A null list yields the shared empty list. Otherwise callers get an unmodifiable view, so
     * they cannot add or remove children through it.
     */
    public List getParamList()
    {
        assert Guard.check(isAccessible());
        return children2 == null ? Collections.EMPTY_LIST : Collections.unmodifiableList(children2);
    }
    
    /**
     * Builds a new chain reference on each call, pairing this object with the chain key, for the
     * ChainContainer interface.
     */
    @Override
    public com.drarovan.ramona.core.ChainValueRef chainRef()
    {
        assert Guard.check(isAccessible());
        return new com.drarovan.ramona.core.ChainValueRef(this, getContext().chainKey());
    }
    
    public int getParamCount()
    {
        assert Guard.check(isAccessible());
        // Zero when the list was never created, matching the empty list returned by getParamList.
        return children2 == null ? 0 : children2.size();
    }
    
    /**
     * Valid indexes run from 0 to getParamCount() - 1.
     */
    public Child getParamAt(int p0)
    {
        assert Guard.check(p0 >= 0);
        assert Guard.check(p0 < getParamCount());
        assert Guard.check(isAccessible());
        // Only the assertions check the range. With them disabled, a bad index makes List.get
        // throw, and a null list throws NullPointerException.
        return (Child) children2.get(p0);
    }
}
