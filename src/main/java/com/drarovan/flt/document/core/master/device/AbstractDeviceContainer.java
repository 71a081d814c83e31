/*
 * Holds the shared state of a device container node in a document model: a child owner, a routing
 * node, settings, a parameter source and an enabled parameter, plus many flag, text and list
 * properties. The child parts come from the abstract create methods and are attached to schema
 * fields from schema(), which subclasses must supply because the base version throws. Each
 * editable property follows one chain: a setter opens an EditSession when one exists, an apply
 * method forwards to a store method, and the store method skips equal values, records the change,
 * swaps the field, calls an overridable hook with the old value and then notifies listeners.
 * Listeners live in static maps shared by all instances and keyed by the instance.
 */
package com.drarovan.flt.document.core.master.device;

import com.drarovan.base.serial.InvalidDocumentException;
import com.drarovan.ramona.core.BoolValueRef;
import com.drarovan.ramona.core.ChangeContext;
import com.drarovan.ramona.core.EditSession;
import com.drarovan.ramona.core.EnumValueRef;
import com.drarovan.ramona.core.ObjectValueRef;
import com.drarovan.ramona.core.StringValueRef;
import com.drarovan.ramona.serial.SerialReader;
import java.util.HashMap;
import java.util.List;
import unnamed.ChangeListener;
import unnamed.ChangeSupport;
import unnamed.ChannelMode;
import unnamed.ChildContainer;
import unnamed.ChildNode;
import unnamed.DeviceDescriptor;
import unnamed.DeviceSettings;
import unnamed.DocumentNode;
import unnamed.Guard;
import unnamed.ParentHost;
import unnamed.PluginState;
import unnamed.RoutingNode;
import unnamed.Signal;
import unnamed.TitleSource;

/**
 * Implements ChildContainer through setChild, which takes any ChildNode but asserts that it is a
 * ContainerOwner before storing it.
 */
public abstract class AbstractDeviceContainer extends DocumentNode implements ChildContainer {

   // Listener registries are keyed by instance; each one belongs to the property declared after it
   private static HashMap changeLog;
   protected ContainerOwner owner;
   /**
    * Serves the label field: storeDisplayName fires it with the nameField ref, and
    * addNameListener2 fills it.
    */
   private static HashMap hiddenListeners;
   /**
    * Display label returned by getDisplayName and stored under schema().nameField(). The separate
    * name field further down is written only by configure in this code.
    */
   protected String label = "";
   private static HashMap enabledListeners;
   /**
    * Backs getEnabled and is stored under enabledField by storeEnabled.
    */
   protected boolean armed2 = false;
   private static HashMap activeListeners3;
   /**
    * Backs getActive and is stored under activeField by storeActive.
    */
   protected boolean active = false;
   protected RoutingNode host;
   /**
    * Serves channelMode: storeMode fires it, and addModeListener2 fills it.
    */
   private static HashMap expandedChangeLog;
   protected ChannelMode channelMode = ChannelMode.AUDIO_TO_AUDIO;
   private static HashMap bypassedListeners;
   protected boolean bypassed = false;
   private static HashMap bypassed2Listeners;
   protected boolean bypassed2 = false;
   private static HashMap dirtyListeners;
   protected boolean dirty = false;
   private static HashMap flagDListeners;
   protected boolean flagD = false;
   private static HashMap modeListeners;
   /**
    * mode and kind hold byte-narrowed copies of the int arguments given to configure.
    */
   protected byte mode = 0;
   private static HashMap kindListeners;
   protected byte kind = 0;
   private static HashMap entriesListeners;
   protected List entries;
   private static HashMap collapsedListeners;
   protected boolean collapsed = false;
   private static HashMap lockedListeners;
   protected boolean locked = false;
   private static HashMap nameListeners;
   protected String name = "";
   private static HashMap descriptionListeners;
   protected String description = "";
   private static HashMap label2Listeners;
   protected String label2 = "";
   private static HashMap customListeners;
   protected boolean custom = false;
   private static HashMap pluginIdListeners;
   protected String pluginId = "";
   private static HashMap pluginNameListeners;
   protected String pluginName = "";
   private static HashMap pluginStateListeners;
   protected PluginState pluginState = PluginState.PLUGIN_MISSING;
   private static HashMap pluginErrorListeners;
   protected String pluginError = "";
   private static HashMap portsListeners;
   protected List ports;
   private static HashMap linkListeners;
   protected DeviceLink link;
   private static HashMap linksListeners;
   protected List links;
   private static HashMap inputsListeners;
   protected DeviceInputs inputs;
   private static HashMap latencyListeners;
   protected int latency = 0;
   private static HashMap sandboxedListeners;
   protected boolean sandboxed = false;
   private static HashMap crashedListeners;
   protected boolean crashed = false;
   private static HashMap crashCountListeners;
   protected int crashCount = 0;
   private static HashMap messagesListeners;
   protected List messages;
   private static HashMap windowOpenListeners;
   protected boolean windowOpen = false;
   private static HashMap windowFocusedListeners;
   protected boolean windowFocused = false;
   private static HashMap windowPinnedListeners;
   protected boolean windowPinned = false;
   private static HashMap windowResizableListeners;
   protected boolean windowResizable = false;
   private static HashMap windowIdListeners;
   protected int windowId = 0;
   protected DeviceSettings presetBank;
   protected ParameterSource automation;
   private static HashMap enabledParameterListeners;
   protected EnabledParameter enabledParameter;
   private static HashMap descriptorListeners;
   protected DeviceDescriptor descriptor;
   private static HashMap titleSourceListeners;
   protected TitleSource titleSource = TitleSource.FROM_PLUGIN;
   private static HashMap titleOverriddenListeners;
   protected boolean titleOverridden = false;
   private static HashMap windowTitleListeners;

