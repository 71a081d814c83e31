/*
 * Abstract base for an editable device node that sends every user edit through one fixed wrapper.
 * The wrapper asserts the node is editable, records a matching action reference and its arguments
 * in the object's edit session if one exists, calls a subclass hook, and then finishes the
 * session. Subclasses supply the binding through createBinding. The binding is bound to the
 * context's value field on attach, rebind and restore. The many interface getters all resolve to
 * getContext(), getDevice() or a freshly created target.
 */
package com.drarovan.flt.document.core.master.device;

import java.util.List;

import com.drarovan.ramona.core.ActionRef;
import com.drarovan.ramona.core.ChangeContext;
import com.drarovan.ramona.core.EditSession;
import com.drarovan.ramona.core.ObjectValueRef;
import com.drarovan.ramona.core.TargetView;
import com.drarovan.ramona.serial.StateRestorer;

import unnamed.DeviceBinding;
import unnamed.ItemTarget;
import unnamed.DeviceParent;
import unnamed.ItemView;
import unnamed.DeviceModel;
import unnamed.ItemContext;
import unnamed.ContextScope;
import unnamed.ContextNode;
import unnamed.ObjectModel;
import unnamed.Guard;
import unnamed.StateModel;
import unnamed.HostModel;
import unnamed.DeviceEditor;
import unnamed.Selection;

public abstract class DeviceBase extends DocumentNode implements DeviceEditor {

   /**
    * Created by the subclass factory and bound to the context's value field with this node as
    * owner; a new instance is built on attach, on rebind and after state restore.
    */
   protected DeviceBinding binding;
   /**
    * Computed once at class load. When assertions are disabled, every guarded precondition below
    * is skipped, including the Guard.check call itself.
    */
   static final boolean assertionsDisabled = !DeviceBase.class.desiredAssertionStatus();

   protected DeviceBase() {
   }

   protected final void reset() {
   }

   @Override
   protected void attachBinding() {
      // The parent attach runs first, so the binding is only created and bound once the base node
      // has finished its own attach work.
      super.attachBinding();
      this.binding = this.createBinding();
      this.binding.bind(this.getContext().valueField(), this);
   }

   protected abstract DeviceBinding createBinding();

   @Override
   public void rebind(ChangeContext ctx) {
      super.rebind(ctx);
      // With assertions enabled, rebind requires the binding to be null already; a leftover
      // binding raises AssertionError instead of being silently replaced.
      if(!assertionsDisabled && !Guard.check(this.binding == null)) {
         throw new AssertionError();
      } else {
         this.binding = this.createBinding();
         this.binding.bind(this.getContext().valueField(), this);
      }
   }

   @Override
   public void restoreState(StateRestorer restorer) {
      super.restoreState(restorer);
      // Same rule as rebind. After the parent restores its state, a new binding is created and
      // bound, and under assertions none may exist beforehand.
      if(!assertionsDisabled && !Guard.check(this.binding == null)) {
         throw new AssertionError();
      } else {
         this.binding = this.createBinding();
         this.binding.bind(this.getContext().valueField(), this);
      }
   }

   /**
    * Each call builds a new target, so every getter below that returns createTarget() hands back a
    * distinct object on each call.
    */
   public abstract DeviceTarget createTarget();

   public DeviceContext getContext() {
      throw new IllegalStateException();
   }

   public DeviceModel getDevice() {
      // Narrows the parent's data object with a cast, which throws ClassCastException if that
      // object is not a DeviceModel.
      return (DeviceModel)super.getDeviceData();
   }

   public DeviceBinding getBinding() {
      return this.binding;
   }

   /**
    * Pairs this node with the context's value field. Under assertions it may only be requested
    * while the node is editable.
    */
   public ObjectValueRef newSetValueEvent() {
      if(!assertionsDisabled && !Guard.check(this.isEditable())) {
         throw new AssertionError();
      } else {
         return new ObjectValueRef(this, this.getContext().valueField());
      }
   }

   /**
    * Refers to the context's play action; notifyPlay records this reference with no arguments.
    */
   public ActionRef newPlayEvent() {
      if(!assertionsDisabled && !Guard.check(this.isEditable())) {
         throw new AssertionError();
      } else {
         return new ActionRef(this, this.getContext().playAction());
      }
   }

   // Each public action is recorded in the active edit session, if any, around the actual change.
   @Override
   public final void notifyPlay() {
      if(!assertionsDisabled && !Guard.check(this.isEditable())) {
         throw new AssertionError();
      } else {
         // A null session means nothing is recorded and doPlay runs on its own. finish is only
         // called on a session that received a record.
         EditSession sess = EditSession.forObject(this);
         if(sess != null) {
            sess.record(this.newPlayEvent(), null);
         }

         // The record comes before the change and finish comes after it, so the session brackets
         // exactly this one change. If doPlay throws, finish is never reached.
         this.doPlay();
         if(sess != null) {
            sess.finish();
         }

      }
   }

   protected abstract void doPlay();

