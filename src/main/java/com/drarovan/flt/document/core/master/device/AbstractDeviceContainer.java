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
import com.drarovan.ramona.core.CallRef;
import com.drarovan.ramona.core.ChangeContext;
import com.drarovan.ramona.core.ContainerRef;
import com.drarovan.ramona.core.CopyableObject;
import com.drarovan.ramona.core.CoreObject;
import com.drarovan.ramona.core.EditSession;
import com.drarovan.ramona.core.EnumValueRef;
import com.drarovan.ramona.core.IntValueRef;
import com.drarovan.ramona.core.MethodCall;
import com.drarovan.ramona.core.ObjectState;
import com.drarovan.ramona.core.ObjectValueRef;
import com.drarovan.ramona.core.StringValueRef;
import com.drarovan.ramona.core.ValueRef;
import com.drarovan.ramona.serial.SerialReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import unnamed.AbstractChain;
import unnamed.AbstractDocumentObject;
import unnamed.AbstractLink;
import unnamed.AttachmentData;
import unnamed.BaseDevice;
import unnamed.Chain;
import unnamed.ChainContainer;
import unnamed.ChangeListener;
import unnamed.ChangeSupport;
import unnamed.ChannelMode;
import unnamed.ChildContainer;
import unnamed.ChildItem;
import unnamed.ChildNode;
import unnamed.ClosingEvent;
import unnamed.CollectionListener;
import unnamed.CollectionObserverSet;
import unnamed.ContextBase;
import unnamed.ContextHandle;
import unnamed.ContextNode;
import unnamed.ContextScope;
import unnamed.CreationSource;
import unnamed.Descriptor;
import unnamed.DeviceAttachment;
import unnamed.DeviceChain;
import unnamed.DeviceContainer;
import unnamed.DeviceContainerApi;
import unnamed.DeviceContainerModel;
import unnamed.DeviceDescriptor;
import unnamed.DeviceEntry;
import unnamed.DeviceEvent;
import unnamed.DeviceHost;
import unnamed.DeviceItem;
import unnamed.DeviceModel;
import unnamed.DeviceNode;
import unnamed.DeviceSettings;
import unnamed.DocumentElement;
import unnamed.DocumentNode;
import unnamed.EventDispatcher;
import unnamed.EventSupport;
import unnamed.GeometryEvent;
import unnamed.Guard;
import unnamed.Handle;
import unnamed.HostSession;
import unnamed.HostWriter;
import unnamed.Inspector;
import unnamed.LaneItem;
import unnamed.LinkTarget;
import unnamed.LongValueEvent;
import unnamed.MessageEvent;
import unnamed.MessageKind;
import unnamed.ModelItem;
import unnamed.MoveEvent;
import unnamed.NamedEvent;
import unnamed.ParentHost;
import unnamed.PluginState;
import unnamed.Presentation;
import unnamed.PresetBank;
import unnamed.PropertyDescriptor;
import unnamed.RemoteCall;
import unnamed.RemoteConnection;
import unnamed.RoutingNode;
import unnamed.Signal;
import unnamed.Slot;
import unnamed.Summary;
import unnamed.TextEvent;
import unnamed.TitleSource;
import unnamed.ValueOrigin;


/**
 * Implements ChildContainer through setChild, which takes any ChildNode but asserts that it is a
 * ContainerOwner before storing it.
 */