   /**
    * Starts with placeholder text instead of the empty string used by the other text fields.
    */
   protected String windowTitle = "Computing window title...";

   protected Signal messageEvent;
   protected Signal enabledBinding;
   protected Signal mainChildListenersUnused;
   protected Signal closingEvent;
   protected Signal updateEvent;

   protected Signal indexListenerAdder;
   protected Signal deviceEvents;
   protected Signal moveEvents;

   /**
    * Leaves every child part null; attach, initialize or beforeRead must create them before use.
    */
   protected AbstractDeviceContainer() {
      super();
   }

   /**
    * Writes the fields directly, so unlike the set methods it records no change, opens no
    * EditSession and fires no listener.
    */
   protected final void configure(final ChannelMode mode, final boolean bypassed, final boolean bypassed2,
                                  final boolean b2, final boolean dirty, final int n, final int n2, final String name,
                                  final String description, final String label2) {
      this.channelMode = mode;
      this.bypassed = bypassed;
      this.bypassed2 = bypassed2;
      this.dirty = b2;
      this.flagD = dirty;
      // The int-to-byte cast keeps only the low eight bits, so n = 300 stores 44 and n = 200
      // stores -56.
      this.mode = (byte) n;
      this.kind = (byte) n2;
      this.name = name;
      this.description = description;
      this.label2 = label2;
   }

   @Override
   protected void attach() {
      super.attach();
      this.owner = this.createChild();
      this.host = this.createRoute();
      this.presetBank = this.createSettings();
      this.automation = this.createBinding();
      this.enabledParameter = this.createTitleModel();
      this.owner.attachTo(schema().childField(), this);
      this.host.attachTo(schema().routingField(), this);
      this.presetBank.attachTo(schema().settingsField(), this);
      this.automation.attachTo(schema().parameterSourceField(), this);
      this.enabledParameter.attachTo(schema().enabledParameterField(), this);
   }

   protected abstract ContainerOwner createChild();

   protected abstract RoutingNode createRoute();

   protected abstract DeviceSettings createSettings();

   protected abstract ParameterSource createBinding();

   protected abstract EnabledParameter createTitleModel();