   public ActionRef newNamedValueEvent() {
      if(!assertionsDisabled && !Guard.check(this.isEditable())) {
         throw new AssertionError();
      } else {
         // Reference to the named-value action, which setNamedValue records along with its two
         // arguments.
         return new ActionRef(this, this.getContext().namedValueAction());
      }
   }

   /**
    * Same record, change and finish bracket as notifyPlay, but the name and value are stored as
    * arguments.
    */
   @Override
   public final void setNamedValue(String name, int val) {
      if(!assertionsDisabled && !Guard.check(this.isEditable())) {
         throw new AssertionError();
      } else {
         EditSession sess = EditSession.forObject(this);
         if(sess != null) {
            // Arguments are boxed in parameter order. For example, name "gain" and 3 become
            // {"gain", Integer 3}, matching the order of applyNamedValue's parameters.
            sess.record(this.newNamedValueEvent(), new Object[]{name, Integer.valueOf(val)});
         }

         this.applyNamedValue(name, val);
         if(sess != null) {
            sess.finish();
         }

      }
   }

   protected abstract void applyNamedValue(String name, int value);

   public ActionRef newRemoveEvent() {
      if(!assertionsDisabled && !Guard.check(this.isEditable())) {
         throw new AssertionError();
      } else {
         return new ActionRef(this, this.getContext().removeItemAction());
      }
   }

   /**
    * Records the selection, the position and the flag, in that order, under the remove-item
    * action, then runs removeItem and finishes the session if there is one.
    */
   public final void notifyRemoveItem(Selection _sel, int _pos, boolean _clone) {
      if(!assertionsDisabled && !Guard.check(this.isEditable())) {
         throw new AssertionError();
      } else {
         EditSession sess = EditSession.forObject(this);
         if(sess != null) {
            sess.record(this.newRemoveEvent(), new Object[]{_sel, Integer.valueOf(_pos), Boolean.valueOf(_clone)});
         }

         this.removeItem(_sel, _pos, _clone);
         if(sess != null) {
            sess.finish();
         }

      }
   }

   protected abstract void removeItem(Selection selection, int position, boolean flag);

   public ActionRef newInsertEvent() {
      if(!assertionsDisabled && !Guard.check(this.isEditable())) {
         throw new AssertionError();
      } else {
         return new ActionRef(this, this.getContext().insertItemsAction());
      }
   }

   /**
    * Records the list, the count and the flag under the insert-items action before insertItems
    * runs; the list reference is passed to the session exactly as received.
    */
   @Override
   public final void notifyInsertItems(List items, int position, boolean insert) {
      if(!assertionsDisabled && !Guard.check(this.isEditable())) {
         throw new AssertionError();
      } else {
         EditSession sess = EditSession.forObject(this);
         if(sess != null) {
            sess.record(this.newInsertEvent(), new Object[]{items, Integer.valueOf(position), Boolean.valueOf(insert)});
         }

         this.insertItems(items, position, insert);
         if(sess != null) {
            sess.finish();
         }

      }
   }

   protected abstract void insertItems(List items, int position, boolean flag);

   public ActionRef newMoveEvent() {
      if(!assertionsDisabled && !Guard.check(this.isEditable())) {
         throw new AssertionError();
      } else {
         return new ActionRef(this, this.getContext().moveItemAction());
      }
   }

   /**
    * Records the item, the source index and the flag under the move-item action, then delegates to
    * moveItem inside the same session bracket.
    */
   public final void notifyMoveItem(ItemNode item, int src, boolean flag) {
      if(!assertionsDisabled && !Guard.check(this.isEditable())) {
         throw new AssertionError();
      } else {
         EditSession sess = EditSession.forObject(this);
         if(sess != null) {
            sess.record(this.newMoveEvent(), new Object[]{item, Integer.valueOf(src), Boolean.valueOf(flag)});
         }

         this.moveItem(item, src, flag);
         if(sess != null) {
            sess.finish();
         }

      }
   }

   protected abstract void moveItem(ItemNode item, int position, boolean flag);

   public ActionRef newReplaceEvent() {
      if(!assertionsDisabled && !Guard.check(this.isEditable())) {
         throw new AssertionError();
      } else {
         return new ActionRef(this, this.getContext().replaceItemAction());
      }
   }

   /**
    * Records the replacement, the position and the shift flag, then runs replaceItem; finish
    * follows only when a session was found.
    */
   public final void notifyReplaceItem(Replacement _with, int position, boolean shift) {
      if(!assertionsDisabled && !Guard.check(this.isEditable())) {
         throw new AssertionError();
      } else {
         EditSession sess = EditSession.forObject(this);
         if(sess != null) {
            sess.record(this.newReplaceEvent(), new Object[]{_with, Integer.valueOf(position), Boolean.valueOf(shift)});
         }

         this.replaceItem(_with, position, shift);
         if(sess != null) {
            sess.finish();
         }

      }
   }

   protected abstract void replaceItem(Replacement replacement, int position, boolean flag);

