/*
 * Models a device slot that holds a slot number, a channel device and active and enabled flags,
 * and exposes a family of operations whose work is left to subclasses. The device, active and
 * enabled setters share one pattern: skip if unchanged, announce the coming change, write the
 * field, call an onXChanged hook, then notify the listeners registered for this instance. Those
 * listeners live in three static HashMaps, one per attribute, keyed by instance, created lazily
 * and pruned when an instance's last listener is removed. The operation wrappers look up
 * EditSession.of(this) and, when it is non-null, call begin with a MethodRef and the arguments
 * before the abstract doX hook, then call end after it. The session, attribute descriptors and
 * method descriptors all come from ValueScope.getSession().
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

import com.drarovan.flt.document.core.master.device.ChannelDevice;
import com.drarovan.flt.document.core.master.device.Target;
import com.drarovan.ramona.core.BoolValueRef;
import com.drarovan.ramona.core.ChangeContext;
import com.drarovan.ramona.core.EditSession;
import com.drarovan.ramona.core.IntValueRef;
import com.drarovan.ramona.core.Invokable;
import com.drarovan.ramona.core.MethodRef;
import com.drarovan.ramona.core.ObjectValueRef;

public abstract class AbstractDeviceSlot extends com.drarovan.flt.document.core.master.device.Slot implements Observable
{

   /**
    * Fields start from their initializers: slot 0, active and enabled false, device null; the slot
    * number is set later through setSlot.
    */
   protected AbstractDeviceSlot()
   {
   
   }

   /**
    * Writes the field with no willChange call and no listener notification, unlike device, active
    * and enabled; getSlot reads it back unchanged.
    */
   protected final void setSlot(int slot)
   {
      this.slot = slot;
   }

   public Invoker getInv()
   {
      // Casts this to Invoker before resolving, so a subclass that does not implement Invoker
      // fails here with a ClassCastException; the result is looked up again on every call rather
      // than stored.
      return (Invoker) ValueScope.getSession().resolve((Invoker) this);
   }

   /**
    * Every ref and descriptor below is taken from this call, so all of them depend on whatever
    * session ValueScope holds at the moment of the call.
    */
   public Session getContext() {
      return ValueScope.getSession();
   }

   public ChannelDevice getDevice() {
      // Like the other checks in this class, this runs only when Java assertions are enabled; with
      // them off, the getter returns the field without any accessibility test.
      assert ValueScope.check(isAccessible());
      return device;
   }

   @Override
   public ObjectValueRef getSlotRef() {
      assert ValueScope.check(isAccessible());
      // A new ref object is built on each call; it pairs this instance with the device attribute
      // descriptor and holds no value of its own.
      return new ObjectValueRef(this, getContext().deviceAttribute());
   }

   public final void setDevice(Device newDevice) {
      assert ValueScope.check(isAccessible());
      // Routes through the overridable applyDevice so a subclass can intercept, while this entry
      // point itself cannot be overridden.
      applyDevice(newDevice);
   }

   /**
    * Intermediate subclass override method for custom logic. Default implementation calls
    * {@link #setDevice(ChannelDevice)}.
    */
   protected void applyDevice(Device newDevice) {
      assert ValueScope.check(isAccessible());

      assert ValueScope.check(newDevice == null || newDevice instanceof ChannelDevice);

      assert ValueScope.check(isAccessible());
      // The cast is what selects the ChannelDevice overload; without it, a Device argument would
      // resolve to the final setDevice(Device), which calls applyDevice again and recurses until
      // the stack overflows. A null newDevice casts to null and passes through.
      setDevice((ChannelDevice) newDevice);
   }

   /**
    * Generic setter implementation for "device".
    */
   protected void setDevice(ChannelDevice newDevice) {
      assert ValueScope.check(newDevice == null || newDevice instanceof ChannelDevice);

      assert ValueScope.check(isAccessible());
      // Compares with equals rather than identity and handles null on either side: null to D
      // changes, D to null changes because equals(null) is false by the equals contract, while
      // null to null and D to an equal D do nothing, so no event fires.
      if (device == null && newDevice != null || device != null
            && !device.equals(newDevice)) {

         // The change is announced before the field is written, so at that point the field still
         // holds the old device.
         propertyWillChange(this.getContext().deviceAttribute(), this, newDevice, false);

         // The previous device is kept so both the onDeviceChanged hook and the listeners receive
         // it after the field already holds the new one.
         ChannelDevice oldDevice = device;
         device = newDevice;
         onDeviceChanged(oldDevice);
         if (deviceListeners != null) {
            // Lookup uses this instance's equals and hashCode as the key; only listeners added on
            // this instance are notified.
            ChangeSupport changeSupport = (ChangeSupport) deviceListeners
                  .get(this);
            if (changeSupport != null) {
               changeSupport.fireValueChanged(new ObjectValueRef(this, this
                     .getContext().deviceAttribute()), newDevice, oldDevice);
            }
         }
      }
   }

   /**
    * Runs after the field is updated and before listeners are notified; the default does nothing
    * beyond the check.
    */
   protected void onDeviceChanged(ChannelDevice oldValue) {
      assert ValueScope.check(isAccessible());
   }

   @Override
   public void addDeviceListener(ChangeListener listener) {
      assert ValueScope.check(listener != null);
      assert ValueScope.check(isAccessible());
      // Listeners are kept per instance in a shared map, created on first use
      if (deviceListeners == null) {
         deviceListeners = new HashMap();
      }
      // One ChangeSupport per instance; a second listener added to the same instance joins the
      // existing one rather than creating a new entry.
      ChangeSupport changeSupport = (ChangeSupport) deviceListeners.get(this);
      if (changeSupport == null) {
         changeSupport = new ChangeSupport();
         deviceListeners.put(this, changeSupport);
      }
      changeSupport.addListener(listener);
   }

   @Override
   public void removeDeviceListener(ChangeListener listener) {
      assert ValueScope.check(listener != null);
      assert ValueScope.check(isAccessible());
      // With assertions disabled, removing from an instance that never had listeners falls through
      // both null checks and does nothing.
      assert ValueScope.check(deviceListeners != null);
      if (deviceListeners != null) {
         ChangeSupport changeSupport = (ChangeSupport) deviceListeners
               .get(this);
         assert ValueScope.check(changeSupport != null);
         if (changeSupport != null) {
            changeSupport.removeListener(listener);
            if (changeSupport.getListenerCount() == 0) {
               // Dropping the emptied entry means the static map no longer holds a reference to
               // this instance; while any listener remains, it does.
               deviceListeners.remove(this);
            }
         }
      }

   }

   public IntValueRef getSlotNumberRef() {
      assert ValueScope.check(isAccessible());
      // Exposes the slot field under the slot number attribute descriptor from the session.
      return new IntValueRef(this, getContext().slotNumberAttribute());
   }

   // -------------------------- Attribute: slot ---------------------------------------

   protected int slot = 0;

   /**
    * Static, so the map is shared by all instances of every subclass; each instance's entry is
    * separated only by its key.
    */
   private static HashMap deviceListeners;

   @Override
   public int getSlot() {
      return slot;
   }

   // ---------------------- Attribute: active -----------------------------------------

   @Override
   public BoolValueRef getActiveRef() {
      assert ValueScope.check(isAccessible());
      return new BoolValueRef(this, getContext().activeAttribute());
   }

   /**
    * No public setter; setActive is protected and, unlike setEnabled, records nothing in an edit
    * session.
    */
   protected boolean active = false;

   public boolean isActive() {
      assert ValueScope.check(isAccessible());
      return active;
   }

   protected void setActive(boolean value) {
      assert ValueScope.check(isAccessible());
      applyActive(value);
   }

   protected void applyActive(boolean value) {
      assert ValueScope.check(isAccessible());
      // Same compare, announce, write, hook, notify sequence as setDevice, with a primitive
      // comparison, so setting the current value is a no-op with no event.
      if (value != active) {

         booleanWillChange(this.getContext().activeAttribute(), this, value);

         boolean oldActive = active;
         active = value;
         onActiveChanged(oldActive);
         if (activeListeners != null) {
            ChangeSupport changeSupport = (ChangeSupport) activeListeners
                  .get(this);
            if (changeSupport != null) {
               // getActiveRef is called again here, so its accessibility check also runs during
               // notification.
               changeSupport
                     .fireValueChanged(getActiveRef(), value, oldActive);
            }
         }
      }
   }

   protected void onActiveChanged(boolean oldValue) {
      assert ValueScope.check(isAccessible());
   }

   public void addActiveListener(ChangeListener listener) {
      assert ValueScope.check(listener != null);
      assert ValueScope.check(isAccessible());
      if (activeListeners == null) {
         activeListeners = new HashMap();
      }
      ChangeSupport changeSupport = (ChangeSupport) activeListeners.get(this);
      if (changeSupport == null) {
         changeSupport = new ChangeSupport();
         activeListeners.put(this, changeSupport);
      }
      changeSupport.addListener(listener);
   }

   public void removeActiveListener(ChangeListener listener) {
      assert ValueScope.check(isAccessible());
      // Same lookup and pruning as removeDeviceListener, applied to the active map.
      assert ValueScope.check(activeListeners != null);
      if (activeListeners != null) {
         ChangeSupport changeSupport = (ChangeSupport) activeListeners
               .get(this);
         assert ValueScope.check(changeSupport != null);
         if (changeSupport != null) {
            changeSupport.removeListener(listener);
            if (changeSupport.getListenerCount() == 0) {
               activeListeners.remove(this);
            }
         }
      }
   }

   /**
    * Kept apart from the device and enabled maps so each attribute's listeners are notified only
    * for that attribute.
    */
   private static HashMap activeListeners;

   // ------------------------------ Attribute: enabled ---------------------------------

   public BoolValueRef getEnabledRef() {
      assert ValueScope.check(isAccessible());
      return new BoolValueRef(this, getContext().enabledAttribute());
   }

   protected boolean enabled = false;

   @Override
   public boolean isEnabled() {
      assert ValueScope.check(isAccessible());
      return enabled;
   }

   public final void setEnabled(boolean value) {
      assert ValueScope.check(isAccessible());
      // The change is recorded in the object's edit session, if there is one
      EditSession session = EditSession.of(this);
      if (session != null) {
         // The new value is boxed and passed with the enabled ref so the session entry carries
         // both the attribute and the value being set.
         session.begin(getEnabledRef(), Boolean.valueOf(value));
      }

      // The actual change, including events, runs between begin and commit, so listeners see it
      // while the session entry is open.
      applyEnabled(value);

      if (session != null) {
         // Unlike the operation wrappers, this closes the entry with commit() instead of end().
         session.commit();
      }
   }

   protected void applyEnabled(boolean value) {
      assert ValueScope.check(isAccessible());
      // applyEnabled is the point for intercepting a new value; updateEnabled does the
      // compare-and-notify work, and calling it directly skips applyEnabled but still fires
      // events.
      updateEnabled(value);
   }

   protected void updateEnabled(boolean value) {
      assert ValueScope.check(isAccessible());

      // Example: with enabled false, updateEnabled(true) announces, sets true, calls
      // onEnabledChanged(false) and fires with (ref, true, false); a second updateEnabled(true)
      // stops here.
      if (value != enabled) {
         booleanWillChange(this.getContext().enabledAttribute(), this, value);
         boolean oldEnabled = enabled;
         enabled = value;
         onEnabledChanged(oldEnabled);
         if (enabledListeners != null) {
            ChangeSupport changeSupport = (ChangeSupport) enabledListeners
                  .get(this);
            if (changeSupport != null) {
               changeSupport.fireValueChanged(getEnabledRef(), value,
                     oldEnabled);
            }
         }
      }
   }

   protected void onEnabledChanged(boolean oldValue) {
      assert ValueScope.check(isAccessible());
   }

   public void addEnabledListener(ChangeListener listener) {
      assert ValueScope.check(listener != null);
      assert ValueScope.check(isAccessible());

      if (enabledListeners == null) {
         enabledListeners = new HashMap();
      }
      ChangeSupport changeSupport = (ChangeSupport) enabledListeners
            .get(this);
      if (changeSupport == null) {
         changeSupport = new ChangeSupport();
         enabledListeners.put(this, changeSupport);
      }
      changeSupport.addListener(listener);
   }

   public void removeEnabledListener(ChangeListener listener) {
      assert ValueScope.check(isAccessible());
      assert ValueScope.check(enabledListeners != null);
      if (enabledListeners != null) {
         ChangeSupport changeSupport = (ChangeSupport) enabledListeners
               .get(this);
         assert ValueScope.check(changeSupport != null);
         if (changeSupport != null) {
            changeSupport.removeListener(listener);
            if (changeSupport.getListenerCount() == 0) {
               // Pruning works as for the device and active maps, releasing this instance from the
               // shared map once its count is zero.
               enabledListeners.remove(this);
            }
         }
      }
   }

   private static HashMap enabledListeners;

   public MethodRef getResetRef() {
      assert ValueScope.check(isAccessible());
      // Each operation has a matching getter like this one that wraps this instance and a method
      // descriptor from the session; the wrapper passes it to begin.
      return new MethodRef(this, getContext().resetMethod());
   }

   @Override
   public final void reset() {
      assert ValueScope.check(isAccessible());
      // The call is recorded in the object's edit session, if there is one
      EditSession session = EditSession.of(this);
      if (session != null) {
         // null is passed because reset takes no arguments; clear, refresh, close and open do the
         // same.
         session.begin(this.getResetRef(),  null);
      }

      // Subclasses supply the work in doReset; this final method only adds the session bracketing
      // around it.
      doReset();

      if (session != null) {
         session.end();
      }

   }

   protected abstract void doReset();

   public MethodRef getInsertDevicesRef() {
      assert ValueScope.check(isAccessible());
      return new MethodRef(this, getContext().insertDevicesMethod());
   }

   @Override
   public void insertDevices(List list, Device device, boolean flag)
   {
      // Narrows to the final ChannelDevice overload; a null device passes the cast, but a Device
      // that is not a ChannelDevice throws ClassCastException before any session entry is opened.
      insertDevices(list, (ChannelDevice) device, flag);
   }
   
   public final void insertDevices(List list, ChannelDevice device, boolean flag) {
      assert ValueScope.check(isAccessible());
      EditSession session = EditSession.of(this);
      if (session != null) {
         // Arguments are boxed into an Object array in parameter order, with the flag wrapped by
         // Boolean.valueOf, so the session receives them as the call received them.
         session.begin(this.getInsertDevicesRef(),  new Object[] { list, device, Boolean.valueOf(flag)});
      }

      // Runs whether or not a session exists; the session only wraps the call, it does not decide
      // whether it happens.
      doInsertDevices(list, device, flag);

      if (session != null) {
         session.end();
      }
   }

   protected abstract void doInsertDevices(List list, ChannelDevice device,
         boolean flag);

   public MethodRef getRemoveDevicesRef() {
      assert ValueScope.check(isAccessible());
      return new MethodRef(this, getContext().removeDevicesMethod());
   }

   @Override
   public void removeDevices(List list, Device device, boolean flag)
   {
      // Same narrowing as insertDevices(List, Device, boolean): null passes, a non-ChannelDevice
      // fails before the session is touched.
      removeDevices(list, (ChannelDevice) device, flag);
   }
   
   public final void removeDevices(List list, ChannelDevice device, boolean flag) {
      assert ValueScope.check(isAccessible());

      EditSession session = EditSession.of(this);
      if (session != null) {
         session.begin(this.getRemoveDevicesRef(),  new Object[] { list, device, Boolean.valueOf(flag)});
      }

      doRemoveDevices(list, device, flag);

      if (session != null) {
         session.end();
      }
   }

   protected abstract void doRemoveDevices(List list, ChannelDevice device,
         boolean flag);

   public MethodRef getSelectRef() {

      assert ValueScope.check(isAccessible());

      // The getter name and descriptor name differ; the descriptor used is selectDeviceMethod from
      // the session.
      return new MethodRef(this, getContext().selectDeviceMethod());
   }

   public final void selectDevice(ChannelDevice device, boolean flag) {

      assert ValueScope.check(isAccessible());

      EditSession session = EditSession.of(this);
      if (session != null) {
         session.begin(this.getSelectRef(),  new Object[] { device, Boolean.valueOf(flag)});
      }

      doSelectDevice(device, flag);

      if (session != null) {
         session.end();
      }
   }

   protected abstract void doSelectDevice(ChannelDevice device, boolean flag);

   public MethodRef getAddItemsRef() {
      assert ValueScope.check(isAccessible());

      return new MethodRef(this, getContext().addItemsMethod());
   }

   @Override
   public final void addItems(List items, boolean flag) {

      assert ValueScope.check(isAccessible());

      EditSession session = EditSession.of(this);
      if (session != null) {
         // Same pattern as insertDevices, with two arguments boxed in order.
         session.begin(this.getAddItemsRef(),  new Object[] { items, Boolean.valueOf(flag)});
      }

      doAddItems(items, flag);

      if (session != null) {
         session.end();
      }
   }

   protected abstract void doAddItems(List items, boolean flag);

   public MethodRef getRemoveItemsRef() {
      assert ValueScope.check(isAccessible());

      return new MethodRef(this, getContext().removeItemsMethod());
   }

   @Override
   public final void removeItems(List items, boolean flag) {

      assert ValueScope.check(isAccessible());

      EditSession session = EditSession.of(this);
      if (session != null) {
         session.begin(this.getRemoveItemsRef(),  new Object[] { items, Boolean.valueOf(flag)});
      }

      doRemoveItems(items, flag);

      if (session != null) {
         session.end();
      }
   }

   protected abstract void doRemoveItems(List items, boolean flag);

   public MethodRef getSetLabelsRef() {
      assert ValueScope.check(isAccessible());

      return new MethodRef(this, getContext().setLabelsMethod());
   }

   @Override
   public final void setLabels(String[] labels) {

      assert ValueScope.check(isAccessible());

      EditSession session = EditSession.of(this);
      if (session != null) {
         // The labels array becomes the single element of a new Object array, so the session sees
         // one argument rather than the labels spread out as separate arguments.
         session.begin(this.getSetLabelsRef(),  new Object[] { labels});
      }

      doSetLabels(labels);

      if (session != null) {
         session.end();
      }
   }

   protected abstract void doSetLabels(String[] labels);

   public MethodRef getSetItemsRef() {

      assert ValueScope.check(isAccessible());

      return new MethodRef(this, getContext().setItemsMethod());
   }

   public final void setItems(List items, boolean flag) {

      assert ValueScope.check(isAccessible());

      EditSession session = EditSession.of(this);
      if (session != null) {
         session.begin(this.getSetItemsRef(),  new Object[] { items, Boolean.valueOf(flag)});
      }

      doSetItems(items, flag);

      if (session != null) {
         session.end();
      }
   }

   protected abstract void doSetItems(List items, boolean flag);

   public MethodRef getSetChoiceRef() {

      assert ValueScope.check(isAccessible());

      return new MethodRef(this, getContext().setChoiceMethod());
   }

   public final void setChoice(Selection selection, boolean flag) {

      assert ValueScope.check(isAccessible());

      EditSession session = EditSession.of(this);
      if (session != null) {
         session.begin(this.getSetChoiceRef(),  new Object[] { selection, Boolean.valueOf(flag)});
      }

      doSetChoice(selection, flag);

      if (session != null) {
         session.end();
      }
   }

   protected abstract void doSetChoice(Selection selection, boolean flag);

   public MethodRef getReplaceItemsRef() {
      assert ValueScope.check(isAccessible());

      return new MethodRef(this, getContext().replaceItemsMethod());
   }

   @Override
   public final void replaceItems(List items, boolean flag) {

      assert ValueScope.check(isAccessible());

      EditSession session = EditSession.of(this);
      if (session != null) {
         session.begin(this.getReplaceItemsRef(),  new Object[] { items, Boolean.valueOf(flag)});
      }

      doReplaceItems(items, flag);

      if (session != null) {
         session.end();
      }
   }

   protected abstract void doReplaceItems(List items, boolean flag);

   public MethodRef getSetTargetRef() {

      assert ValueScope.check(isAccessible());

      return new MethodRef(this, getContext().setTargetMethod());
   }

   public final void setTarget(Target target, boolean flag) {

      assert ValueScope.check(isAccessible());

      EditSession editSession = EditSession.of(this);
      if (editSession != null) {
         editSession.begin(this.getSetTargetRef(),   new Object[] { target, Boolean.valueOf(flag) });
      }

      doSetTarget(target, flag);

      if (editSession != null) {
         editSession.end();
      }
   }

   protected abstract void doSetTarget(Target target, boolean flag);

   public MethodRef getSetTagsRef() {
      assert ValueScope.check(isAccessible());

      return new MethodRef(this, getContext().setTagsMethod());
   }

   @Override
   public final void setTags(String[] tags) {

      assert ValueScope.check(isAccessible());

      EditSession session = EditSession.of(this);
      if (session != null) {
         // As in setLabels, the tags array is the one element of the argument array.
         session.begin(this.getSetTagsRef(),  new Object[] { tags});
      }

      doSetTags(tags);

      if (session != null) {
         session.end();
      }
   }

   protected abstract void doSetTags(String[] tags);

   public MethodRef getLoadItemsRef() {

      assert ValueScope.check(isAccessible());

      return new MethodRef(this, getContext().loadItemsMethod());
   }

   public final void loadItems(List items) {
      assert ValueScope.check(isAccessible());

      EditSession session = EditSession.of(this);
      if (session != null) {
         // A single list argument with no flag.
         session.begin(this.getLoadItemsRef(),  new Object[] { items});
      }

      doLoadItems(items);

      if (session != null) {
         session.end();
      }

   }

   protected abstract void doLoadItems(List items);

   public MethodRef getApplyChoiceRef() {

      assert ValueScope.check(isAccessible());

      return new MethodRef(this, getContext().applyChoiceMethod());
   }

   public final void applyChoice(Selection selection, boolean flag) {

      assert ValueScope.check(isAccessible());

      EditSession session = EditSession.of(this);
      if (session != null) {
         session.begin(this.getApplyChoiceRef(),  new Object[] { selection, Boolean.valueOf(flag)});
      }

      doApplyChoice(selection, flag);
      if (session != null) {
         session.end();
      }

   }

   protected abstract void doApplyChoice(Selection selection, boolean flag);

   public MethodRef getClearRef() {

      assert ValueScope.check(isAccessible());

      return new MethodRef(this, getContext().clearMethod());

   }

   public final void clear() {
      assert ValueScope.check(isAccessible());

      EditSession session = EditSession.of(this);
      if (session != null) {
         session.begin(this.getClearRef(),  null);
      }

      doClear();
      if (session != null) {
         session.end();
      }

   }

   protected abstract void doClear();

   public MethodRef getUpdateItemsRef() {
      assert ValueScope.check(isAccessible());

      return new MethodRef(this, getContext().updateItemsMethod());
   }

   @Override
   public final void updateItems(List items, boolean flag) {

      assert ValueScope.check(isAccessible());

      EditSession session = EditSession.of(this);
      if (session != null) {
         session.begin(this.getUpdateItemsRef(),  new Object[] { items, Boolean.valueOf(flag)});
      }

      doUpdateItems(items, flag);

      if (session != null) {
         session.end();
      }
   }

   protected abstract void doUpdateItems(List items, boolean flag);

   public MethodRef getSortItemsRef() {
      assert ValueScope.check(isAccessible());

      return new MethodRef(this, getContext().sortItemsMethod());
   }

   @Override
   public final void sortItems(List items, boolean flag) {

      assert ValueScope.check(isAccessible());

      EditSession session = EditSession.of(this);
      if (session != null) {
         session.begin(this.getSortItemsRef(),  new Object[] { items, Boolean.valueOf(flag)});
      }

      doSortItems(items, flag);

      if (session != null) {
         session.end();
      }
   }

   protected abstract void doSortItems(List items, boolean flag);

   public MethodRef getClearTargetRef() {
      assert ValueScope.check(isAccessible());

      return new MethodRef(this, getContext().clearTargetMethod());
   }

   public final void clearTarget(Target target, boolean flag) {

      assert ValueScope.check(isAccessible());

      EditSession session = EditSession.of(this);

      if (session != null) {
         // Both the target and the boxed flag are recorded before doClearTarget runs.
         session.begin(this.getClearTargetRef(),  new Object[] { target, Boolean.valueOf(flag)});
      }

      doClearTarget(target, flag);

      if (session != null) {
         session.end();
      }
   }

   protected abstract void doClearTarget(Target target, boolean flag);

   public MethodRef getRefreshRef() {
      assert ValueScope.check(isAccessible());

      return new MethodRef(this, getContext().refreshMethod());
   }

   @Override
   public final void refresh() {

      assert ValueScope.check(isAccessible());

      EditSession session = EditSession.of(this);
      if (session != null) {
         session.begin(this.getRefreshRef(),  null);
      }

      doRefresh();

      if (session != null) {
         session.end();
      }
   }

   protected abstract void doRefresh();

   public MethodRef getCloseRef() {
      assert ValueScope.check(isAccessible());

      return new MethodRef(this, getContext().closeMethod());
   }

   @Override
   public final void close() {

      assert ValueScope.check(isAccessible());

      EditSession session = EditSession.of(this);
      if (session != null) {
         session.begin(this.getCloseRef(),  null);
      }

      doClose();

      if (session != null) {
         session.end();
      }
   }

   protected abstract void doClose();

   public MethodRef getOpenRef() {
      assert ValueScope.check(isAccessible());

      return new MethodRef(this, getContext().openMethod());
   }

   @Override
   public final void open() {
      assert ValueScope.check(isAccessible());

      EditSession session = EditSession.of(this);
      if (session != null) {
         session.begin(this.getOpenRef(),  null);
      }

      doOpen();

      if (session != null) {
         session.end();
      }
   }

   protected abstract void doOpen();

   // ----------------------------------- Generic stuff ---------------------------------

   @Override
   public com.drarovan.ramona.core.ChangeContext asBase()
   {
      // Resolves through the session on each call, the same as asInvoker.
      return getInv();
   }

   @Override
   public ContextProvider getContextProvider()
   {
      // Returns the same session object as getContext, so both provider views see one session.
      return getContext();
   }

   @Override
   public Invokable asInvoker()
   {
      return getInv();
   }

   @Override
   public ContextScope asSessionSource()
   {
      return getContext();
   }
   
   @Override
   public Object clone()
   {
      // Does not copy any fields; it returns whatever getInv resolves for this instance.
      return getInv();
   }
   
   @Override
   public Device currentDevice()
   {
      // Goes through getDevice, so the accessibility check applies here too.
      return getDevice();
   }

   /**
    * Subclasses that write this field directly bypass the willChange call, the onDeviceChanged
    * hook and the listeners; setDevice is the path that raises them.
    */
   protected com.drarovan.flt.document.core.master.device.ChannelDevice device;
}