   @Override
   public void initialize(final ChangeContext changeContext) {
      super.initialize(changeContext);
      assert Guard.check(this.owner == null);
      this.owner = this.createChild();
      this.owner.attachTo(this.schema().childField(), this);
   }

   @Override
   public void beforeRead(final SerialReader reader) {
      // Only the owner is built before reading. The other parts are left null so that parts
      // restored from the document are kept; afterRead fills in whatever the reader did not
      // supply.
      super.beforeRead(reader);
      assert Guard.check(this.owner == null);
      this.owner = this.createChild();
      this.owner.attachTo(this.schema().childField(), this);
   }

   @Override
   public void afterRead(final SerialReader reader) throws InvalidDocumentException {
      // Each part is created only if it is still null after reading. For example, if the document
      // held a routing node but no settings, host is kept and a fresh presetBank is created and
      // attached.
      super.afterRead(reader);
      if (this.host == null) {
         this.host = this.createRoute();
         this.host.attachTo(this.schema().routingField(), this);
      }
      if (this.presetBank == null) {
         this.presetBank = this.createSettings();
         this.presetBank.attachTo(this.schema().settingsField(), this);
      }
      if (this.automation == null) {
         this.automation = this.createBinding();
         this.automation.attachTo(this.schema().parameterSourceField(), this);
      }
      if (this.enabledParameter == null) {
         this.enabledParameter = this.createTitleModel();
         this.enabledParameter.attachTo(this.schema().enabledParameterField(), this);
      }
   }

   public abstract DevicePanel createPanel();

   /**
    * The base version always throws, so every accessor and store method that asks for a schema
    * field fails unless a subclass overrides this.
    */
   public ContainerSchema schema() {
      throw new IllegalStateException();
   }

   public ContainerOwner getChild() {
      assert Guard.check(this.isAccessible());
      return this.owner;
   }

   /**
    * Builds a new ObjectValueRef on each call, pairing this node with childField, instead of
    * returning a cached one.
    */
   public ObjectValueRef getChildLink() {
      assert Guard.check(this.isAccessible());
      return new ObjectValueRef(this, this.schema().childField());
   }

   /**
    * Final entry point from ChildContainer. Subclasses can change the behavior through
    * setChildValue or replaceChild, not here.
    */
   public final void setChild(final ChildNode child) {
      assert Guard.check(this.isAccessible());
      this.setChildValue(child);
   }

   /**
    * With assertions off, a child that is not a ContainerOwner fails at the cast with a
    * ClassCastException.
    */
   protected void setChildValue(final ChildNode child) {
      assert Guard.check(this.isAccessible());
      assert Guard.check(child instanceof ContainerOwner);
      assert Guard.check(this.isAccessible());
      this.replaceChild((ContainerOwner) child);
   }

   /**
    * The owner argument must not be null, because the equals call below dereferences it. The same
    * owner as the current one leaves everything unchanged and fires nothing.
    */
   protected void replaceChild(final ContainerOwner owner) {
      assert Guard.check(owner != null);
      assert Guard.check(owner instanceof ContainerOwner);
      assert Guard.check(this.isAccessible());
      if (!owner.equals(this.owner)) {
         // Records the change before the field is swapped, with an extra true flag that the scalar
         // store methods do not pass.
         this.recordChange(this.schema().childField(), this, owner, true);
         final ContainerOwner owner2 = this.owner;
         this.owner = owner;
         if (owner != null) {
            owner.attachTo(this.schema().childField(), this);
            // The new owner is attached and adopted before the hook and listeners run, so both see
            // it in place.
            this.adoptChild(owner);
         }
         this.onChildChanged(owner2);
         if (AbstractDeviceContainer.changeLog != null) {
            final ChangeSupport changeSupport =
               (ChangeSupport) AbstractDeviceContainer.changeLog.get(this);
            if (changeSupport != null) {
               changeSupport.fireValueChanged(new ObjectValueRef(this, this.schema().childField()), owner,
                                              owner2);
            }
         }
         // The previous owner is detached with a null host and context only after listeners fire,
         // so listeners still see it attached.
         if (owner2 != null) {
            owner2.attachTo((ParentHost) null, (ChangeContext) null);
         }
      }
   }