   public ActionRef newClearEvent() {
      if(!assertionsDisabled && !Guard.check(this.isEditable())) {
         throw new AssertionError();
      } else {
         return new ActionRef(this, this.getContext().clearItemsAction());
      }
   }

   /**
    * Records the list, the amount and the flag under the clear-items action around clearItems.
    */
   @Override
   public final void notifyClearItems(List items, int amount, boolean both) {
      if(!assertionsDisabled && !Guard.check(this.isEditable())) {
         throw new AssertionError();
      } else {
         EditSession sess = EditSession.forObject(this);
         if(sess != null) {
            sess.record(this.newClearEvent(), new Object[]{items, Integer.valueOf(amount), Boolean.valueOf(both)});
         }

         this.clearItems(items, amount, both);
         if(sess != null) {
            sess.finish();
         }

      }
   }

   protected abstract void clearItems(List items, int amount, boolean flag);

   public ActionRef newToggleEvent() {
      if(!assertionsDisabled && !Guard.check(this.isEditable())) {
         throw new AssertionError();
      } else {
         return new ActionRef(this, this.getContext().toggleAction());
      }
   }

   /**
    * Records the toggle action with no arguments, the same way notifyPlay does, then calls toggle.
    */
   public final void notifyToggle() {
      if(!assertionsDisabled && !Guard.check(this.isEditable())) {
         throw new AssertionError();
      } else {
         EditSession sess = EditSession.forObject(this);
         if(sess != null) {
            sess.record(this.newToggleEvent(), null);
         }

         this.toggle();
         if(sess != null) {
            sess.finish();
         }

      }
   }

   protected abstract void toggle();

   public ActionRef newSelectEvent() {
      if(!assertionsDisabled && !Guard.check(this.isEditable())) {
         throw new AssertionError();
      } else {
         return new ActionRef(this, this.getContext().selectAction());
      }
   }

   /**
    * The selection list is wrapped as the single element of the argument array before select runs.
    */
   public final void notifySelect(List addition) {
      if(!assertionsDisabled && !Guard.check(this.isEditable())) {
         throw new AssertionError();
      } else {
         EditSession sess = EditSession.forObject(this);
         if(sess != null) {
            sess.record(this.newSelectEvent(), new Object[]{addition});
         }

         this.select(addition);
         if(sess != null) {
            sess.finish();
         }

      }
   }

   protected abstract void select(List items);

   public ActionRef newDeselectEvent() {
      if(!assertionsDisabled && !Guard.check(this.isEditable())) {
         throw new AssertionError();
      } else {
         return new ActionRef(this, this.getContext().deselectAction());
      }
   }

   /**
    * Mirrors notifySelect with the deselect action and the deselect hook.
    */
   public final void notifyDeselect(List removal) {
      if(!assertionsDisabled && !Guard.check(this.isEditable())) {
         throw new AssertionError();
      } else {
         EditSession sess = EditSession.forObject(this);
         if(sess != null) {
            sess.record(this.newDeselectEvent(), new Object[]{removal});
         }

         this.deselect(removal);
         if(sess != null) {
            sess.finish();
         }

      }
   }

   protected abstract void deselect(List items);

   @Override
   public ObjectModel getDeviceData() {
      // Returns getDevice(), so the data, host and state views (see getDeviceHost and
      // getDeviceState) are all the same DeviceModel instance.
      return this.getDevice();
   }

   @Override
   public ParentContext getParentContext() {
      // Every context-typed getter returns getContext(), so the parent, owner, child, item and
      // root contexts are all one object.
      return this.getContext();
   }

   @Override
   public DocumentNode getSelf() {
      // Returns a new target rather than this node, so callers comparing getSelf() results by
      // identity get a different object each time.
      return this.createTarget();
   }

   @Override
   public HostModel getDeviceHost() {
      return this.getDevice();
   }

   @Override
   public ContextNode getOwnerContext() {
      return this.getContext();
   }

   @Override
   public TargetView getTargetView() {
      return this.createTarget();
   }

   @Override
   public ChildContext getChildContext() {
      return this.getContext();
   }

   @Override
   public ChildTarget getChildTarget() {
      return this.createTarget();
   }

   @Override
   public DeviceParent getParentDevice() {
      return this.getContext();
   }

   @Override
   public ItemTarget getItemTarget() {
      return this.createTarget();
   }

   @Override
   public ItemContext getItemContext() {
      return this.getContext();
   }

   @Override
   public ItemView getItemView() {
      return this.createTarget();
   }

   @Override
   public ChangeContext getDispatcher() {
      // The change dispatcher is a newly created target, not the node itself.
      return this.createTarget();
   }

   @Override
   public ContextScope getRootContext() {
      return this.getContext();
   }

   @Override
   public Object clone() {
      // Returns a new target instead of copying this node's fields; super.clone is never called.
      return this.createTarget();
   }

   @Override
   public StateModel getDeviceState() {
      return this.getDevice();
   }
}