public abstract class AbstractDeviceContainer extends unnamed.DocumentObject
      implements ChildContainer, ChainContainer, DeviceContainer, DeviceNode, DeviceContainerModel, DeviceContainerApi, DeviceModel {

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
   protected final void configure(final ChannelMode channelMode, final boolean active, final boolean muted,
                                  final boolean soloed, final boolean armed, final int index, final int level, final String name,
                                  final String description, final String label2) {
      this.channelMode = channelMode;
      this.bypassed = active;
      this.bypassed2 = muted;
      this.dirty = soloed;
      this.flagD = armed;
      // The int-to-byte cast keeps only the low eight bits, so index = 300 stores 44 and index = 200
      // stores -56.
      this.mode = (byte) index;
      this.kind = (byte) level;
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
         final ContainerOwner oldOwner = this.owner;
         this.owner = owner;
         if (owner != null) {
            owner.attachTo(this.schema().childField(), this);
            // The new owner is attached and adopted before the hook and listeners run, so both see
            // it in place.
            this.adoptChild(owner);
         }
         this.onChildChanged(oldOwner);
         if (AbstractDeviceContainer.changeLog != null) {
            final ChangeSupport changeSupport =
               (ChangeSupport) AbstractDeviceContainer.changeLog.get(this);
            if (changeSupport != null) {
               changeSupport.fireValueChanged(new ObjectValueRef(this, this.schema().childField()), owner,
                                              oldOwner);
            }
         }
         // The previous owner is detached with a null host and context only after listeners fire,
         // so listeners still see it attached.
         if (oldOwner != null) {
            oldOwner.attachTo((ParentHost) null, (ChangeContext) null);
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
         final String oldLabel = this.label;
         this.label = label;
         this.onDisplayNameChanged(oldLabel);
         if (AbstractDeviceContainer.hiddenListeners != null) {
            final ChangeSupport changeSupport =
               (ChangeSupport) AbstractDeviceContainer.hiddenListeners.get(this);
            if (changeSupport != null) {
               changeSupport.fireValueChanged(this.getNameRef(), label, oldLabel);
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
         final boolean oldEnabled = this.armed2;
         this.armed2 = armed2;
         this.onEnabledChanged2(oldEnabled);
         if (AbstractDeviceContainer.enabledListeners != null) {
            final ChangeSupport changeSupport =
               (ChangeSupport) AbstractDeviceContainer.enabledListeners.get(this);
            if (changeSupport != null) {
               changeSupport.fireValueChanged(this.getEnabledRef(), armed2, oldEnabled);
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
         final boolean oldActive = this.active;
         this.active = active;
         this.onActiveChanged2(oldActive);
         if (AbstractDeviceContainer.activeListeners3 != null) {
            final ChangeSupport changeSupport =
               (ChangeSupport) AbstractDeviceContainer.activeListeners3.get(this);
            if (changeSupport != null) {
               changeSupport.fireValueChanged(this.getActiveRef(), active, oldActive);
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
         final ChannelMode oldMode = this.channelMode;
         this.channelMode = channelMode;
         this.onModeChanged(oldMode);
         if (AbstractDeviceContainer.expandedChangeLog != null) {
            final ChangeSupport changeSupport =
               (ChangeSupport) AbstractDeviceContainer.expandedChangeLog.get(this);
            if (changeSupport != null) {
               changeSupport.fireValueChanged(this.getModeRef(), channelMode, oldMode);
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


/*
 * Holds the editable state of a device container: four boolean flags, two integer settings limited
 * to 0..99 and a parameter child list. Every edit takes the same path. A setter wraps the change
 * in the current edit session when there is one, an apply hook forwards to a set*Value method, and
 * only that method writes the field, announces the change, runs a per-field hook and notifies
 * listeners. Listener sets live in static maps shared by all instances and keyed by the instance,
 * so adds and removes must be made on the same object.
 */
// Value listeners are kept in static maps keyed by the owning instance and created on first use.

    private static HashMap callMap;
    /**
     * Holds one ChangeSupport per instance for listeners of the active flag stored in bypassed, as
     * used by setActiveValue.
     */
    private static HashMap bindingMap;
    /**
     * Holds the ChangeSupport per instance for listeners of the muted flag stored in bypassed2.
     */
    private static HashMap flagBListeners;
    /**
     * Holds the ChangeSupport per instance for listeners of the soloed flag stored in dirty.
     */
    private static HashMap colorListeners;
    /**
     * Holds the ChangeSupport per instance for listeners of the armed flag stored in flagD.
     */
    private static HashMap bypassStates;
    /**
     * Holds the ChangeSupport per instance for listeners of the index value stored in mode.
     */
    private static HashMap activeStates;
    /**
     * Holds the ChangeSupport per instance for listeners of the level value stored in kind.
     */
    private static HashMap byteBListeners;
    private static HashMap closeStates;
    /**
     * Backing list for getParamList, getParamCount and getParamAt. Null is treated as an empty
     * list.
     */
    protected List children2;
    protected boolean active4 = false;
    protected boolean enabled = false;
    protected boolean enabled2 = false;
    protected String displayName = "";
    protected String caption = "";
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
    public final void setActive5(boolean value)
    {
        assert Guard.check(isAccessible());
        com.drarovan.ramona.core.EditSession session = com.drarovan.ramona.core.EditSession.current(this);
        if (session != null) {
            // The change is recorded before it is applied, so the session knows the target value
            // before listeners run.
            session.recordChange(getValueView(), Boolean.valueOf(value));
        }
        // Runs between recordChange and finish, so the edit lands inside the open session change.
        // With no session the value is applied without being recorded.
        applyActive5(value);
        if (session != null) {
            session.finish();
        }
    }
    
    /**
     * Override point between the session wrapper and the actual write. An override that does not
     * call up leaves the field unchanged.
     */
    protected void applyActive5(boolean value)
    {
        assert Guard.check(isAccessible());
        setActiveValue(value);
    }
    
    protected void setActiveValue(boolean value)
    {
        assert Guard.check(isAccessible());
        // Equal values return at once with no notification, hook or listener call. Setting true
        // twice therefore fires only once.
        if (value != bypassed) {
            // Called while bypassed still holds the old value, before the assignment below.
            notifyFieldChanging(getContext().activeKey(), this, value);
            boolean flag = bypassed;
            bypassed = value;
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
                    h.fireValueChanged(getValueView(), value, flag);
                }
            }
        }
    }
    
    /**
     * Empty hook for subclasses. Its argument is the value before the change.
     */
    protected void onActiveChanged5(boolean oldValue)
    {
        assert Guard.check(isAccessible());
    }
    
    /**
     * Creates the shared map and this instance's ChangeSupport on first use, so instances that
     * never get listeners add no entry.
     */
    public void addActiveListener5(ChangeListener listener)
    {
        assert Guard.check(listener != null);
        assert Guard.check(isAccessible());
        if (bindingMap == null) {
            bindingMap = new HashMap();
        }
        ChangeSupport h = (ChangeSupport)bindingMap.get(this);
        if (h == null) {
            h = new ChangeSupport();
            bindingMap.put(this, h);
        }
        h.addListener(listener);
    }
    
    /**
     * Removal is expected to follow an add on the same instance, which the assertions check. With
     * assertions off, a missing map or entry is skipped silently.
     */
    public void removeActiveListener5(ChangeListener listener)
    {
        assert Guard.check(isAccessible());
        assert Guard.check(bindingMap != null);
        if (bindingMap != null) {
            ChangeSupport support = (ChangeSupport)bindingMap.get(this);
            assert Guard.check(support != null);
            if (support != null) {
                support.removeListener(listener);
                // Dropping an emptied entry lets the map forget instances with no listeners left.
                // The next add then starts a new ChangeSupport.
                if (support.getListenerCount() == 0) {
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
    public final void setMuted(boolean value)
    {
        assert Guard.check(isAccessible());
        com.drarovan.ramona.core.EditSession session = com.drarovan.ramona.core.EditSession.current(this);
        if (session != null) {
            session.recordChange(getFlagBView(), Boolean.valueOf(value));
        }
        applyMuted(value);
        if (session != null) {
            session.finish();
        }
    }
    
    protected void applyMuted(boolean value)
    {
        assert Guard.check(isAccessible());
        setMutedValue(value);
    }
    
    protected void setMutedValue(boolean value)
    {
        assert Guard.check(isAccessible());
        if (value != bypassed2) {
            // Announced with the muted key while bypassed2 still has its old value.
            notifyFieldChanging(getContext().mutedKey(), this, value);
            boolean flag = bypassed2;
            bypassed2 = value;
            onMutedChanged(flag);
            if (flagBListeners != null) {
                ChangeSupport h = (ChangeSupport)flagBListeners.get(this);
                if (h != null) {
                    // Reaches only listeners added through addMutedListener on this same instance.
                    h.fireValueChanged(getFlagBView(), value, flag);
                }
            }
        }
    }
    
    protected void onMutedChanged(boolean oldValue)
    {
        assert Guard.check(isAccessible());
    }
    
    /**
     * Lazy creation as in addActiveListener5, but in the map kept for the muted flag.
     */
    public void addMutedListener(ChangeListener listener)
    {
        assert Guard.check(listener != null);
        assert Guard.check(isAccessible());
        if (flagBListeners == null) {
            flagBListeners = new HashMap();
        }
        ChangeSupport h = (ChangeSupport)flagBListeners.get(this);
        if (h == null) {
            h = new ChangeSupport();
            flagBListeners.put(this, h);
        }
        h.addListener(listener);
    }
    
    /**
     * Like removeActiveListener5, the entry is removed once its last listener leaves.
     */
    public void removeMutedListener(ChangeListener listener)
    {
        assert Guard.check(isAccessible());
        assert Guard.check(flagBListeners != null);
        if (flagBListeners != null) {
            ChangeSupport support = (ChangeSupport)flagBListeners.get(this);
            assert Guard.check(support != null);
            if (support != null) {
                support.removeListener(listener);
                if (support.getListenerCount() == 0) {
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
    protected void setSoloed2(boolean value)
    {
        assert Guard.check(isAccessible());
        com.drarovan.ramona.core.EditSession session = com.drarovan.ramona.core.EditSession.current(this);
        if (session != null) {
            session.recordChange(getFlagCView(), Boolean.valueOf(value));
        }
        applySoloed(value);
        if (session != null) {
            session.finish();
        }
    }
    
    protected void applySoloed(boolean value)
    {
        assert Guard.check(isAccessible());
        setSoloedValue(value);
    }
    
    protected void setSoloedValue(boolean value)
    {
        assert Guard.check(isAccessible());
        // Same equality short-cut as the other flags: no event when the value is unchanged.
        if (value != dirty) {
            notifyFieldChanging(getContext().soloedKey(), this, value);
            boolean oldFlag = dirty;
            dirty = value;
            onSoloedChanged2(oldFlag);
            if (colorListeners != null) {
                ChangeSupport h = (ChangeSupport)colorListeners.get(this);
                if (h != null) {
                    // Listeners get the new value and then the old one, which was captured before
                    // the assignment.
                    h.fireValueChanged(getFlagCView(), value, oldFlag);
                }
            }
        }
    }
    
    protected void onSoloedChanged2(boolean oldValue)
    {
        assert Guard.check(isAccessible());
    }
    
    /**
     * Lazy registration in the map kept for the soloed flag.
     */
    public void addSoloedListener2(ChangeListener listener)
    {
        assert Guard.check(listener != null);
        assert Guard.check(isAccessible());
        if (colorListeners == null) {
            colorListeners = new HashMap();
        }
        ChangeSupport h = (ChangeSupport)colorListeners.get(this);
        if (h == null) {
            h = new ChangeSupport();
            colorListeners.put(this, h);
        }
        h.addListener(listener);
    }
    
    /**
     * Paired with addSoloedListener2 on the same instance.
     */
    public void removeSoloedListener2(ChangeListener listener)
    {
        assert Guard.check(isAccessible());
        assert Guard.check(colorListeners != null);
        if (colorListeners != null) {
            ChangeSupport support = (ChangeSupport)colorListeners.get(this);
            assert Guard.check(support != null);
            if (support != null) {
                support.removeListener(listener);
                if (support.getListenerCount() == 0) {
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
    protected void setArmed2(boolean value)
    {
        assert Guard.check(isAccessible());
        com.drarovan.ramona.core.EditSession session = com.drarovan.ramona.core.EditSession.current(this);
        if (session != null) {
            session.recordChange(getFlagDView(), Boolean.valueOf(value));
        }
        applyArmed2(value);
        if (session != null) {
            session.finish();
        }
    }
    
    protected void applyArmed2(boolean value)
    {
        assert Guard.check(isAccessible());
        setArmedValue(value);
    }
    
    protected void setArmedValue(boolean value)
    {
        assert Guard.check(isAccessible());
        // Skips all notification when the armed flag already has the requested value.
        if (value != flagD) {
            notifyFieldChanging(getContext().armedKey(), this, value);
            boolean oldValue = flagD;
            flagD = value;
            // The hook receives the previous armed value, the flag itself is already updated.
            onArmedChanged2(oldValue);
            if (bypassStates != null) {
                ChangeSupport h = (ChangeSupport)bypassStates.get(this);
                if (h != null) {
                    h.fireValueChanged(getFlagDView(), value, oldValue);
                }
            }
        }
    }
    
    protected void onArmedChanged2(boolean oldValue)
    {
        assert Guard.check(isAccessible());
    }
    
    /**
     * Registers in the map kept for the armed flag, creating the map and entry when needed.
     */
    public void addArmedListener2(ChangeListener listener)
    {
        assert Guard.check(listener != null);
        assert Guard.check(isAccessible());
        if (bypassStates == null) {
            bypassStates = new HashMap();
        }
        ChangeSupport h = (ChangeSupport)bypassStates.get(this);
        if (h == null) {
            h = new ChangeSupport();
            bypassStates.put(this, h);
        }
        h.addListener(listener);
    }
    
    /**
     * Removes the armed listener and drops the entry when none remain.
     */
    public void removeArmedListener2(ChangeListener listener)
    {
        assert Guard.check(isAccessible());
        assert Guard.check(bypassStates != null);
        if (bypassStates != null) {
            ChangeSupport h = (ChangeSupport)bypassStates.get(this);
            assert Guard.check(h != null);
            if (h != null) {
                h.removeListener(listener);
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
     * The session records the value as given, before clamping, while the stored value is clamped. For 150
     * the session gets 150 and the field ends at 99.
     */
    public final void setIndex2(int value)
    {
        assert Guard.check(isAccessible());
        com.drarovan.ramona.core.EditSession session = com.drarovan.ramona.core.EditSession.current(this);
        if (session != null) {
            session.recordChange(getByteAView(), Integer.valueOf(value));
        }
        setIndexClamped(value);
        if (session != null) {
            session.finish();
        }
    }
    
    protected void setIndexClamped(int value)
    {
        assert Guard.check(isAccessible());
        assert Guard.check(isAccessible());
        // Clamps into 0..99: -3 becomes 0, 150 becomes 99 and 42 stays 42.
        setIndexValue2(Math.min(Math.max(value, 0), 99));
    }
    
    protected void setIndexValue2(int value)
    {
        // Callers of setIndexValue2 other than setIndexClamped must already respect 0..99. Only
        // the assertions enforce this.
        assert Guard.check(value >= 0);
        assert Guard.check(value <= 99);
        assert Guard.check(isAccessible());
        // The int argument is compared against the byte field widened to int. After clamping, no
        // value equals a byte it differs from.
        if (value != mode) {
            notifyFieldChanging(getContext().indexKey(), this, value);
            byte oldValue = mode;
            // The cast cannot wrap because 99 is below the byte maximum of 127.
            mode = (byte) value;
            // The old byte is widened to int for the hook.
            onIndexChanged2(oldValue);
            if (activeStates != null) {
                ChangeSupport h = (ChangeSupport)activeStates.get(this);
                if (h != null) {
                    // Listeners get the new value as an int and the old one as a widened byte.
                    h.fireValueChanged(getByteAView(), value, oldValue);
                }
            }
        }
    }
    
    protected void onIndexChanged2(int oldValue)
    {
        assert Guard.check(isAccessible());
    }
    
    /**
     * Lazy registration in the map kept for the index value.
     */
    public void addIndexListener2(ChangeListener listener)
    {
        assert Guard.check(listener != null);
        assert Guard.check(isAccessible());
        if (activeStates == null) {
            activeStates = new HashMap();
        }
        ChangeSupport h = (ChangeSupport)activeStates.get(this);
        if (h == null) {
            h = new ChangeSupport();
            activeStates.put(this, h);
        }
        h.addListener(listener);
    }
    
    /**
     * Drops this instance's entry once its last index listener is removed.
     */
    public void removeIndexListener2(ChangeListener listener)
    {
        assert Guard.check(isAccessible());
        assert Guard.check(activeStates != null);
        if (activeStates != null) {
            ChangeSupport support = (ChangeSupport)activeStates.get(this);
            assert Guard.check(support != null);
            if (support != null) {
                support.removeListener(listener);
                if (support.getListenerCount() == 0) {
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
    public final void setLevel(int value)
    {
        assert Guard.check(isAccessible());
        com.drarovan.ramona.core.EditSession session = com.drarovan.ramona.core.EditSession.current(this);
        if (session != null) {
            session.recordChange(getByteBView(), Integer.valueOf(value));
        }
        setLevelClamped(value);
        if (session != null) {
            session.finish();
        }
    }
    
    protected void setLevelClamped(int value)
    {
        assert Guard.check(isAccessible());
        assert Guard.check(isAccessible());
        // Same 0..99 clamp as the index, so -1 becomes 0 and 200 becomes 99.
        setLevelValue(Math.min(Math.max(value, 0), 99));
    }
    
    protected void setLevelValue(int value)
    {
        assert Guard.check(value >= 0);
        assert Guard.check(value <= 99);
        assert Guard.check(isAccessible());
        // Unchanged levels produce no notification or event.
        if (value != kind) {
            notifyFieldChanging(getContext().levelKey(), this, value);
            byte oldValue = kind;
            // The cast is lossless after the clamp.
            kind = (byte) value;
            onLevelChanged(oldValue);
            if (byteBListeners != null) {
                ChangeSupport h = (ChangeSupport)byteBListeners.get(this);
                if (h != null) {
                    h.fireValueChanged(getByteBView(), value, oldValue);
                }
            }
        }
    }
    
    protected void onLevelChanged(int oldValue)
    {
        assert Guard.check(isAccessible());
    }
    
    /**
     * Interface method: lazily registers in the map kept for the level value.
     */
    @Override
    public void addLevelListener(ChangeListener listener)
    {
        assert Guard.check(listener != null);
        assert Guard.check(isAccessible());
        if (byteBListeners == null) {
            byteBListeners = new HashMap();
        }
        ChangeSupport h = (ChangeSupport)byteBListeners.get(this);
        if (h == null) {
            h = new ChangeSupport();
            byteBListeners.put(this, h);
        }
        h.addListener(listener);
    }
    
    /**
     * Interface method: removes the level listener and drops the empty entry.
     */
    @Override
    public void removeLevelListener(ChangeListener listener)
    {
        assert Guard.check(isAccessible());
        assert Guard.check(byteBListeners != null);
        if (byteBListeners != null) {
            ChangeSupport support = (ChangeSupport)byteBListeners.get(this);
            assert Guard.check(support != null);
            if (support != null) {
                support.removeListener(listener);
                if (support.getListenerCount() == 0) {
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
    public Child getParamAt(int index)
    {
        assert Guard.check(index >= 0);
        assert Guard.check(index < getParamCount());
        assert Guard.check(isAccessible());
        // Only the assertions check the range. With them disabled, a bad index makes List.get
        // throw, and a null list throws NullPointerException.
        return (Child) children2.get(index);
    }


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
// Base device container: a child list plus the active, enabled, name, description and label
// properties, each with its own change listeners kept in static per-instance maps.

    protected boolean marked = false;
    /**
     * Like the other per-property maps below, maps a container to the ChangeSupport holding its
     * listeners. A container has an entry only while at least one listener is registered.
     */
    private static HashMap activeListeners;
    private static HashMap labelListeners;
    /**
     * Backs getLabel, changeLabel and the label property; the separate label field above is not
     * what those methods read or write.
     */
    protected String labelText = "";
    protected boolean visible = false;
    protected int order = 0;
    protected List nestedItems;
    protected boolean expanded = false;
    protected boolean loaded = false;
    protected boolean pinned = false;
    protected boolean armed = false;
    protected int channelIndex = 0;
    private static HashMap stateListeners;
    private static HashMap contextRegistry;

    /**
     * Returns the position of the child among the children. It returns -1 when no child has ever been
     * added, or when removeAllChildren has set the list to null. The lookup uses List.indexOf, so
     * it matches by equals.
     */
    public int indexOfChild(ChildItem child) {
        assert Guard.check(child != null);
        assert Guard.check((child instanceof ContainerChild));
        assert Guard.check(isStateValid());
        return children == null ? -1 : children.indexOf(child);
    }

    public void insertChild(ContainerChild child, int i) {
        assert Guard.check(isStateValid());
        insertChildAt(child, i);
    }

    /**
     * Appends by inserting at the current child count. It goes through the overridable insertChild
     * rather than insertChildAt, so a subclass override of insertion also applies to appends.
     */
    public final void addChild(ContainerChild child) {
        assert Guard.check(isStateValid());
        insertChild(child, getChildCount());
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
     * Preconditions, checked by assertion: the child is non-null and not already listed, and i lies
     * between 0 and the child count inclusive, so i equal to the count appends.
     */
    public void insertChildAt(ContainerChild child, int i) {
        assert Guard.check(child != null);
        assert Guard.check(children == null || !children.contains(child));
        assert Guard.check(i >= 0 && i <= getChildCount());
        assert Guard.check(isStateValid());
        if (children == null)
            children = new ArrayList();
        // The insert is dispatched before the list changes, so the dispatch still sees the old
        // contents; content observers are told only after the add.
        dispatchInsert(getContext().childKey(), this, child, i);
        children.add(i, child);
        if (callMap != null) {
            CollectionObserverSet observers = (CollectionObserverSet) callMap.get(this);
            // Reports one item inserted at i. For example, inserting C at 1 into [A, B] gives [A,
            // C, B] and calls notifyInserted(ref, 1, 1).
            if (observers != null)
                observers.notifyInserted(new ContainerRef(this, getContext().childKey()), i, 1);
        }
    }

    /**
     * The caller passes both the child and its index, and the assertions require the element at i
     * to equal the child; nothing here looks the index up.
     */
    protected void removeChildAt(ContainerChild child, int i) {
        assert Guard.check(child != null);
        assert Guard.check(children != null);
        assert Guard.check(children.contains(child));
        assert Guard.check(i >= 0 && i < children.size());
        assert Guard.check(((ContainerChild) children.get(i)).equals(child));
        assert Guard.check(isStateValid());
        // Unlike insertion, both the dispatch and the observer notification happen while the child is
        // still in the list; the removal itself comes last.
        dispatchRemove(getContext().childKey(), this, child, i, false);
        if (callMap != null) {
            CollectionObserverSet observers = (CollectionObserverSet) callMap.get(this);
            if (observers != null)
                observers.notifyRemoved(new ContainerRef(this, getContext().childKey()), i, 1);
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
                CollectionObserverSet observers = (CollectionObserverSet) callMap.get(this);
                if (observers != null)
                    observers.notifyRemoved(new ContainerRef(this, getContext().childKey()), 0, children.size());
            }
            children = null;
        }
    }

    /**
     * Registers the listener for child-list changes of this container, creating the shared map and this
     * container's observer set on first use; chainRef() is passed along with the listener.
     */
    public void addContentListener(CollectionListener listener) {
        assert Guard.check(listener != null);
        assert Guard.check(isStateValid());
        if (callMap == null)
            callMap = new HashMap();
        CollectionObserverSet observers = (CollectionObserverSet) callMap.get(this);
        if (observers == null) {
            observers = new CollectionObserverSet();
            callMap.put(this, observers);
        }
        observers.addListener(chainRef(), listener);
    }

    /**
     * Unregisters the listener and drops this container's entry once its observer set is empty, so the static
     * map no longer references the container. The null checks let a call with nothing registered
     * return quietly when assertions are off.
     */
    public void removeContentListener(CollectionListener listener) {
        assert Guard.check(listener != null);
        assert Guard.check(isStateValid());
        assert Guard.check(callMap != null);
        if (callMap != null) {
            CollectionObserverSet observers = (CollectionObserverSet) callMap.get(this);
            assert Guard.check(observers != null);
            if (observers != null) {
                observers.removeListener(chainRef(), listener);
                if (observers.isEmpty())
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
     * Adds the listener to this container's active listeners, creating the shared map and this container's
     * ChangeSupport on first use.
     */
    public void addActiveListener(ChangeListener listener) {
        assert Guard.check(listener != null);
        assert Guard.check(isStateValid());
        if (activeListeners == null)
            activeListeners = new HashMap();
        ChangeSupport b = (ChangeSupport) activeListeners.get(this);
        if (b == null) {
            b = new ChangeSupport();
            activeListeners.put(this, b);
        }
        b.addListener(listener);
    }

    /**
     * Removes the listener, and drops the container's entry when the listener count reaches zero, so the
     * next add starts a fresh ChangeSupport.
     */
    public void removeActiveListener(ChangeListener listener) {
        assert Guard.check(isStateValid());
        assert Guard.check(activeListeners != null);
        if (activeListeners != null) {
            ChangeSupport b = (ChangeSupport) activeListeners.get(this);
            assert Guard.check(b != null);
            if (b != null) {
                b.removeListener(listener);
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
        applyEnabled2(z);
        if (session != null)
            session.end();
    }

    protected void applyEnabled2(boolean z) {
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

    public void addEnabledListener2(ChangeListener listener) {
        assert Guard.check(listener != null);
        assert Guard.check(isStateValid());
        if (enabledListeners == null)
            enabledListeners = new HashMap();
        ChangeSupport b = (ChangeSupport) enabledListeners.get(this);
        if (b == null) {
            b = new ChangeSupport();
            enabledListeners.put(this, b);
        }
        b.addListener(listener);
    }

    /**
     * Mirrors removeActiveListener for the enabled map.
     */
    public void removeEnabledListener(ChangeListener listener) {
        assert Guard.check(isStateValid());
        assert Guard.check(enabledListeners != null);
        if (enabledListeners != null) {
            ChangeSupport b = (ChangeSupport) enabledListeners.get(this);
            assert Guard.check(b != null);
            if (b != null) {
                b.removeListener(listener);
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
     * Adds the listener to this container's name listeners, creating the map and ChangeSupport on first use.
     */
    public void addNameListener(ChangeListener listener) {
        assert Guard.check(listener != null);
        assert Guard.check(isStateValid());
        if (nameListeners == null)
            nameListeners = new HashMap();
        ChangeSupport b = (ChangeSupport) nameListeners.get(this);
        if (b == null) {
            b = new ChangeSupport();
            nameListeners.put(this, b);
        }
        b.addListener(listener);
    }

    public void removeNameListener(ChangeListener listener) {
        assert Guard.check(isStateValid());
        assert Guard.check(nameListeners != null);
        if (nameListeners != null) {
            ChangeSupport b = (ChangeSupport) nameListeners.get(this);
            assert Guard.check(b != null);
            if (b != null) {
                b.removeListener(listener);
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

    public void addDescriptionListener(ChangeListener listener) {
        assert Guard.check(listener != null);
        assert Guard.check(isStateValid());
        if (descriptionListeners == null)
            descriptionListeners = new HashMap();
        ChangeSupport b = (ChangeSupport) descriptionListeners.get(this);
        if (b == null) {
            b = new ChangeSupport();
            descriptionListeners.put(this, b);
        }
        b.addListener(listener);
    }

    /**
     * Mirrors the other listener removals, removing the description map entry once it is empty.
     */
    public void removeDescriptionListener(ChangeListener listener) {
        assert Guard.check(isStateValid());
        assert Guard.check(descriptionListeners != null);
        if (descriptionListeners != null) {
            ChangeSupport b = (ChangeSupport) descriptionListeners.get(this);
            assert Guard.check(b != null);
            if (b != null) {
                b.removeListener(listener);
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

    public void addLabelListener(ChangeListener listener) {
        assert Guard.check(listener != null);
        assert Guard.check(isStateValid());
        if (labelListeners == null)
            labelListeners = new HashMap();
        ChangeSupport b = (ChangeSupport) labelListeners.get(this);
        if (b == null) {
            b = new ChangeSupport();
            labelListeners.put(this, b);
        }
        b.addListener(listener);
    }

    /**
     * Drops the container's label entry once its last listener is removed.
     */
    public void removeLabelListener(ChangeListener listener) {
        assert Guard.check(isStateValid());
        assert Guard.check(labelListeners != null);
        if (labelListeners != null) {
            ChangeSupport b = (ChangeSupport) labelListeners.get(this);
            assert Guard.check(b != null);
            if (b != null) {
                b.removeListener(listener);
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
/**
 * Subclasses get a hook call after each property change and may override the apply and insert
 * entry points. All state is reached through the access checks.
 */

    // Listener registries are shared by all instances and keyed by the instance they observe.
    private static HashMap ownerListeners;
    protected DeviceOwner owner3;
    protected boolean selected = false;
    protected boolean hidden = false;
    private static HashMap propertyIListeners;
    protected boolean propertyI = false;
    private static HashMap displayNameListeners;
    private static HashMap subtitleListeners;
    private static HashMap filePathListeners;
    protected String filePath = "";
    /**
     * Maps an instance to the CollectionObserverSet that hears about insertions and removals in
     * that instance's children list. It is consulted only if it is non-null and holds an entry for
     * this instance.
     */
    private static HashMap childrenObservers;
    protected ChildDevice currentChild;
    protected ContextInfo contextInfo2;
    protected boolean frozen = false;
    protected List auxiliaryChildren;
    protected int revision = 0;
    protected PresetBank presetBank2;
    protected AutomationData automation2;
    protected DeviceState deviceState;
    protected DeviceAttachment attachment;
    protected ValueOrigin titleOrigin = ValueOrigin.FROM_PLUGIN;
    protected unnamed.MessageEvent messageEvent2;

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
            boolean oldValue = this.propertyI;
            this.propertyI = z;
            onPropertyIChanged(oldValue);
            // The map exists only after some instance has registered a listener, so it is
            // null-checked before the lookup.
            if (propertyIListeners != null) {
                unnamed.ChangeSupport changeSupport = (unnamed.ChangeSupport) propertyIListeners.get(this);
                if (changeSupport != null) {
                    changeSupport.fireValueChanged(propertyIHandle(), z, oldValue);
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

    public String getDisplayName2() {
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
        applyDisplayName2(str);
        if (beginUndo != null) {
            beginUndo.close();
        }
    }

    /**
     * An overridable step between the undo wrapper and the committing setter.
     */
    protected void applyDisplayName2(String str) {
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
            String oldValue = this.displayName;
            this.displayName = str;
            onDisplayNameChanged2(oldValue);
            if (displayNameListeners != null) {
                unnamed.ChangeSupport changeSupport = (unnamed.ChangeSupport) displayNameListeners.get(this);
                if (changeSupport != null) {
                    changeSupport.fireValueChanged(displayNameHandle(), str, oldValue);
                }
            }
        }
    }

    protected void onDisplayNameChanged2(String str) {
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
            String oldValue = this.caption;
            this.caption = str;
            onSubtitleChanged(oldValue);
            if (subtitleListeners != null) {
                unnamed.ChangeSupport changeSupport = (unnamed.ChangeSupport) subtitleListeners.get(this);
                if (changeSupport != null) {
                    changeSupport.fireValueChanged(subtitleHandle(), str, oldValue);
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
            String oldValue = this.filePath;
            this.filePath = str;
            onFilePathChanged(oldValue);
            if (filePathListeners != null) {
                unnamed.ChangeSupport changeSupport = (unnamed.ChangeSupport) filePathListeners.get(this);
                if (changeSupport != null) {
                    changeSupport.fireValueChanged(filePathHandle(), str, oldValue);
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
    public int indexOfChild2(ChildItem item) {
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


    protected boolean stateFlag = false;

    protected boolean modeFlag = false;

    protected AttachmentData attachment2;

    protected byte mode3 = 0;

    protected byte kind3 = 0;

    protected String note = "";

    private static HashMap childListeners;

    /**
     * Lane children. This stays null until lanes exist, and clearLanes sets it back to null rather
     * than emptying it.
     */
    protected List lanes;

    private static HashMap messageListeners;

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
                lane.setParent((PropertyDescriptor) null, (com.drarovan.ramona.core.DocumentObject) null);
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
        child.setParent((PropertyDescriptor) null, (com.drarovan.ramona.core.DocumentObject) null);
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
                child.setParent((PropertyDescriptor) null, (com.drarovan.ramona.core.DocumentObject) null);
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


/*
 * Keeps a device container's state: five properties (soloed, enabled, position, active, expanded)
 * and an ordered list of DeviceEntry items. Each property follows one chain. A final setter opens
 * an EditSession when one exists, an apply step forwards to an update step, and the update step
 * records the change, stores the value, calls an overridable hook with the old value and then
 * notifies listeners. Listeners live in static HashMaps shared by every container and keyed by the
 * container itself. The device list is created on first insert and set back to null when cleared,
 * and each list edit is recorded before listeners hear of it.
 */
/**
 * Subclasses react to property changes by overriding the on...Changed hooks. Each hook runs after
 * the field already holds its new value and before listeners are notified.
 */

    private static HashMap hostListeners;
    private static HashMap channelModeListeners;
    private static HashMap childrenListeners;
    protected DeviceHost host2;
    protected Chain chain;
    protected CreationSource creationSource = CreationSource.FROM_PLUGIN;
    protected unnamed.Slot firstSlot;
    protected unnamed.Slot secondSlot;
    protected unnamed.Slot thirdSlot;
    protected unnamed.Slot fourthSlot;
    protected unnamed.Slot fifthSlot;
    protected unnamed.Slot sixthSlot;
    protected unnamed.Slot seventhSlot;
    protected unnamed.Slot eighthSlot;

    /**
     * True when assertions are off for this class. In that case every Guard.check precondition
     * below is skipped entirely, Guard.check is never called, and no AssertionError can be thrown.
     * With assertions on, any check that yields false throws AssertionError before the method
     * changes anything.
     */
    static final boolean assertionsDisabled = !AbstractDeviceContainer.class.desiredAssertionStatus();
    /**
     * Backing value for isEnabled. It starts false and is written only by updateEnabled.
     */
    protected boolean enabled3 = false;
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

    public boolean isEnabled3() {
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
    public final void setEnabled4(boolean enabled) {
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
    public void removeEnabledListener2(unnamed.ChangeListener changeListener) {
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

    public boolean isActive3() {
        if (!assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        } else {
            return this.active2;
        }
    }

    /**
     * Same transaction pattern as setEnabled, applied to the active flag.
     */
    public final void setActive2(boolean active) {
        if (!assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        } else {
            com.drarovan.ramona.core.EditSession transaction = com.drarovan.ramona.core.EditSession.of(this);
            if (transaction != null) {
                transaction.begin(this.getActiveParameter(), Boolean.valueOf(active));
            }

            this.applyActive3(active);
            if (transaction != null) {
                transaction.commit();
            }

        }
    }

    protected void applyActive3(boolean newActive) {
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
                this.onActiveChanged4(oldValue);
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
    protected void onActiveChanged4(boolean oldActive) {
        if (!assertionsDisabled && !Guard.check(isAccessAllowed())) {
            throw new AssertionError();
        }
    }

    /**
     * Registers the listener in this container's ChangeSupport under activeListeners, creating the
     * map and the entry lazily.
     */
    public void addActiveListener2(unnamed.ChangeListener changeListener) {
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
    public void removeActiveListener4(unnamed.ChangeListener changeListener) {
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


/*
 * Holds the observable properties of a device container (active, armed, position, link, chain and
 * creation mode) and routes every change through one pipeline. A public or protected setter opens
 * an EditSession bracket when one exists for this object. An apply step checks or converts the
 * value, and a change step compares it with the stored field. Only a real change is recorded,
 * stored, passed to an overridable hook and then sent to the listeners for that property. Each
 * listener map is shared by all containers, created lazily and pruned when a container's last
 * listener leaves. For the object-valued link and chain, the new value is adopted as a child
 * before anyone is notified, and the replaced value is detached only afterwards.
 */

   private static HashMap keyStates;
   protected PresetBank presetBank3;
   private static HashMap shortBListeners;
   protected DeviceChain chain2;
   private static HashMap faderListeners;
   private static HashMap intBListeners;

   /**
    * Registers a listener under keyStates, allocating the map on the first registration by any
    * container and one ChangeSupport per container on its first listener.
    */
   public void addModeListener(ChangeListener listener) {
      assert Guard.check(listener != null);
      assert Guard.check(this.isAccessAllowed());
      if(keyStates == null) {
         keyStates = new HashMap();
      }

      ChangeSupport support = (ChangeSupport)keyStates.get(this);
      if(support == null) {
         support = new ChangeSupport();
         keyStates.put(this, support);
      }

      support.addListener(listener);
   }

   /**
    * Removing from a container that has no registrations trips the assertions; with assertions
    * disabled the null checks turn it into a silent no-op. Dropping the entry once the count
    * reaches zero keeps the shared map from holding this container.
    */
   public void removeModeListener2(ChangeListener listener) {
      assert Guard.check(this.isAccessAllowed());
      assert Guard.check(keyStates != null);
      if(keyStates != null) {
         ChangeSupport support = (ChangeSupport)keyStates.get(this);
         assert Guard.check(support != null);

         if(support != null) {
            support.removeListener(listener);
            if(support.getListenerCount() == 0) {
               keyStates.remove(this);
            }
         }
      }
   }

   /**
    * Builds a new reference on each call that pairs this object with the context's active
    * property; it is the key passed to EditSession and to listeners.
    */
   public BoolValueRef activeValue() {
      assert Guard.check(this.isAccessAllowed());
      return new BoolValueRef(this, this.getContext().activeProperty());
   }

   public boolean isActive2() {
      assert Guard.check(this.isAccessAllowed());
      return this.active;
   }

   /**
    * Final, so subclasses customise behaviour in applyActive2 or changeActive instead. The session
    * is ended only if one was begun, and the change runs whether or not a session exists.
    */
   public final void setActive4(boolean value) {
      assert Guard.check(this.isAccessAllowed());
      EditSession session = EditSession.forObject(this);
      if(session != null) {
         session.begin(this.activeValue(), Boolean.valueOf(value));
      }

      this.applyActive2(value);
      if(session != null) {
         session.end();
      }
   }

   protected void applyActive2(boolean value) {
      assert Guard.check(this.isAccessAllowed());
      this.changeActive2(value);
   }

   /**
    * Setting the value it already has does nothing: no record, no hook and no event. Example: with
    * active false, setActive(true) records the change, stores true, calls onActiveChanged3(false)
    * and fires (ref, true, false). A second setActive(true) then returns at the comparison. The
    * change is recorded before the field is written.
    */
   protected void changeActive2(boolean value) {
      assert Guard.check(this.isAccessAllowed());
      if(value != this.active) {
         this.recordBooleanChange(this.getContext().activeProperty(), this, value);
         boolean oldValue = this.active;
         this.active = value;
         this.onActiveChanged3(oldValue);
         if(activeListeners2 != null) {
            ChangeSupport support = (ChangeSupport)activeListeners2.get(this);
            if(support != null) {
               support.fireValueChanged(this.activeValue(), value, oldValue);
            }
         }
      }
   }

   /**
    * Empty hook that runs after the field is updated and before listeners fire; oldValue is the
    * previous state.
    */
   protected void onActiveChanged3(boolean oldValue) {
      assert Guard.check(this.isAccessAllowed());
   }

   /**
    * Same lazy map-and-support scheme as addModeListener, but on activeListeners2, which
    * changeActive fires.
    */
   public void addActiveListener4(ChangeListener listener) {
      assert Guard.check(listener != null);
      assert Guard.check(this.isAccessAllowed());
      if(activeListeners2 == null) {
         activeListeners2 = new HashMap();
      }

      ChangeSupport support = (ChangeSupport)activeListeners2.get(this);
      if(support == null) {
         support = new ChangeSupport();
         activeListeners2.put(this, support);
      }

      support.addListener(listener);
   }

   public void removeActiveListener2(ChangeListener listener) {
      assert Guard.check(this.isAccessAllowed());
      assert Guard.check(activeListeners2 != null);
      if(activeListeners2 != null) {
         ChangeSupport support = (ChangeSupport)activeListeners2.get(this);
         assert Guard.check(support != null);

         if(support != null) {
            support.removeListener(listener);
            if(support.getListenerCount() == 0) {
               activeListeners2.remove(this);
            }
         }
      }
   }

   /**
    * New reference per call for the armed property, used for session and listener events.
    */
   public BoolValueRef armedValue() {
      assert Guard.check(this.isAccessAllowed());
      return new BoolValueRef(this, this.getContext().armedProperty());
   }

   public boolean isArmed() {
      assert Guard.check(this.isAccessAllowed());
      return this.armed;
   }

   /**
    * Protected and not final, unlike setActive, so only subclasses or package code can arm, and
    * they may override the bracket itself.
    */
   protected void setArmed(boolean value) {
      assert Guard.check(this.isAccessAllowed());
      EditSession session = EditSession.forObject(this);
      if(session != null) {
         session.begin(this.armedValue(), Boolean.valueOf(value));
      }

      this.applyArmed(value);
      if(session != null) {
         session.end();
      }
   }

   protected void applyArmed(boolean value) {
      assert Guard.check(this.isAccessAllowed());
      this.changeArmed(value);
   }

   /**
    * Same record, store, hook and notify order as changeActive, applied to armed and
    * armedListeners; equal values are ignored.
    */
   protected void changeArmed(boolean value) {
      assert Guard.check(this.isAccessAllowed());
      if(value != this.armed) {
         this.recordBooleanChange(this.getContext().armedProperty(), this, value);
         boolean oldValue = this.armed;
         this.armed = value;
         this.onArmedChanged(oldValue);
         if(armedListeners != null) {
            ChangeSupport support = (ChangeSupport)armedListeners.get(this);
            if(support != null) {
               support.fireValueChanged(this.armedValue(), value, oldValue);
            }
         }
      }
   }

   protected void onArmedChanged(boolean oldValue) {
      assert Guard.check(this.isAccessAllowed());
   }

   public void addArmedListener(ChangeListener listener) {
      assert Guard.check(listener != null);
      assert Guard.check(this.isAccessAllowed());
      if(armedListeners == null) {
         armedListeners = new HashMap();
      }

      ChangeSupport support = (ChangeSupport)armedListeners.get(this);
      if(support == null) {
         support = new ChangeSupport();
         armedListeners.put(this, support);
      }

      support.addListener(listener);
   }

   public void removeArmedListener(ChangeListener listener) {
      assert Guard.check(this.isAccessAllowed());
      assert Guard.check(armedListeners != null);
      if(armedListeners != null) {
         ChangeSupport support = (ChangeSupport)armedListeners.get(this);
         assert Guard.check(support != null);

         if(support != null) {
            support.removeListener(listener);
            if(support.getListenerCount() == 0) {
               armedListeners.remove(this);
            }
         }
      }
   }

   /**
    * Reference for the position property, whose value is stored in channelIndex.
    */
   public IntValueRef positionValue() {
      assert Guard.check(this.isAccessAllowed());
      return new IntValueRef(this, this.getContext().positionProperty());
   }

   public int getPosition2() {
      assert Guard.check(this.isAccessAllowed());
      return this.channelIndex;
   }

   /**
    * The int is boxed for the session so the pending value can be held as an object.
    */
   public final void setPosition2(int value) {
      assert Guard.check(this.isAccessAllowed());
      EditSession session = EditSession.forObject(this);
      if(session != null) {
         session.begin(this.positionValue(), Integer.valueOf(value));
      }

      this.applyPosition(value);
      if(session != null) {
         session.end();
      }
   }

   /**
    * The min/max against the int limits leaves every int unchanged, so -5 reaches changePosition
    * as -5. No range narrower than int is enforced here, and the access assertion is simply
    * evaluated twice.
    */
   protected void applyPosition(int value) {
      assert Guard.check(this.isAccessAllowed());
      assert Guard.check(this.isAccessAllowed());
      this.changePosition(Math.min(Math.max(value, Integer.MIN_VALUE), Integer.MAX_VALUE));
   }

   /**
    * The range assertions hold for any int. A change is recorded through recordIntChange, stored
    * in channelIndex and reported with listeners on eventMap. Example: moving from 0 to 3 fires
    * (ref, 3, 0).
    */
   protected void changePosition(int value) {
      assert Guard.check(value >= Integer.MIN_VALUE);
      assert Guard.check(value <= Integer.MAX_VALUE);
      assert Guard.check(this.isAccessAllowed());
      if(value != this.channelIndex) {
         this.recordIntChange(this.getContext().positionProperty(), this, value);
         int oldValue = this.channelIndex;
         this.channelIndex = value;
         this.onPositionChanged(oldValue);
         if(eventMap != null) {
            ChangeSupport support = (ChangeSupport)eventMap.get(this);
            if(support != null) {
               support.fireValueChanged(this.positionValue(), value, oldValue);
            }
         }
      }
   }

   protected void onPositionChanged(int oldValue) {
      assert Guard.check(this.isAccessAllowed());
   }

   public void addPositionListener2(ChangeListener listener) {
      assert Guard.check(listener != null);
      assert Guard.check(this.isAccessAllowed());
      if(eventMap == null) {
         eventMap = new HashMap();
      }

      ChangeSupport support = (ChangeSupport)eventMap.get(this);
      if(support == null) {
         support = new ChangeSupport();
         eventMap.put(this, support);
      }

      support.addListener(listener);
   }

   public void removePositionListener2(ChangeListener listener) {
      assert Guard.check(this.isAccessAllowed());
      assert Guard.check(eventMap != null);
      if(eventMap != null) {
         ChangeSupport support = (ChangeSupport)eventMap.get(this);
         assert Guard.check(support != null);

         if(support != null) {
            support.removeListener(listener);
            if(support.getListenerCount() == 0) {
               eventMap.remove(this);
            }
         }
      }
   }

   /**
    * Plain accessor with no access assertion, returning presetBank as stored.
    */
   public PresetBank getTrack() {
      return this.presetBank3;
   }

   /**
    * Only a reference for the content property; no field in this class backs it.
    */
   public ObjectValueRef contentValue() {
      assert Guard.check(this.isAccessAllowed());
      return new ObjectValueRef(this, this.getContext().contentProperty());
   }

   /**
    * Returns the automation field without an access check.
    */
   public ParameterSource getSource() {
      return this.automation;
   }

   /**
    * Reference for the feedback property; like contentValue it has no backing field here.
    */
   public ObjectValueRef feedbackValue() {
      assert Guard.check(this.isAccessAllowed());
      return new ObjectValueRef(this, this.getContext().feedbackProperty());
   }

   /**
    * Returns the current link, which can be null before setLink has run.
    */
   public EnabledParameter getLink() {
      assert Guard.check(this.isAccessAllowed());
      return this.enabledParameter;
   }

   public ObjectValueRef linkValue() {
      assert Guard.check(this.isAccessAllowed());
      return new ObjectValueRef(this, this.getContext().linkProperty());
   }

   /**
    * Unlike the scalar setters, no EditSession is opened here, so a link change runs outside any
    * session bracket.
    */
   public final void setLink(AbstractLink link) {
      assert Guard.check(this.isAccessAllowed());
      this.applyLink(link);
   }

   /**
    * The argument must be a non-null EnabledParameter. Other AbstractLink types fail the
    * assertion, or the cast when assertions are off.
    */
   protected void applyLink(AbstractLink link) {
      assert Guard.check(this.isAccessAllowed());
      assert Guard.check(link instanceof EnabledParameter);
      assert Guard.check(this.isAccessAllowed());
      this.changeLink((EnabledParameter)link);
   }

   /**
    * Equality uses equals, so a distinct but equal parameter does not replace the current one. On
    * a real change the new value gets this container as owner under the link property and is
    * adopted as a child. The hook and listeners then run, and the old value is cleared of its
    * owner and context last. While they run, the old value is therefore still attached.
    */
   protected void changeLink(EnabledParameter value) {
      assert Guard.check(value != null);
      assert Guard.check(value instanceof EnabledParameter);
      assert Guard.check(this.isAccessAllowed());
      if(!value.equals(this.enabledParameter)) {
         this.recordObjectChange(this.getContext().linkProperty(), this, value, true);
         EnabledParameter oldValue = this.enabledParameter;
         this.enabledParameter = value;
         if(value != null) {
            value.setOwner(this.getContext().linkProperty(), this);
            this.adoptChild(value);
         }

         this.onLinkChanged(oldValue);
         if(linkListeners != null) {
            ChangeSupport support = (ChangeSupport)linkListeners.get(this);
            if(support != null) {
               // A fresh ObjectValueRef is built instead of calling linkValue(), giving the same
               // property pairing.
               support.fireValueChanged(new ObjectValueRef(this, this.getContext().linkProperty()), value, oldValue);
            }
         }

         if(oldValue != null) {
            oldValue.setOwner((ParentHost)null, (ChangeContext)null);
         }
      }
   }

   protected void onLinkChanged(EnabledParameter oldValue) {
      assert Guard.check(this.isAccessAllowed());
   }

   public void addLinkListener(ChangeListener listener) {
      assert Guard.check(listener != null);
      assert Guard.check(this.isAccessAllowed());
      if(linkListeners == null) {
         linkListeners = new HashMap();
      }

      ChangeSupport support = (ChangeSupport)linkListeners.get(this);
      if(support == null) {
         support = new ChangeSupport();
         linkListeners.put(this, support);
      }

      support.addListener(listener);
   }

   public void removeLinkListener(ChangeListener listener) {
      assert Guard.check(listener != null);
      assert Guard.check(this.isAccessAllowed());
      assert Guard.check(linkListeners != null);
      if(linkListeners != null) {
         ChangeSupport support = (ChangeSupport)linkListeners.get(this);
         assert Guard.check(support != null);

         if(support != null) {
            support.removeListener(listener);
            if(support.getListenerCount() == 0) {
               linkListeners.remove(this);
            }
         }
      }
   }

   /**
    * Returns the current chain, which is null until one is set and may be set back to null.
    */
   public DeviceChain getChain() {
      assert Guard.check(this.isAccessAllowed());
      return this.chain2;
   }

   public ObjectValueRef chainValue() {
      assert Guard.check(this.isAccessAllowed());
      return new ObjectValueRef(this, this.getContext().chainProperty());
   }

   /**
    * Protected and without an EditSession bracket, like setLink.
    */
   protected void setChain(AbstractChain value) {
      assert Guard.check(this.isAccessAllowed());
      this.applyChain(value);
   }

   /**
    * Null is allowed here, unlike for the link, and clears the chain.
    */
   protected void applyChain(AbstractChain value) {
      assert Guard.check(this.isAccessAllowed());
      assert Guard.check(value == null || value instanceof DeviceChain);
      assert Guard.check(this.isAccessAllowed());
      this.changeChain((DeviceChain)value);
   }

   /**
    * The condition covers every null case. Going from null to a chain counts as a change, a chain
    * to null counts because equals(null) is false, and null to null is no change. Example: with
    * chain A, changeChain(null) records, stores null, skips adoption, calls onChainChanged(A),
    * notifies, then detaches A.
    */
   protected void changeChain(DeviceChain value) {
      assert Guard.check(value == null || value instanceof DeviceChain);
      assert Guard.check(this.isAccessAllowed());
      if(this.chain2 == null && value != null || this.chain2 != null && !this.chain2.equals(value)) {
         this.recordObjectChange(this.getContext().chainProperty(), this, value, true);
         DeviceChain oldValue = this.chain2;
         this.chain2 = value;
         if(value != null) {
            value.setOwner(this.getContext().chainProperty(), this);
            this.adoptChild(value);
         }

         this.onChainChanged(oldValue);
         if(chainListeners != null) {
            ChangeSupport support = (ChangeSupport)chainListeners.get(this);
            if(support != null) {
               support.fireValueChanged(new ObjectValueRef(this, this.getContext().chainProperty()), value, oldValue);
            }
         }

         if(oldValue != null) {
            oldValue.setOwner((ParentHost)null, (ChangeContext)null);
         }
      }
   }

   /**
    * Empty hook that receives the replaced chain; at this point that chain has not yet been
    * detached.
    */
   protected void onChainChanged(DeviceChain oldValue) {
      assert Guard.check(this.isAccessAllowed());
   }

   public void addChainListener(ChangeListener listener) {
      assert Guard.check(listener != null);
      assert Guard.check(this.isAccessAllowed());
      if(chainListeners == null) {
         chainListeners = new HashMap();
      }

      ChangeSupport support = (ChangeSupport)chainListeners.get(this);
      if(support == null) {
         support = new ChangeSupport();
         chainListeners.put(this, support);
      }

      support.addListener(listener);
   }

   public void removeChainListener(ChangeListener listener) {
      assert Guard.check(listener != null);
      assert Guard.check(this.isAccessAllowed());
      assert Guard.check(chainListeners != null);
      if(chainListeners != null) {
         ChangeSupport support = (ChangeSupport)chainListeners.get(this);
         assert Guard.check(support != null);

         if(support != null) {
            support.removeListener(listener);
            if(support.getListenerCount() == 0) {
               chainListeners.remove(this);
            }
         }
      }
   }

   /**
    * Enum reference for the mode property, built fresh on each call.
    */
   @Override
   public EnumValueRef modeValue() {
      assert Guard.check(this.isAccessAllowed());
      return new EnumValueRef(this, this.getContext().modeProperty());
   }

   /**
    * Reads creationSource, which defaults to FROM_PLUGIN.
    */
   public CreationSource getMode() {
      assert Guard.check(this.isAccessAllowed());
      return this.creationSource;
   }

   /**
    * The session bracket matches the other setters, but there is no equality check, change record
    * or listener call here; the whole effect is whatever onModeChanged does. Final, so overriding
    * onModeChanged is the way to change this behaviour.
    */
   public final void setMode(CreationSource mode) {
      assert Guard.check(this.isAccessAllowed());
      EditSession session = EditSession.forObject(this);
      if(session != null) {
         session.begin(this.modeValue(), mode);
      }

      this.onModeChanged(mode);
      if(session != null) {
         session.end();
      }
   }

   /**
    * By default it forwards the mode to setSource; subclasses overriding it decide whether that
    * still happens.
    */
   protected void onModeChanged(CreationSource mode) {
      assert Guard.check(this.isAccessAllowed());
      this.setSource(mode);
   }


/*
 * Holds a device container's observable state and sends every value change through one fixed
 * sequence: a generic fireChange notification keyed by a property key, the field update, an
 * overridable on...Changed hook, then the per-instance ChangeSupport listeners. Listener sets live
 * in static maps keyed by the container itself, so each map is shared by all instances and is
 * created lazily on first registration. Setters that can be edited wrap their work in an
 * EditSession when one is attached. Commands go through an active RemoteConnection or else run in
 * subclass hooks, and transient events pass through lazily created EventSupport objects before the
 * generic notification.
 */
// Setters, listener registration and change dispatch for the container's
// state, plus the abstract hooks that subclasses implement.


  /**
   * Maps each container instance to its own ChangeSupport. The map is static, so one map serves
   * every instance, and it stays null until the first listener of this kind is added to any
   * container.
   */
  private static HashMap deviceInfoListeners;
  protected DeviceInfo deviceInfo;
  protected DeviceHost host3;
  private static HashMap pendingListeners;
  protected boolean pending = false;
  private static HashMap loadedListeners;
  private static HashMap visibleListeners;
  private static HashMap statusListeners;
  private static HashMap presetListeners;
  private static HashMap parameterListeners;
  private static HashMap programListeners;
  private static HashMap editorListeners;
  private static HashMap suspendedListeners;
  protected boolean suspended = false;
  protected DeviceStatus status;
  protected DeviceChain chain3;
  private static HashMap sourceListeners;
  private static HashMap titleListeners;
  /**
   * Each EventSupport stays null until the matching add...Listener call, and the dispatch methods
   * skip direct firing while it is null.
   */
  protected EventSupport messageEvents;
  protected EventSupport geometryEvents;
  protected EventSupport longValueEvents;
  protected EventSupport closingEvents;
  protected EventSupport textEvents;
  protected EventSupport namedEvents;

  protected void setSource(CreationSource source) {
    assert Guard.check(isOwnerThread());
    assert Guard.check(source != null);
    // An equal source returns without any notification. A null source is rejected by the
    // assertion; with assertions disabled, the equals call would throw NullPointerException here.
    if (!source.equals(creationSource)) {
      // The generic notification goes out before the field changes, so anything reading
      // creationSource during it still sees the old value.
      fireChange(getPropertyKeys().creationSourceKey(), this, source);
      CreationSource val = creationSource;
      creationSource = source;
      onSourceChanged(val);
      if (sourceListeners != null) {
        ChangeSupport b = (ChangeSupport) sourceListeners.get(this);
        // Listeners receive the reference from modeValue(), then the new source, then the previous
        // one.
        if (b != null) b.fireValueChanged(modeValue(), source, val);
      }
    }
  }

  /**
   * Runs after the field already holds the new value, so an override sees the new value in the
   * field and the old one in the parameter. The default does nothing.
   */
  protected void onSourceChanged(CreationSource oldValue) {
    assert Guard.check(isOwnerThread());
  }

  public void addSourceListener(ChangeListener listener) {
    assert Guard.check(listener != null);
    assert Guard.check(isOwnerThread());

    // The map is created on first use. Later adds for any container reuse it.
    if (sourceListeners == null) sourceListeners = new HashMap<>();
    ChangeSupport b = (ChangeSupport) sourceListeners.get(this);
    // The first listener for this container creates its ChangeSupport entry.
    if (b == null) {
      b = new ChangeSupport();
      sourceListeners.put(this, b);
    }
    b.addListener(listener);
  }

  public void removeSourceListener(ChangeListener listener) {
    assert Guard.check(isOwnerThread());
    // The assertions require a prior add. With assertions disabled, the null checks turn removal
    // from a container with no listeners into a no-op.
    assert Guard.check(sourceListeners != null);
    if (sourceListeners != null) {
      ChangeSupport b = (ChangeSupport) sourceListeners.get(this);
      assert Guard.check(b != null);
      if (b != null) {
        b.removeListener(listener);
        // Once the last listener is gone, the entry is dropped, so the static map no longer holds
        // a reference to this container.
        if (b.getListenerCount() == 0) {
          sourceListeners.remove(this);
        }
      }
    }
  }

  @Override
  public BoolValueRef getStateRef() {
    assert Guard.check(isOwnerThread());
    // Builds a fresh BoolValueRef on each call, pairing this container with the active key. It
    // serves both as the value recorded in edit sessions and as the reference handed to active
    // listeners.
    return new BoolValueRef(this, getPropertyKeys().activeKey());
  }

  public boolean isActive5() {
    assert Guard.check(isOwnerThread());
    return active;
  }

  public final void setActive6(boolean active) {
    assert Guard.check(isOwnerThread());
    EditSession s = EditSession.of(this);
    // The new value is recorded before it is applied, and finish is called afterwards. Without a
    // session, the value is only applied.
    if (s != null) s.record(getStateRef(), Boolean.valueOf(active));
    // applyActive is the overridable step between recording and storing. By default it passes
    // straight to updateActive.
    applyActive6(active);
    if (s != null) s.finish();
  }

  protected void applyActive6(boolean active) {
    assert Guard.check(isOwnerThread());
    updateActive2(active);
  }

  protected void updateActive2(boolean active) {
    assert Guard.check(isOwnerThread());
    // Setting the current value again fires nothing: setActive(true) twice notifies only on the
    // first call.
    if (active != this.active) {
      fireChange(getPropertyKeys().activeKey(), this, active);
      boolean val = this.active;
      this.active = active;
      onActiveChanged6(val);
      if (activeListeners != null) {
        ChangeSupport b = (ChangeSupport) activeListeners.get(this);
        // Listeners receive the new value first and the old value second.
        if (b != null) b.fireValueChanged(getStateRef(), active, val);
      }
    }
  }

  protected void onActiveChanged6(boolean oldValue) {
    assert Guard.check(isOwnerThread());
  }

  public void addActiveListener6(ChangeListener listener) {
    assert Guard.check(listener != null);
    assert Guard.check(isOwnerThread());

    if (activeListeners == null) activeListeners = new HashMap<>();
    ChangeSupport b = (ChangeSupport) activeListeners.get(this);
    if (b == null) {
      b = new ChangeSupport();
      activeListeners.put(this, b);
    }
    b.addListener(listener);
  }

  public void removeActiveListener6(ChangeListener listener) {
    assert Guard.check(isOwnerThread());
    assert Guard.check(activeListeners != null);
    if (activeListeners != null) {
      ChangeSupport b = (ChangeSupport) activeListeners.get(this);
      assert Guard.check(b != null);
      if (b != null) {
        b.removeListener(listener);
        if (b.getListenerCount() == 0) {
          activeListeners.remove(this);
        }
      }
    }
  }

  public StringValueRef getTitleRef() {
    assert Guard.check(isOwnerThread());
    return new StringValueRef(this, getPropertyKeys().titleKey());
  }

  public String getWindowTitle() {
    assert Guard.check(isOwnerThread());
    return windowTitle;
  }

  /**
   * Follows the same record, apply, finish order as setActive, but only subclasses can call it.
   */
  protected void setWindowTitle(String title) {
    assert Guard.check(isOwnerThread());
    EditSession session = EditSession.of(this);
    if (session != null) session.record(getTitleRef(), title);
    applyWindowTitle(title);
    if (session != null) session.finish();
  }

  protected void applyWindowTitle(String title) {
    assert Guard.check(isOwnerThread());
    updateWindowTitle(title);
  }

  protected void updateWindowTitle(String title) {
    assert Guard.check(isOwnerThread());
    assert Guard.check(title != null);
    // Changing from the placeholder to "Reverb" fires the generic notification, the hook and the
    // title listeners. Setting "Reverb" again does nothing.
    if (!title.equals(windowTitle)) {
      fireChange(getPropertyKeys().titleKey(), this, title);
      String val = windowTitle;
      windowTitle = title;
      onWindowTitleChanged(val);
      if (titleListeners != null) {
        ChangeSupport b = (ChangeSupport) titleListeners.get(this);
        if (b != null) b.fireValueChanged(getTitleRef(), title, val);
      }
    }
  }

  protected void onWindowTitleChanged(String oldValue) {
    assert Guard.check(isOwnerThread());
  }

  public void addTitleListener(ChangeListener listener) {
    assert Guard.check(listener != null);
    assert Guard.check(isOwnerThread());

    if (titleListeners == null) titleListeners = new HashMap<>();
    ChangeSupport b = (ChangeSupport) titleListeners.get(this);
    if (b == null) {
      b = new ChangeSupport();
      titleListeners.put(this, b);
    }
    b.addListener(listener);
  }

  public void removeTitleListener(ChangeListener listener) {
    assert Guard.check(isOwnerThread());
    assert Guard.check(titleListeners != null);
    if (titleListeners != null) {
      ChangeSupport b = (ChangeSupport) titleListeners.get(this);
      assert Guard.check(b != null);
      if (b != null) {
        b.removeListener(listener);
        if (b.getListenerCount() == 0) {
          titleListeners.remove(this);
        }
      }
    }
  }

  // Sent over the remote connection when one is active, otherwise run locally.
  @Override
  public final void commit() {
    assert isOwnerThread();
    // The connection component is looked up on every call. Work goes remote only when the
    // connection exists and reports active, otherwise doCommit runs locally, and never both.
    RemoteConnection connection = (RemoteConnection) findComponent(RemoteConnection.class);
    if (connection != null && connection.isActive()) sendCommit(RemoteCall.of((CoreObject) this)); else doCommit();
  }

  abstract protected void doCommit();

  protected void sendCommit(RemoteCall call) {
    assert Guard.check(isOwnerThread());
    assert Guard.check(call != null);
    // The remote call carries the commit key with no argument array.
    call.send(getPropertyKeys().commitKey(), this, null);
  }

  protected void postMessage(int index, String severity, boolean visible, String windowTitle, MessageKind severity2, boolean fromEditor) {
    // The arguments reach the MessageEvent constructor in the same order, with this container as
    // the event source.
    dispatchMessage(new MessageEvent(this, index, severity, visible, windowTitle, severity2, fromEditor));
  }

  protected void dispatchMessage(MessageEvent msg) {
    // Direct message listeners are notified first. The generic fireChange with the message key
    // then runs whether or not any direct listener exists.
    if (messageEvents != null) messageEvents.fireEvent(msg);
    fireChange(getPropertyKeys().messageKey(), this, msg);
  }

  public void addMessageListener(ChangeListener l) {
    assert Guard.check(l != null);
    // The first registration creates the EventSupport that later dispatches use.
    if (messageEvents == null) messageEvents = new EventSupport();
    messageEvents.addListener(l);
  }

  public void removeMessageListener(ChangeListener l) {
    assert Guard.check(l != null);
    messageEvents.removeListener(l);
  }

  protected void postGeometry(int x, int y, int width, int height) {
    dispatchGeometry(new GeometryEvent(this, x, y, width, height));
  }

  protected void dispatchGeometry(GeometryEvent geometry) {
    if (geometryEvents != null) geometryEvents.fireEvent(geometry);
    fireChange(getPropertyKeys().geometryKey(), this, geometry);
  }

  public void addGeometryListener(ChangeListener l) {
    assert Guard.check(l != null);
    if (geometryEvents == null) geometryEvents = new EventSupport();
    geometryEvents.addListener(l);
  }

  public void removeGeometryListener(ChangeListener l) {
    assert Guard.check(l != null);
    geometryEvents.removeListener(l);
  }

  public CallRef getIntValueRef() {
    assert Guard.check(isOwnerThread());
    // A CallRef names an action with arguments rather than a stored value. No field in this class
    // backs the int value.
    return new CallRef(this, getPropertyKeys().intValueKey());
  }

  public final void setIntValue(int val) {
    assert Guard.check(isOwnerThread());
    EditSession s = EditSession.of(this);
    // Arguments are recorded as an Object array in parameter order, here a single boxed Integer.
    if (s != null) s.record(getIntValueRef(), new Object[]{Integer.valueOf(val)});
    applyIntValue(val);
    // These call-style records are closed with end(), whereas the property setters above close
    // their sessions with finish().
    if (s != null) s.end();
  }

  /**
   * The subclass performs the actual change. This class does no change detection and fires no
   * listeners for it.
   */
  protected abstract void applyIntValue(int value);

  public CallRef getNamedValueRef() {
    assert Guard.check(isOwnerThread());
    return new CallRef(this, getPropertyKeys().namedValueKey());
  }

  public final void setNamedValue(int index, String val) {
    assert Guard.check(isOwnerThread());
    EditSession session = EditSession.of(this);
    // The index comes first, then the string: setNamedValue(3, "Gain") records {3, "Gain"}.
    if (session != null) session.record(getNamedValueRef(), new Object[]{Integer.valueOf(index), val});
    applyNamedValue(index, val);
    if (session != null) session.end();
  }

  protected abstract void applyNamedValue(int index, String value);

  public CallRef getEnumValueRef() {
    assert Guard.check(isOwnerThread());
    return new CallRef(this, getPropertyKeys().enumValueKey());
  }

  public final void setEnumValue(int index) {
    assert Guard.check(isOwnerThread());
    EditSession s = EditSession.of(this);
    // Recorded as a one-element array holding the boxed index.
    if (s != null) s.record(getEnumValueRef(), new Object[]{Integer.valueOf(index)});
    applyEnumValue(index);
    if (s != null) s.end();
  }

  protected abstract void applyEnumValue(int index);

  // Sent over the remote connection when one is active, otherwise run locally.
  public final void setLongAndFlag(long longValue, boolean boolValue) {
    assert isOwnerThread();
    RemoteConnection connection = (RemoteConnection) findComponent(RemoteConnection.class);
    // Whichever path runs, both the long and the flag are passed unchanged.
    if (connection != null && connection.isActive()) sendLongAndFlag(RemoteCall.of((CoreObject) this), longValue, boolValue); else applyLongAndFlag(longValue, boolValue);
  }

  protected abstract void applyLongAndFlag(long longValue, boolean boolValue);

  protected void sendLongAndFlag(RemoteCall call, long longValue, boolean boolValue) {
    assert Guard.check(isOwnerThread());
    assert Guard.check(call != null);
    // Both values are boxed in parameter order: (5L, true) is sent as {Long 5, Boolean.TRUE} under
    // the long-flag key.
    call.send(getPropertyKeys().longFlagKey(), this, new Object[]{Long.valueOf(longValue), Boolean.valueOf(boolValue)});
  }

  /**
   * This notification carries an extra string and is dispatched separately from setLongAndFlag.
   * Calling the setter does not post it.
   */
  protected void postLongAndFlag(long longValue, boolean boolValue, String stringValue) {
    dispatchLongAndFlag(new LongValueEvent(this, longValue, boolValue, stringValue));
  }

  protected void dispatchLongAndFlag(LongValueEvent e) {
    if (longValueEvents != null) longValueEvents.fireEvent(e);
    // Direct long-value listeners run before the generic notification under the long-event key.
    fireChange(getPropertyKeys().longEventKey(), this, e);
  }

  public void addLongListener(ChangeListener l) {
    assert Guard.check(l != null);
    if (longValueEvents == null) longValueEvents = new EventSupport();
    longValueEvents.addListener(l);
  }

  public void removeLongListener(ChangeListener l) {
    assert Guard.check(l != null);
    longValueEvents.removeListener(l);
  }

  // Sent over the remote connection when one is active, otherwise run locally.
  public final void refresh() {
    assert isOwnerThread();
    RemoteConnection connection = (RemoteConnection) findComponent(RemoteConnection.class);
    // Follows the same remote-or-local choice as commit, calling doRefresh only when no active
    // connection is found.
    if (connection != null && connection.isActive()) sendRefresh(RemoteCall.of((CoreObject) this)); else doRefresh();
  }

  abstract protected void doRefresh();

  protected void sendRefresh(RemoteCall call) {
    assert Guard.check(isOwnerThread());
    assert Guard.check(call != null);
    // The refresh key is sent with no argument array.
    call.send(getPropertyKeys().refreshKey(), this, null);
  }

  protected void notifyClosing() {
    // The closing event carries only this container as its source.
    dispatchClosing(new ClosingEvent(this));
  }

  protected void dispatchClosing(ClosingEvent l) {
    if (closingEvents != null) closingEvents.fireEvent(l);
    // Direct closing listeners are notified first, then the generic notification fires with the
    // closing key.
    fireChange(getPropertyKeys().closingKey(), this, l);
  }

  public void addClosingListener(ChangeListener l) {
    assert Guard.check(l != null);
    if (closingEvents == null) closingEvents = new EventSupport();
    closingEvents.addListener(l);
  }

  public void removeClosingListener(ChangeListener l) {
    assert Guard.check(l != null);
    closingEvents.removeListener(l);
  }

  // Sent over the remote connection when one is active, otherwise run locally.
  public final void setText(String text) {
    assert isOwnerThread();
    RemoteConnection connection = (RemoteConnection) findComponent(RemoteConnection.class);
    // The text goes to applyText or to the remote call only. This method neither changes the
    // windowTitle field nor fires title listeners.
    if (connection != null && connection.isActive()) sendText(RemoteCall.of((CoreObject) this), text); else applyText(text);
  }

  protected abstract void applyText(String windowTitle);

  protected void sendText(RemoteCall call, String text) {
    assert Guard.check(isOwnerThread());
    assert Guard.check(call != null);
    // The text travels as a one-element argument array under the commit-text key.
    call.send(getPropertyKeys().commitTextKey(), this, new Object[]{text});
  }

  protected void postTextChanged(int start, String text) {
    // The event carries start and text exactly as given, with this container as its source.
    dispatchTextChanged(new TextEvent(this, start, text));
  }

  protected void dispatchTextChanged(TextEvent l) {
    if (textEvents != null) textEvents.fireEvent(l);
    // Uses the text-change key, which differs from the commit-text key used by sendText.
    fireChange(getPropertyKeys().textChangeKey(), this, l);
  }

  public void addTextListener(ChangeListener l) {
    assert Guard.check(l != null);
    if (textEvents == null) textEvents = new EventSupport();
    textEvents.addListener(l);
  }

  public void removeTextListener(ChangeListener l) {
    assert Guard.check(l != null);
    textEvents.removeListener(l);
  }

  protected void postNamedEvent(int value, String name) {
    // Builds a NamedEvent from the value and name in the order given.
    dispatchNamedEvent(new NamedEvent(this, value, name));
  }

  protected void dispatchNamedEvent(NamedEvent l) {
    if (namedEvents != null) namedEvents.fireEvent(l);
    // Direct named-event listeners run before the generic notification under the named key.
    fireChange(getPropertyKeys().namedKey(), this, l);
  }

  public void addNamedListener(ChangeListener l) {
    assert Guard.check(l != null);
    if (namedEvents == null) namedEvents = new EventSupport();
    namedEvents.addListener(l);
  }

  public void removeNamedListener(ChangeListener l) {
    assert Guard.check(l != null);
    namedEvents.removeListener(l);
  }

  public CallRef getPairRef() {
    assert Guard.check(isOwnerThread());
    // A CallRef under the pair key. It has the same argument shape as getKeyRef but a different
    // key, so recorded pair and keyed edits stay distinct.
    return new CallRef(this, getPropertyKeys().pairKey());
  }

  public final void setPair(int index, String name) {
    assert Guard.check(isOwnerThread());
    EditSession session = EditSession.of(this);
    // Records {index, name}: setPair(2, "Dry") records {2, "Dry"} before applyPair runs.
    if (session != null) session.record(getPairRef(), new Object[]{Integer.valueOf(index), name});
    applyPair(index, name);
    if (session != null) session.end();
  }

  protected abstract void applyPair(int index, String name);

  public CallRef getKeyRef() {
    assert Guard.check(isOwnerThread());
    return new CallRef(this, getPropertyKeys().keyedKey());
  }

  public final void setKeyed(int index, String name) {
    assert Guard.check(isOwnerThread());
    EditSession session = EditSession.of(this);
    // Recorded under the keyed key with the same {index, name} array shape as setPair, then closed
    // with end() after applyKeyed returns.
    if (session != null) session.record(getKeyRef(), new Object[]{Integer.valueOf(index), name});
    applyKeyed(index, name);
    if (session != null) session.end();
  }

  /**
   * The subclass applies the keyed change. No notification happens here unless the override fires
   * one.
   */
  protected abstract void applyKeyed(int index, String name);


/*
 * Abstract base for a device in the document model: it holds the device's display and state
 * fields, and routes every change through a public final setter that wraps a protected abstract
 * apply hook. Each setter has a matching newXInvoker factory that builds a MethodCall from this
 * object and a method descriptor taken from getContext(). If an EditSession is found for the
 * object, the setter brackets the hook between beginCall and endCall so the session sees the
 * change as one recorded call. Device events and move events go to lazily created local
 * dispatchers and are also published through publishEvent. The remaining overrides forward generic
 * supertype accessors to getContext(), duplicate() and device-specific getters that subclasses
 * provide.
 */

    protected DeviceHost host4;
    /**
     * Of these dispatchers, the code here creates only deviceEvents and moveEvents, and only on
     * the first add of a listener; the others stay as the subclass sets them.
     */
    protected EventDispatcher messageEvent3;
    protected EventDispatcher enabledBinding2;
    protected EventDispatcher mainChildListenersUnused2;
    protected EventDispatcher closingEvent2;
    protected EventDispatcher positionEvents;
    protected EventDispatcher deviceEvents2;
    protected EventDispatcher moveEvents2;


    /**
     * Builds a new MethodCall on every call, pairing this object with the context's
     * namedValue2Method descriptor; setNamedValue2 hands it to beginCall so the session knows
     * which target and method the recorded arguments belong to. Guard.check sits inside assert, so
     * it runs only when assertions are enabled.
     */
    public MethodCall newFirstInvoker() {
        assert Guard.check(isAccessible());

        return new com.drarovan.ramona.core.MethodCall(this, this.getContext().namedValue2Method());
    }

    // Each setter records the call in the active edit session, if there is one, around applying it.
    public final void setNamedValue2(final int index, final String value) {
        assert Guard.check(isAccessible());

        // The session is looked up again on every call; null means nothing is recording, and the
        // value is applied directly with no begin or end.
        final EditSession session = EditSession.of(this);
        if (session != null) {
            // Arguments are boxed in declared order: index 3 and value "a" give {Integer 3, "a"},
            // which must line up with the parameters of namedValue2Method.
            session.beginCall(newFirstInvoker(), new Object[]{Integer.valueOf(index), value});
        }
        // The hook runs between beginCall and endCall, so anything it changes falls inside the
        // recorded call.
        this.applyNamedValue(index, value);
        if (session != null) {
            session.endCall();
        }
    }

    public MethodCall newSecondInvoker() {
        assert Guard.check(isAccessible());

        // Same pattern as newFirstInvoker, with the context's secondValueMethod descriptor.
        return new com.drarovan.ramona.core.MethodCall(this, this.getContext().secondValueMethod());
    }

    /**
     * Same order as setNamedValue2: look up the session, begin with the boxed index and value,
     * apply, then end.
     */
    public final void setSecondValue(final int index, final String value) {
        assert Guard.check(isAccessible());

        final EditSession session = EditSession.of(this);
        if (session != null) {
            session.beginCall(newSecondInvoker(), new Object[]{Integer.valueOf(index), value});
        }
        this.applySecondValue(index, value);
        if (session != null) {
            session.endCall();
        }
    }

    protected abstract void applySecondValue(int index, String value);

    public MethodCall newThirdInvoker() {
        assert Guard.check(isAccessible());

        // Descriptor for setPairValue; both ints are boxed as Integer, first then second.
        return new com.drarovan.ramona.core.MethodCall(this, this.getContext().pairValueMethod());
    }

    public final void setPairValue(final int first, final int second) {
        assert Guard.check(isAccessible());

        final EditSession session = EditSession.of(this);
        if (session != null) {
            session.beginCall(newThirdInvoker(), new Object[]{Integer.valueOf(first), Integer.valueOf(second)});
        }
        // Applying and recording use the same argument order: setPairValue(2, 5) records {2, 5}
        // and calls applyPairValue(2, 5).
        this.applyPairValue(first, second);
        if (session != null) {
            session.endCall();
        }
    }

    protected abstract void applyPairValue(int first, int second);

    public MethodCall newFourthInvoker() {
        assert Guard.check(isAccessible());

        return new com.drarovan.ramona.core.MethodCall(this, this.getContext().indexValueMethod());
    }

    /**
     * Single-argument form; the Object array holds one boxed Integer.
     */
    public final void setIndexValue(final int index) {
        assert Guard.check(isAccessible());

        final EditSession session = EditSession.of(this);
        if (session != null) {
            session.beginCall(newFourthInvoker(), new Object[]{Integer.valueOf(index)});
        }
        this.applyIndexValue(index);
        if (session != null) {
            session.endCall();
        }
    }

    protected abstract void applyIndexValue(int index);

    public MethodCall newFifthInvoker() {
        assert Guard.check(isAccessible());

        return new com.drarovan.ramona.core.MethodCall(this, this.getContext().deviceSettingsMethod());
    }

    /**
     * Thirteen parameters are boxed into one Object array in parameter order (float as Float,
     * booleans as Boolean). Adding, removing or reordering a parameter means changing the array,
     * the hook signature and the deviceSettingsMethod descriptor together.
     */
    public final void setDeviceSettings(final int index, final String name, final float value, final String text, final String detail, final boolean flag, final int code, final String key, final String extra, final boolean firstOption, final boolean secondOption, final int rangeStart, final int rangeEnd) {
        assert Guard.check(isAccessible());

        final EditSession session = EditSession.of(this);
        if (session != null) {
            session.beginCall(newFifthInvoker(), new Object[]{Integer.valueOf(index), name, Float.valueOf(value), text, detail, Boolean.valueOf(flag), Integer.valueOf(code), key, extra, Boolean.valueOf(firstOption), Boolean.valueOf(secondOption), Integer.valueOf(rangeStart), Integer.valueOf(rangeEnd)});
        }
        // Receives the unboxed originals, not the boxed array, so the recorded arguments and the
        // applied values come from the same parameters.
        this.applyDeviceSettings(index, name, value, text, detail, flag, code, key, extra, firstOption, secondOption, rangeStart, rangeEnd);
        if (session != null) {
            session.endCall();
        }
    }

    protected abstract void applyDeviceSettings(int index, String name, float value, String text, String detail, boolean flag, int code, String key, String extra, boolean firstOption, boolean secondOption, int rangeStart, int rangeEnd);

    public MethodCall newSixthInvoker() {
        assert Guard.check(isAccessible());

        return new com.drarovan.ramona.core.MethodCall(this, this.getContext().floatValueMethod());
    }

    /**
     * A float index-value pair; the value is boxed with Float.valueOf before it is recorded.
     */
    public final void setFloatValue(final int index, final float value) {
        assert Guard.check(isAccessible());

        final EditSession session = EditSession.of(this);
        if (session != null) {
            session.beginCall(newSixthInvoker(), new Object[]{Integer.valueOf(index), Float.valueOf(value)});
        }

        applyFloatValue(index, value);

        if (session != null) {
            session.endCall();
        }
    }

    protected abstract void applyFloatValue(int index, float value);

    public MethodCall newSeventhInvoker() {
        assert Guard.check(isAccessible());

        return new com.drarovan.ramona.core.MethodCall(this, this.getContext().arrayValueMethod());
    }

    /**
     * The int array reference goes into the argument array as it is, with no copy made here, so
     * the hook and the recorded call see the same array object.
     */
    public final void setArrayValue(final String key, final int[] values) {
        assert Guard.check(isAccessible());

        final EditSession session = EditSession.of(this);
        if (session != null) {
            session.beginCall(newSeventhInvoker(), new Object[]{key, values});
        }
        applyArrayValue(key, values);
        if (session != null) {
            session.endCall();
        }
    }

    protected abstract void applyArrayValue(String key, int[] values);

    public MethodCall newEighthInvoker() {
        assert Guard.check(isAccessible());

        return new com.drarovan.ramona.core.MethodCall(this, this.getContext().namedArrayMethod());
    }

    /**
     * Same layout as setArrayValue (key, then array), but recorded against namedArrayMethod and
     * applied through applyNamedArray.
     */
    public final void setNamedArray(final String key, final int[] values) {
        assert Guard.check(isAccessible());

        final EditSession session = EditSession.of(this);
        if (session != null) {
            session.beginCall(newEighthInvoker(), new Object[]{key, values});
        }

        applyNamedArray(key, values);

        if (session != null) {
            session.endCall();
        }
    }

    protected abstract void applyNamedArray(String key, int[] values);

    public MethodCall newNinthInvoker() {
        assert Guard.check(isAccessible());

        return new com.drarovan.ramona.core.MethodCall(this, this.getContext().tripleValueMethod());
    }

    /**
     * Index first, then key and value, in both the recorded array and the hook call.
     */
    public final void setTripleValue(final int index, final String key, final String value) {
        assert Guard.check(isAccessible());

        final EditSession session = EditSession.of(this);
        if (session != null) {
            session.beginCall(newNinthInvoker(), new Object[]{Integer.valueOf(index), key, value});
        }
        applyTripleValue(index, key, value);
        if (session != null) {
            session.endCall();
        }
    }

    protected abstract void applyTripleValue(int index, String key, String value);

    public MethodCall newTenthInvoker() {
        assert Guard.check(isAccessible());

        return new com.drarovan.ramona.core.MethodCall(this, this.getContext().tenthValueMethod());
    }

    /**
     * This setter, setEleventhValue, setTwelfthValue and the other single-int setters differ only
     * in the descriptor and the hook they use.
     */
    public final void setTenthValue(final int value) {
        assert Guard.check(isAccessible());

        final EditSession session = EditSession.of(this);
        if (session != null) {
            session.beginCall(newTenthInvoker(), new Object[]{Integer.valueOf(value)});
        }
        applyTenthValue(value);
        if (session != null) {
            session.endCall();
        }
    }

    protected abstract void applyTenthValue(int value);

    public MethodCall newEleventhInvoker() {
        assert Guard.check(isAccessible());

        return new com.drarovan.ramona.core.MethodCall(this, this.getContext().eleventhValueMethod());
    }

    public final void setEleventhValue(final int value) {
        assert Guard.check(isAccessible());

        final EditSession session = EditSession.of(this);
        if (session != null) {
            session.beginCall(newEleventhInvoker(), new Object[]{Integer.valueOf(value)});
        }
        applyEleventhValue(value);
        if (session != null) {
            session.endCall();
        }
    }

    protected abstract void applyEleventhValue(int value);

    public MethodCall newTwelfthInvoker() {
        assert Guard.check(isAccessible());

        return new com.drarovan.ramona.core.MethodCall(this, this.getContext().twelfthValueMethod());
    }

    public final void setTwelfthValue(final int value) {
        assert Guard.check(isAccessible());

        final EditSession session = EditSession.of(this);
        if (session != null) {
            session.beginCall(newTwelfthInvoker(), new Object[]{Integer.valueOf(value)});
        }
        applyTwelfthValue(value);
        if (session != null) {
            session.endCall();
        }
    }

    protected abstract void applyTwelfthValue(int value);

    public MethodCall newThirteenthInvoker() {
        assert Guard.check(isAccessible());

        // Descriptor for the no-argument triggerReset.
        return new com.drarovan.ramona.core.MethodCall(this, this.getContext().resetMethod());
    }

    public final void triggerReset() {
        assert Guard.check(isAccessible());

        final EditSession session = EditSession.of(this);
        if (session != null) {
            // A no-argument call passes null rather than an empty Object array as its arguments.
            session.beginCall(newThirteenthInvoker(), null);
        }
        applyReset();
        if (session != null) {
            session.endCall();
        }
    }

    protected abstract void applyReset();

    /**
     * Wraps the index in a DeviceEvent whose source is this container and sends it through
     * dispatchEvent.
     */
    protected void fireIndexEvent(final int index) {
        dispatchEvent(new DeviceEvent(this, index));
    }

    /**
     * Local listeners are notified first, and only if at least one was added; the event is then
     * always published under the context's deviceEventType.
     */
    protected void dispatchEvent(final DeviceEvent event) {
        if (this.deviceEvents2 != null) {
            this.deviceEvents2.fireEvent(event);
        }
        this.publishEvent(this.getContext().deviceEventType(), this, event);
    }

    /**
     * The dispatcher is created on the first add, so a device with no listeners carries none. The
     * null check on the listener runs only with assertions enabled.
     */
    public void addDeviceListener(final ChangeListener listener) {
        assert Guard.check(listener != null);

        if (this.deviceEvents2 == null) {
            this.deviceEvents2 = new EventDispatcher();
        }
        this.deviceEvents2.addListener(listener);
    }

    /**
     * deviceEvents is assigned only in addDeviceListener, so this expects at least one earlier add
     * on the same object.
     */
    public void removeDeviceListener(final ChangeListener listener) {
        assert Guard.check(listener != null);

        this.deviceEvents2.removeListener(listener);
    }

    public MethodCall newFourteenthInvoker() {
        assert Guard.check(isAccessible());

        return new com.drarovan.ramona.core.MethodCall(this, this.getContext().tripleIndexMethod());
    }

    /**
     * Three ints recorded as {first, second, third} against tripleIndexMethod.
     */
    public final void setTripleIndex(final int first, final int second, final int third) {
        assert Guard.check(isAccessible());

        final EditSession session = EditSession.of(this);
        if (session != null) {
            session.beginCall(newFourteenthInvoker(), new Object[]{Integer.valueOf(first), Integer.valueOf(second), Integer.valueOf(third)});
        }
        this.applyTripleIndex(first, second, third);
        if (session != null) {
            session.endCall();
        }
    }

    protected abstract void applyTripleIndex(int first, int second, int third);

    public MethodCall newFifteenthInvoker() {
        assert Guard.check(isAccessible());

        return new com.drarovan.ramona.core.MethodCall(this, this.getContext().fifteenthValueMethod());
    }

    public final void setFifteenthValue(final int value) {
        assert Guard.check(isAccessible());

        final EditSession session = EditSession.of(this);
        if (session != null) {
            session.beginCall(newFifteenthInvoker(), new Object[]{Integer.valueOf(value)});
        }
        this.applyFifteenthValue(value);
        if (session != null) {
            session.endCall();
        }
    }

    protected abstract void applyFifteenthValue(int value);

    public MethodCall newSixteenthInvoker() {
        assert Guard.check(isAccessible());

        return new com.drarovan.ramona.core.MethodCall(this, this.getContext().sixteenthValueMethod());
    }

    /**
     * Same (int, String) shape as setNamedValue2 and setSecondValue, recorded against
     * sixteenthValueMethod.
     */
    public final void setSixteenthValue(final int index, final String value) {
        assert Guard.check(isAccessible());

        final EditSession session = EditSession.of(this);
        if (session != null) {
            session.beginCall(newSixteenthInvoker(), new Object[]{Integer.valueOf(index), value});
        }
        this.applySixteenthValue(index, value);
        if (session != null) {
            session.endCall();
        }
    }

    protected abstract void applySixteenthValue(int index, String value);

    public MethodCall newSeventeenthInvoker() {
        assert Guard.check(isAccessible());

        return new com.drarovan.ramona.core.MethodCall(this, this.getContext().seventeenthValueMethod());
    }

    public final void setSeventeenthValue(final int value) {
        assert Guard.check(isAccessible());

        final EditSession session = EditSession.of(this);
        if (session != null) {
            session.beginCall(newSeventeenthInvoker(), new Object[]{Integer.valueOf(value)});
        }
        this.applySeventeenthValue(value);
        if (session != null) {
            session.endCall();
        }
    }

    protected abstract void applySeventeenthValue(int value);

    public MethodCall newEighteenthInvoker() {
        assert Guard.check(isAccessible());

        return new com.drarovan.ramona.core.MethodCall(this, this.getContext().booleanNamedMethod());
    }

    /**
     * The boolean is boxed with Boolean.valueOf and stored ahead of the string, matching the
     * hook's parameter order.
     */
    public final void setBooleanNamed(final boolean flag, final String value) {
        assert Guard.check(isAccessible());

        final EditSession session = EditSession.of(this);
        if (session != null) {
            session.beginCall(newEighteenthInvoker(), new Object[]{Boolean.valueOf(flag), value});
        }
        this.applyBooleanNamed(flag, value);
        if (session != null) {
            session.endCall();
        }
    }

    protected abstract void applyBooleanNamed(boolean flag, String value);

    public MethodCall newNineteenthInvoker() {
        assert Guard.check(isAccessible());

        return new com.drarovan.ramona.core.MethodCall(this, this.getContext().nineteenthValueMethod());
    }

    public final void setNineteenthValue(final int value) {
        assert Guard.check(isAccessible());

        final EditSession session = EditSession.of(this);
        if (session != null) {
            session.beginCall(newNineteenthInvoker(), new Object[]{Integer.valueOf(value)});
        }
        this.applyNineteenthValue(value);
        if (session != null) {
            session.endCall();
        }
    }

    protected abstract void applyNineteenthValue(int value);

    public MethodCall newTwentiethInvoker() {
        assert Guard.check(isAccessible());

        return new com.drarovan.ramona.core.MethodCall(this, this.getContext().twentiethValueMethod());
    }

    /**
     * Single boolean argument, boxed as Boolean.
     */
    public final void setTwentiethValue(final boolean b) {
        assert Guard.check(isAccessible());

        final EditSession session = EditSession.of(this);
        if (session != null) {
            session.beginCall(newTwentiethInvoker(), new Object[]{Boolean.valueOf(b)});
        }
        this.applyTwentiethValue(b);
        if (session != null) {
            session.endCall();
        }
    }

    protected abstract void applyTwentiethValue(boolean b);


    /**
     * Builds a MoveEvent that carries only this container as its source and sends it through
     * dispatchBoundEvent.
     */
    protected void fireDefaultEvent() {
        dispatchBoundEvent(new MoveEvent(this));
    }

    /**
     * Mirrors dispatchEvent: moveEvents listeners first, if the dispatcher exists, then a publish
     * under the context's moveEventType.
     */
    protected void dispatchBoundEvent(final MoveEvent event) {
        if (this.moveEvents2 != null) {
            this.moveEvents2.fireEvent(event);
        }

        this.publishEvent(this.getContext().moveEventType(), this, event);
    }

    /**
     * Lazily creates moveEvents, as addDeviceListener does for deviceEvents.
     */
    @Override
    public void addMoveListener(final ChangeListener listener) {
        assert Guard.check(listener != null);

        if (this.moveEvents2 == null) {
            this.moveEvents2 = new EventDispatcher();
        }
        this.moveEvents2.addListener(listener);
    }

    /**
     * Expects addMoveListener to have run before, since moveEvents is created only there.
     */
    @Override
    public void removeMoveListener(final ChangeListener listener) {
        assert Guard.check(listener != null);

        this.moveEvents2.removeListener(listener);
    }

    public MethodCall newTwentyFirstInvoker() {
        assert Guard.check(isAccessible());

        return new com.drarovan.ramona.core.MethodCall(this, this.getContext().resetStateMethod());
    }

    /**
     * Recorded with null arguments, like triggerReset, but against resetStateMethod and applied
     * through applyResetState.
     */
    public final void resetState() {
        assert Guard.check(isAccessible());

        final EditSession session = EditSession.of(this);
        if (session != null) {
            session.beginCall(newTwentyFirstInvoker(), null);
        }
        applyResetState();
        if (session != null) {
            session.endCall();
        }
    }

    protected abstract void applyResetState();

    public MethodCall newTwentySecondInvoker() {
        assert Guard.check(isAccessible());

        return new com.drarovan.ramona.core.MethodCall(this, this.getContext().quadValueMethod());
    }

    /**
     * Four ints recorded in order; setQuadValue(1, 2, 3, 4) records {1, 2, 3, 4} before
     * applyQuadValue(1, 2, 3, 4) runs.
     */
    public final void setQuadValue(final int first, final int second, final int third, final int fourth) {
        assert Guard.check(isAccessible());

        final EditSession session = EditSession.of(this);
        if (session != null) {
            session.beginCall(newTwentySecondInvoker(), new Object[]{Integer.valueOf(first), Integer.valueOf(second), Integer.valueOf(third), Integer.valueOf(fourth)});
        }

        applyQuadValue(first, second, third, fourth);

        if (session != null) {
            session.endCall();
        }
    }

    protected abstract void applyQuadValue(int first, int second, int third, int fourth);

    // Supertype accessors delegating to the more specifically typed ones.
    @Override
    public ContextBase getContextBase() {
        return this.getContext();
    }

    /**
     * Every copy entry point here (duplicateObject, duplicateCopyable, duplicateElement,
     * duplicateState, clone) returns duplicate(), so overriding duplicate() in a subclass changes
     * all of them at once.
     */
    @Override
    public unnamed.DocumentObject duplicateObject() {
        return this.duplicate();
    }

    @Override
    public ContextNode getContextNode() {
        return this.getContext();
    }

    @Override
    public CopyableObject duplicateCopyable() {
        return this.duplicate();
    }

    @Override
    public ContextHandle getContextHandle() {
        return this.getContext();
    }

    @Override
    public DocumentElement duplicateElement() {
        return this.duplicate();
    }

    @Override
    public ObjectState duplicateState() {
        return this.duplicate();
    }

    @Override
    public ContextScope getContextScope() {
        return this.getContext();
    }

    /**
     * Does not call Object.clone; the copy comes entirely from duplicate().
     */
    @Override
    public Object clone() {
        return this.duplicate();
    }

    /**
     * These accessors forward to the getDevice* methods, which supply the device-specific
     * presentation, inspector, summary and descriptor.
     */
    @Override
    public Presentation getPresentation() { return this.getDevicePresentation(); }

    @Override
    public Inspector getInspector() {
        return this.getDeviceInspector();
    }

    @Override
    public Summary getSummary() {
        return this.getDeviceSummary();
    }

    @Override
    public Descriptor getDescriptor() {
        return this.getDeviceDescriptor();
    }

    /**
     * The index is passed to getDeviceSlot unchanged; this method checks no range.
     */
    @Override
    public Slot getSlot(final int index) {
        return this.getDeviceSlot(index);
    }
}