   /**
    * No-op hook that receives the previous owner, which may be null on a first replacement.
    */
   protected void onChildChanged(final ContainerOwner containerOwner) {
      assert Guard.check(this.isAccessible());
   }

   /**
    * Creates the shared map on first use and one ChangeSupport per instance. Adding the same
    * listener twice is handled by ChangeSupport, not here.
    */
   public void addChildListener(final ChangeListener changeListener) {
      assert Guard.check(changeListener != null);
      assert Guard.check(this.isAccessible());
      if (AbstractDeviceContainer.changeLog == null) {
         AbstractDeviceContainer.changeLog = new HashMap();
      }
      ChangeSupport changeSupport =
         (ChangeSupport) AbstractDeviceContainer.changeLog.get(this);
      if (changeSupport == null) {
         changeSupport = new ChangeSupport();
         AbstractDeviceContainer.changeLog.put(this, changeSupport);
      }
      changeSupport.addListener(changeListener);
   }

   /**
    * Removing the last listener deletes this instance's map entry, so a later add starts a fresh
    * ChangeSupport.
    */
   public void removeChildListener(final ChangeListener changeListener) {
      assert Guard.check(changeListener != null);
      assert Guard.check(this.isAccessible());
      assert Guard.check(AbstractDeviceContainer.changeLog != null);
      if (AbstractDeviceContainer.changeLog != null) {
         final ChangeSupport changeSupport =
            (ChangeSupport) AbstractDeviceContainer.changeLog.get(this);
         assert Guard.check(changeSupport != null);
         if (changeSupport != null) {
            changeSupport.removeListener(changeListener);
            if (changeSupport.getListenerCount() == 0) {
               AbstractDeviceContainer.changeLog.remove(this);
            }
         }
      }
   }

   /**
    * The ref points at nameField, whose value here is the label field, not the name field.
    */
   public StringValueRef getNameRef() {
      assert Guard.check(this.isAccessible());
      return new StringValueRef(this, this.schema().nameField());
   }

   public String getDisplayName() {
      assert Guard.check(this.isAccessible());
      return this.label;
   }

   /**
    * EditSession.of may return null, and then the label is stored with no record or commit. With a
    * session, record runs before the store and commit after it, so the edit and its effect belong
    * to one session.
    */
   protected void setDisplayName2(final String displayName) {
      assert Guard.check(this.isAccessible());
      final EditSession session = EditSession.of(this);
      if (session != null) {
         session.record(this.getNameRef(), displayName);
      }
      this.applyDisplayName(displayName);
      if (session != null) {
         session.commit();
      }
   }

   protected void applyDisplayName(final String displayName) {
      assert Guard.check(this.isAccessible());
      this.storeDisplayName(displayName);
   }

   /**
    * A null label is rejected by assertion, and equals would dereference it anyway. Example: with
    * label "A", storing "A" does nothing; storing "B" records, sets "B", calls the hook with "A",
    * then fires ("B", "A").
    */
   protected void storeDisplayName(final String label) {
      assert Guard.check(this.isAccessible());
      assert Guard.check(label != null);
      if (!label.equals(this.label)) {
         this.recordChange(this.schema().nameField(), this, label);
         final String label2 = this.label;
         this.label = label;
         this.onDisplayNameChanged(label2);
         if (AbstractDeviceContainer.hiddenListeners != null) {
            final ChangeSupport changeSupport =
               (ChangeSupport) AbstractDeviceContainer.hiddenListeners.get(this);
            if (changeSupport != null) {
               changeSupport.fireValueChanged(this.getNameRef(), label, label2);
            }
         }
      }
   }

   /**
    * No-op hook that receives the previous label after the field already holds the new one.
    */
   protected void onDisplayNameChanged(final String s) {
      assert Guard.check(this.isAccessible());
   }

   /**
    * Same lazy registration as addChildListener, but on the label's own map.
    */
   public void addNameListener2(final ChangeListener changeListener) {
      assert Guard.check(changeListener != null);
      assert Guard.check(this.isAccessible());
      if (AbstractDeviceContainer.hiddenListeners == null) {
         AbstractDeviceContainer.hiddenListeners = new HashMap();
      }
      ChangeSupport changeSupport =
         (ChangeSupport) AbstractDeviceContainer.hiddenListeners.get(this);
      if (changeSupport == null) {
         changeSupport = new ChangeSupport();
         AbstractDeviceContainer.hiddenListeners.put(this, changeSupport);
      }
      changeSupport.addListener(changeListener);
   }

   /**
    * Unlike the add method, this one has no assertion on a null listener. Emptying the set removes
    * the instance entry.
    */
   public void removeNameListener2(final ChangeListener changeListener) {
      assert Guard.check(this.isAccessible());
      assert Guard.check(AbstractDeviceContainer.hiddenListeners != null);
      if (AbstractDeviceContainer.hiddenListeners != null) {
         final ChangeSupport changeSupport =
            (ChangeSupport) AbstractDeviceContainer.hiddenListeners.get(this);
         assert Guard.check(changeSupport != null);
         if (changeSupport != null) {
            changeSupport.removeListener(changeListener);
            if (changeSupport.getListenerCount() == 0) {
               AbstractDeviceContainer.hiddenListeners.remove(this);
            }
         }
      }
   }

   /**
    * The ref uses enabledField, but the value behind it is the armed2 field.
    */
   public BoolValueRef getEnabledRef() {
      assert Guard.check(this.isAccessible());
      return new BoolValueRef(this, this.schema().enabledField());
   }

   public boolean getEnabled() {
      assert Guard.check(this.isAccessible());
      return this.armed2;
   }

   /**
    * Same session bracket as setDisplayName2: record, apply, commit, with the record and commit
    * skipped when no session exists.
    */
   protected void setEnabled3(final boolean enabled) {
      assert Guard.check(this.isAccessible());
      final EditSession session = EditSession.of(this);
      if (session != null) {
         session.record(this.getEnabledRef(), enabled);
      }
      this.applyEnabled(enabled);
      if (session != null) {
         session.commit();
      }
   }

   protected void applyEnabled(final boolean enabled) {
      assert Guard.check(this.isAccessible());
      this.storeEnabled(enabled);
   }

   /**
    * Uses a plain boolean comparison, so storing the current value records nothing and fires
    * nothing. Listeners get the new value first, then the old one.
    */
   protected void storeEnabled(final boolean armed2) {
      assert Guard.check(this.isAccessible());
      if (armed2 != this.armed2) {
         this.recordChange(this.schema().enabledField(), this, armed2);
         final boolean armed3 = this.armed2;
         this.armed2 = armed2;
         this.onEnabledChanged2(armed3);
         if (AbstractDeviceContainer.enabledListeners != null) {
            final ChangeSupport changeSupport =
               (ChangeSupport) AbstractDeviceContainer.enabledListeners.get(this);
            if (changeSupport != null) {
               changeSupport.fireValueChanged(this.getEnabledRef(), armed2, armed3);
            }
         }
      }
   }

   /**
    * No-op hook that receives the previous enabled value.
    */
   protected void onEnabledChanged2(final boolean b) {
      assert Guard.check(this.isAccessible());
   }

   public void addEnabledListener(final ChangeListener changeListener) {
      assert Guard.check(changeListener != null);
      assert Guard.check(this.isAccessible());
      if (AbstractDeviceContainer.enabledListeners == null) {
         AbstractDeviceContainer.enabledListeners = new HashMap();
      }
      ChangeSupport changeSupport =
         (ChangeSupport) AbstractDeviceContainer.enabledListeners.get(this);
      if (changeSupport == null) {
         changeSupport = new ChangeSupport();
         AbstractDeviceContainer.enabledListeners.put(this, changeSupport);
      }
      changeSupport.addListener(changeListener);
   }

   /**
    * Emptying this instance's listener set drops its entry from enabledListeners.
    */
   public void removeEnabledListener4(final ChangeListener changeListener) {
      assert Guard.check(this.isAccessible());
      assert Guard.check(AbstractDeviceContainer.enabledListeners != null);
      if (AbstractDeviceContainer.enabledListeners != null) {
         final ChangeSupport changeSupport =
            (ChangeSupport) AbstractDeviceContainer.enabledListeners.get(this);
         assert Guard.check(changeSupport != null);
         if (changeSupport != null) {
            changeSupport.removeListener(changeListener);
            if (changeSupport.getListenerCount() == 0) {
               AbstractDeviceContainer.enabledListeners.remove(this);
            }
         }
      }
   }

   public BoolValueRef getActiveRef() {
      assert Guard.check(this.isAccessible());
      return new BoolValueRef(this, this.schema().activeField());
   }

   public boolean getActive() {
      assert Guard.check(this.isAccessible());
      return this.active;
   }

   /**
    * Same session bracket as setEnabled3, applied to the active flag.
    */
   protected void setActive3(final boolean active) {
      assert Guard.check(this.isAccessible());
      final EditSession session = EditSession.of(this);
      if (session != null) {
         session.record(this.getActiveRef(), active);
      }
      this.applyActive4(active);
      if (session != null) {
         session.commit();
      }
   }

   protected void applyActive4(final boolean active) {
      assert Guard.check(this.isAccessible());
      this.storeActive(active);
   }

   /**
    * Same order as storeEnabled: record, swap, hook with the old value, then listeners with (new,
    * old).
    */
   protected void storeActive(final boolean active) {
      assert Guard.check(this.isAccessible());
      if (active != this.active) {
         this.recordChange(this.schema().activeField(), this, active);
         final boolean active2 = this.active;
         this.active = active;
         this.onActiveChanged2(active2);
         if (AbstractDeviceContainer.activeListeners3 != null) {
            final ChangeSupport changeSupport =
               (ChangeSupport) AbstractDeviceContainer.activeListeners3.get(this);
            if (changeSupport != null) {
               changeSupport.fireValueChanged(this.getActiveRef(), active, active2);
            }
         }
      }
   }

   protected void onActiveChanged2(final boolean b) {
      assert Guard.check(this.isAccessible());
   }

   /**
    * Registration is lazy and per instance, in activeListeners3.
    */
   public void addActiveListener3(final ChangeListener changeListener) {
      assert Guard.check(changeListener != null);
      assert Guard.check(this.isAccessible());
      if (AbstractDeviceContainer.activeListeners3 == null) {
         AbstractDeviceContainer.activeListeners3 = new HashMap();
      }
      ChangeSupport changeSupport =
         (ChangeSupport) AbstractDeviceContainer.activeListeners3.get(this);
      if (changeSupport == null) {
         changeSupport = new ChangeSupport();
         AbstractDeviceContainer.activeListeners3.put(this, changeSupport);
      }
      changeSupport.addListener(changeListener);
   }

   public void removeActiveListener3(final ChangeListener changeListener) {
      assert Guard.check(this.isAccessible());
      assert Guard.check(AbstractDeviceContainer.activeListeners3 != null);
      if (AbstractDeviceContainer.activeListeners3 != null) {
         final ChangeSupport changeSupport =
            (ChangeSupport) AbstractDeviceContainer.activeListeners3.get(this);
         assert Guard.check(changeSupport != null);
         if (changeSupport != null) {
            changeSupport.removeListener(changeListener);
            if (changeSupport.getListenerCount() == 0) {
               AbstractDeviceContainer.activeListeners3.remove(this);
            }
         }
      }
   }

   /**
    * Returns null on an instance prepared only by initialize, or during reading before afterRead,
    * because only attach and afterRead create host.
    */
   public RoutingNode getRouting() {
      return this.host;
   }

   public ObjectValueRef getRoutingRef() {
      assert Guard.check(this.isAccessible());
      return new ObjectValueRef(this, this.schema().routingField());
   }

   /**
    * The ref targets modeField, whose value is channelMode and not the byte mode field set by
    * configure.
    */
   public EnumValueRef getModeRef() {
      assert Guard.check(this.isAccessible());
      return new EnumValueRef(this, this.schema().modeField());
   }

   public ChannelMode getMode2() {
      assert Guard.check(this.isAccessible());
      return this.channelMode;
   }

   /**
    * Public and final, unlike the protected setters for label, enabled and active, so subclasses
    * change mode handling through applyMode or storeMode.
    */
   public final void setMode(final ChannelMode mode) {
      assert Guard.check(this.isAccessible());
      final EditSession session = EditSession.of(this);
      if (session != null) {
         session.record(this.getModeRef(), mode);
      }
      this.applyMode(mode);
      if (session != null) {
         session.commit();
      }
   }

   protected void applyMode(final ChannelMode mode) {
      assert Guard.check(this.isAccessible());
      this.storeMode(mode);
   }

   /**
    * A null mode is rejected by assertion. Example: from the default AUDIO_TO_AUDIO, storing
    * AUDIO_TO_AUDIO does nothing, while storing any other constant records it, calls onModeChanged
    * with AUDIO_TO_AUDIO and fires through expandedChangeLog.
    */
   protected void storeMode(final ChannelMode channelMode) {
      assert Guard.check(this.isAccessible());
      assert Guard.check(channelMode != null);
      if (!channelMode.equals(this.channelMode)) {
         this.recordChange(this.schema().modeField(), this, channelMode);
         final ChannelMode channelMode2 = this.channelMode;
         this.channelMode = channelMode;
         this.onModeChanged(channelMode2);
         if (AbstractDeviceContainer.expandedChangeLog != null) {
            final ChangeSupport changeSupport =
               (ChangeSupport) AbstractDeviceContainer.expandedChangeLog.get(this);
            if (changeSupport != null) {
               changeSupport.fireValueChanged(this.getModeRef(), channelMode, channelMode2);
            }
         }
      }
   }

   /**
    * No-op hook that receives the mode in force before the change.
    */
   protected void onModeChanged(final ChannelMode previousMode) {
      assert Guard.check(this.isAccessible());
   }

   /**
    * Registers in expandedChangeLog, the map that storeMode fires.
    */
   public void addModeListener2(final ChangeListener changeListener) {
      assert Guard.check(changeListener != null);
      assert Guard.check(this.isAccessible());
      if (AbstractDeviceContainer.expandedChangeLog == null) {
         AbstractDeviceContainer.expandedChangeLog = new HashMap();
      }
      ChangeSupport changeSupport =
         (ChangeSupport) AbstractDeviceContainer.expandedChangeLog.get(this);
      if (changeSupport == null) {
         changeSupport = new ChangeSupport();
         AbstractDeviceContainer.expandedChangeLog.put(this, changeSupport);
      }
      changeSupport.addListener(changeListener);
   }

   /**
    * Removing the last listener deletes this instance's entry from expandedChangeLog.
    */
   public void removeModeListener(final ChangeListener changeListener) {
      assert Guard.check(this.isAccessible());
      assert Guard.check(AbstractDeviceContainer.expandedChangeLog != null);
      if (AbstractDeviceContainer.expandedChangeLog != null) {
         final ChangeSupport changeSupport =
            (ChangeSupport) AbstractDeviceContainer.expandedChangeLog.get(this);
         assert Guard.check(changeSupport != null);
         if (changeSupport != null) {
            changeSupport.removeListener(changeListener);
            if (changeSupport.getListenerCount() == 0) {
               AbstractDeviceContainer.expandedChangeLog.remove(this);
            }
         }
      }
   }

}
