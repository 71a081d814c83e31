/*
 * Holds the model state of one device chain and tells observers when it changes. The state is a
 * name, enabled, bypass and selected-index values, an input-source reference, an output, three
 * ordered lists (slots, extra slots, modulators), four contained parts built by subclass
 * factories, and a map of child nodes created on demand by id. Each property mutator works in the
 * same order: assert the object is alive, skip if the value is unchanged, call the matching
 * before-hook with its metamodel feature, store the value, run an on-changed hook with the old
 * value, then notify a listener list that is created only on first use. The name, bypass and
 * selected-index setters and every trigger, flush and lifecycle call are wrapped in a
 * ChangeRecorder begin/end pair when one exists for this object. The trigger calls pass the real
 * work to abstract handlers. The contained parts stay null until one of the three init paths
 * (defaults, copy, serial input) runs.
 */
package com.drarovan.flt.document.core.master.device;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.drarovan.ramona.core.BooleanRef;
import com.drarovan.ramona.core.ChangeRecorder;
import com.drarovan.ramona.core.Copyable;
import com.drarovan.ramona.core.EventRef;
import com.drarovan.ramona.core.Identifiable;
import com.drarovan.ramona.core.Identities;
import com.drarovan.ramona.core.Identity;
import com.drarovan.ramona.core.IntRef;
import com.drarovan.ramona.core.ListRef;
import com.drarovan.ramona.core.Node;
import com.drarovan.ramona.core.ObjectRef;
import com.drarovan.ramona.core.ObserverRef;
import com.drarovan.ramona.core.StringRef;
import com.drarovan.ramona.serial.SerialInput;

import unnamed.BaseMetamodel;
import unnamed.ChainTail;
import unnamed.CopyableNode;
import unnamed.DeviceChainNode;
import unnamed.DocumentMetamodel;
import unnamed.EventListenerList;
import unnamed.Feature;
import unnamed.Gateway;
import unnamed.GatewayNode;
import unnamed.InputSource;
import unnamed.InputSourceNode;
import unnamed.ItemNode;
import unnamed.ListListener;
import unnamed.ListListenerList;
import unnamed.Listener;
import unnamed.MainChainNode;
import unnamed.ModelObject;
import unnamed.ModelSupport;
import unnamed.ModulationHost;
import unnamed.ModulationHostNode;
import unnamed.ModulatorNode;
import unnamed.NamedNode;
import unnamed.NamedNodeBase;
import unnamed.NodeMetamodel;
import unnamed.ObjectMetamodel;
import unnamed.Operation;
import unnamed.OutputNode;
import unnamed.SlotNode;
import unnamed.TailNode;
import unnamed.ValueEvent;
import unnamed.ValueListenerList;
import unnamed.VoidEvent;

/**
 * Subclasses supply the factories for children and contained parts, the handler behind each
 * trigger and lifecycle call, and createOperation. This class owns the stored state and the order
 * of hooks and notifications around it.
 */
public abstract class AbstractDeviceChain
    extends ModelObject
    implements DeviceChainNode
{
    /**
     * Maps a non-empty id to the child node created for it. In this class entries are only added,
     * by getOrCreateChild. The LinkedHashMap iterates in the order ids were first requested.
     */
    protected final Map nodesByName = new LinkedHashMap();
    /**
     * Built once per instance in the field initializer, so getSelfRef returns the same ref object
     * on every call. The other ref getters build a new ref each time.
     */
    protected final ObjectRef selfRef = new ObjectRef(this, metamodel().childrenFeature());
    /**
     * This listener field and each *Listeners or *Event field below stays null until its first add
     * call, so an unobserved chain allocates no lists. Every fire site tests for null before
     * notifying.
     */
    protected ValueListenerList nameListeners;
    /**
     * Starts empty. Because setName compares with equals, setting "" on a fresh chain changes
     * nothing and fires no event.
     */
    protected String name = "";
    protected ListListenerList slotsEvent;
    /**
     * Null until the first insert and set back to null by clearSlots. The read methods map null to
     * an empty list, count 0 or index -1.
     */
    protected List slots;
    protected ListListenerList extraSlotsEvent;
    protected List extraSlots;
    protected ValueListenerList outputListeners;
    /**
     * Contained output, which may be null. setOutputSlot sets it and also manages the container
     * links of the new and old values.
     */
    protected ChainOutput output;
    protected ListListenerList modulatorsEvent;
    protected List modulators;
    protected ValueListenerList enabledListeners;
    /**
     * Starts false. Only applyEnabled changes it, and only when the new value differs.
     */
    protected boolean enabled = false;
    protected ValueListenerList mainChainListeners;
    /**
     * Contained main chain. It is created by whichever init path runs, and replaceMainChain never
     * sets it back to null.
     */
    protected MainChain mainChain;
    protected ValueListenerList inputSourceListeners;
    /**
     * A plain reference with no containment. setInputSource neither sets a container on it nor
     * adopts it.
     */
    protected InputSource inputSource;
    protected ValueListenerList bypassListeners;
    /**
     * Starts false. It is changed through setBypassed, which records the change, or through
     * applyBypassed and updateBypassed, which do not.
     */
    protected boolean bypassed = false;
    protected ValueListenerList tailListeners;
    protected ChainTail tail;
    protected ModulationHost modulationHost;
    protected ValueListenerList selectedIndexListeners;
    /**
     * Starts at -1, so storing -1 on a fresh chain fires nothing. Any other int is accepted; the
     * code checks no range against the slot count.
     */
    protected int selectedIndex = -1;
    protected Gateway gateway;
    protected EventListenerList valueListeners;
    protected EventListenerList voidListeners;
    /**
     * Like selfRef, this is created once in the field initializer and returned as-is by
     * getObserver.
     */
    private final ObserverRef observer = new ObserverRef(this, metamodel().observerFeature());
    
    /**
     * Does no setup. The contained parts are created later by initDefaults, initFromCopy or
     * initFromSerial.
     */
    protected AbstractDeviceChain() {
    }
    
    /**
     * Final and empty, so subclasses cannot hook setup through it. Their setup belongs in the
     * three init paths.
     */
    protected final void init() {
    }
    
    @Override
	protected void initDefaults() {
        super.initDefaults();
        mainChain = createMainChain();
        tail = createTail();
        modulationHost = createModulationHost();
        gateway = createGateway();
        // Each part is attached under its own metamodel feature. That way the container can tell
        // main chain, tail, modulation host and gateway apart, even though all share this one
        // parent.
        mainChain.setContainer(metamodel().mainChainFeature(), this);
        tail.setContainer(metamodel().tailFeature(), this);
        modulationHost.setContainer(metamodel().modulationHostFeature(), this);
        gateway.setContainer(metamodel().gatewayFeature(), this);
    }
    
    /**
     * Only getOrCreateChild calls this, and only once per new id. It should return a fresh node
     * that has no container yet.
     */
    protected abstract NamedNode createChild();
    
    /**
     * Called exactly once by whichever init path runs. The result must be a MainChain with no
     * container, because replaceMainChain and the init paths attach it to this chain.
     */
    protected abstract MainChain createMainChain();
    
    protected abstract ChainTail createTail();
    
    protected abstract ModulationHost createModulationHost();
    
    protected abstract Gateway createGateway();
    
    @Override
	public void initFromCopy(Node parent) {
        super.initFromCopy(parent);
        assert ModelSupport.check(mainChain == null);
        mainChain = createMainChain();
        mainChain.setContainer(metamodel().mainChainFeature(), this);
        assert ModelSupport.check(tail == null);
        tail = createTail();
        tail.setContainer(metamodel().tailFeature(), this);
        assert ModelSupport.check(modulationHost == null);
        modulationHost = createModulationHost();
        modulationHost.setContainer(metamodel().modulationHostFeature(), this);
        assert ModelSupport.check(gateway == null);
        gateway = createGateway();
        gateway.setContainer(metamodel().gatewayFeature(), this);
    }
    
    @Override
	public void initFromSerial(SerialInput source) {
        super.initFromSerial(source);
        assert ModelSupport.check(mainChain == null);
        mainChain = createMainChain();
        mainChain.setContainer(metamodel().mainChainFeature(), this);
        assert ModelSupport.check(tail == null);
        tail = createTail();
        tail.setContainer(metamodel().tailFeature(), this);
        assert ModelSupport.check(modulationHost == null);
        modulationHost = createModulationHost();
        modulationHost.setContainer(metamodel().modulationHostFeature(), this);
        assert ModelSupport.check(gateway == null);
        gateway = createGateway();
        gateway.setContainer(metamodel().gatewayFeature(), this);
    }
    
    /**
     * Casts this object to DeviceChain and passes it to the device metamodel's copy call,
     * returning what that call yields. The cast throws ClassCastException if the concrete object
     * is not a DeviceChain. clone and several supertype accessors below route through here.
     */
    public DeviceChain getHost() {
        return (DeviceChain)ModelSupport.deviceMetamodel().copy((Copyable)(DeviceChain)this);
    }
    
    /**
     * Every feature key used by the hooks, refs and events comes from this one shared metamodel,
     * which keeps the keys here and in subclasses consistent.
     */
    public DeviceMetamodel metamodel() {
        return ModelSupport.deviceMetamodel();
    }
    
    /**
     * Looks up this object's own identity and uses its key as the child id. Repeated calls
     * therefore reach the same map entry and return the same child. The identity must exist and,
     * because of getOrCreateChild's assertions, its key must be non-empty.
     */
    public NamedNode resolveChild() {
        assert ModelSupport.check(isAlive());
        final Identity identity = Identities.of((Identifiable)this);
        assert ModelSupport.check(identity != null);
        return getOrCreateChild(identity.getKey());
    }
    
    /**
     * Returns the node already stored under the id, or creates, stores and attaches a new one. For
     * example, calling it with "a" on an empty map creates node N and maps "a" to N; a second call
     * with "a" returns N with no further factory call.
     */
    public NamedNode getOrCreateChild(final String id) {
        assert ModelSupport.check(id != null);
        assert ModelSupport.check(!id.isEmpty());
        assert ModelSupport.check(isAlive());
        NamedNode existing = (NamedNode)nodesByName.get(id);
        if (existing == null) {
            existing = createChild();
            // The node is put in the map before it is attached. A lookup of the same id made
            // during setContainer or attachChild therefore finds this node instead of creating a
            // second one.
            nodesByName.put(id, existing);
            existing.setContainer(metamodel().childrenFeature(), this);
            attachChild(existing);
        }
        return existing;
    }
    
    public ObjectRef getSelfRef() {
        assert ModelSupport.check(isAlive());
        return selfRef;
    }
    
    /**
     * Builds a new StringRef on the name feature each call. setNameRecorded uses it as the
     * recorder target, and setName uses it as the listener event source.
     */
    public StringRef getPath() {
        assert ModelSupport.check(isAlive());
        return new StringRef(this, metamodel().nameFeature());
    }
    
    public String getName() {
        assert ModelSupport.check(isAlive());
        return name;
    }
    
    /**
     * Brackets applyName with the recorder's beginSet and endSet, passing the target ref and the
     * new value. With no recorder for this object, the value is applied directly and nothing is
     * recorded.
     */
    protected void setNameRecorded(final String value) {
        assert ModelSupport.check(isAlive());
        final ChangeRecorder recorder = ChangeRecorder.of(this);
        if (recorder != null) {
            recorder.beginSet(getPath(), value);
        }
        applyName(value);
        if (recorder != null) {
            recorder.endSet();
        }
    }
    
    /**
     * This sits between the recorded setter and setName as an overridable step. Subclasses can
     * change how a name is applied without touching the recording bracket.
     */
    protected void applyName(final String value) {
        assert ModelSupport.check(isAlive());
        setName(value);
    }
    
    /**
     * Rejects null through the assertion. Does nothing when the value equals the current name. For
     * example, setting "Bass" twice fires one event, carrying "Bass" as the new value and the
     * prior name as the old value; the second call is a no-op.
     */
    protected void setName(final String value) {
        assert ModelSupport.check(isAlive());
        assert ModelSupport.check(value != null);
        if (!value.equals(name)) {
            // The before-hook runs while the field still holds the old name, so whatever it
            // notifies sees the state before the change.
            beforeSet(metamodel().nameFeature(), this, value);
            final String oldValue = name;
            name = value;
            // The subclass hook runs before external listeners, so a subclass can update derived
            // state that listeners may then read.
            onNameChanged(oldValue);
            if (nameListeners != null) {
                final StringRef source = getPath();
                nameListeners.fireValueChanged(source, value, oldValue);
            }
        }
    }
    
    protected void onNameChanged(final String oldValue) {
        assert ModelSupport.check(isAlive());
    }
    
    /**
     * Creates the list on first use. Adding the same listener twice is passed to ValueListenerList
     * unchanged; this method does not check for it.
     */
    public void addNameListener(final Listener listener) {
        assert ModelSupport.check(listener != null);
        assert ModelSupport.check(isAlive());
        if (nameListeners == null) {
            nameListeners = new ValueListenerList();
        }
        nameListeners.addListener(listener);
    }
    
    /**
     * The assertion expects a previous add. With Java assertions disabled, the null guard turns a
     * remove before any add into a no-op.
     */
    public void removeNameListener(final Listener listener) {
        assert ModelSupport.check(isAlive());
        assert ModelSupport.check(nameListeners != null);
        if (nameListeners != null) {
            nameListeners.removeListener(listener);
        }
    }
    
    @Override
	public List getSlots() {
        assert ModelSupport.check(isAlive());
        return (slots == null) ? Collections.EMPTY_LIST : Collections.unmodifiableList(slots);
    }
    
    @Override
	public ListRef getSlotsRef() {
        assert ModelSupport.check(isAlive());
        return new ListRef(this, metamodel().slotsFeature());
    }
    
    @Override
	public int getSlotCount() {
        assert ModelSupport.check(isAlive());
        return (slots == null) ? 0 : slots.size();
    }
    
    /**
     * The bounds assertions also cover the null list: when slots is null the count is 0, so no
     * index passes i < getSlotCount().
     */
    public Slot getSlot(final int i) {
        assert ModelSupport.check(i >= 0);
        assert ModelSupport.check(i < getSlotCount());
        assert ModelSupport.check(isAlive());
        return (Slot)slots.get(i);
    }
    
    /**
     *
     * @return the slot's index or -1 if not present in the slots-collection
     */
    @Override
	public int indexOfSlot(final SlotNode value) {
        assert ModelSupport.check(value != null);
        assert ModelSupport.check(value instanceof Slot);
        assert ModelSupport.check(isAlive());
        return (slots == null) ? -1 : slots.indexOf(value);
    }
    
    /**
     * A plain public entry that forwards to insertSlot. Subclasses can override it while addSlot,
     * which is final, keeps appending through it.
     */
    public void insertSlotAt(final Slot value, final int index) {
        assert ModelSupport.check(isAlive());
        insertSlot(value, index);
    }
    
    /**
     * Appends at the current count. For example, with two slots it inserts at index 2, and
     * listeners receive an added event for index 2 and length 1.
     */
    public final void addSlot(final Slot value) {
        assert ModelSupport.check(isAlive());
        insertSlotAt(value, getSlotCount());
    }
    
    /**
     * Finds the index with indexOf. If the object is absent the index is -1, which the range
     * assertion in removeSlotAt rejects. The removed flag is passed unchanged to the beforeRemove
     * hook.
     */
    public void removeSlot(final Slot object, final boolean removed) {
        assert ModelSupport.check(isAlive());
        removeSlotAt(object, slots.indexOf(object), removed);
    }
    
    /**
     * The new slot must not be in the list already and must have no container. The steps run in
     * this order: hook, insert, attach, adopt, then notify. For example, inserting X at 0 into [A,
     * B] gives [X, A, B], and listeners receive added(0, 1).
     */
    public void insertSlot(final Slot value, final int index) {
        assert ModelSupport.check(value != null);
        assert ModelSupport.check(slots == null || !slots.contains(value));
        assert ModelSupport.check(value.getContainer() == null);
        assert ModelSupport.check(index >= 0 && index <= getSlotCount());
        assert ModelSupport.check(isAlive());
        if (slots == null) {
            slots = new ArrayList();
        }
        beforeAdd(metamodel().slotsFeature(), this, value, index);
        slots.add(index, value);
        // The container is set only after the element is in the list, so code reached from
        // setContainer already finds it through indexOfSlot.
        value.setContainer(metamodel().slotsFeature(), this);
        adopt(value);
        // Both checks come first, so no ListRef is built when nobody listens.
        if (slotsEvent != null && !slotsEvent.isEmpty()) {
            final ListRef source = new ListRef(this, metamodel().slotsFeature());
            slotsEvent.fireAdded(source, index, 1);
        }
    }
    
    /**
     * Each assertion ties the index to the object: the slot at the index must equal the object,
     * and the object's container must be this chain. A stale index is caught before anything
     * changes.
     */
    protected void removeSlotAt(final Slot object, final int index, final boolean removed) {
        assert ModelSupport.check(object != null);
        assert ModelSupport.check(slots != null);
        assert ModelSupport.check(slots.contains(object));
        assert ModelSupport.check(object.getContainer() == this);
        assert ModelSupport.check(index >= 0 && index < slots.size());
        assert ModelSupport.check(((Slot)slots.get(index)).equals(object));
        assert ModelSupport.check(isAlive());
        beforeRemove(metamodel().slotsFeature(), this, object, index, removed);
        // Listeners are told of the removal while the slot is still at its index, so they can read
        // the element being removed. Inserts notify only after the element is in place.
        if (slotsEvent != null && !slotsEvent.isEmpty()) {
            final ListRef source = new ListRef(this, metamodel().slotsFeature());
            slotsEvent.fireRemoved(source, index, 1);
        }
        slots.remove(index);
        // The container is cleared last, after listeners and the list removal, so the slot stays
        // attached while it is being reported.
        object.setContainer((Feature)null, (Node)null);
    }
    
    /**
     * Does nothing when the list is null or empty. Otherwise it calls the clear hook once, with no
     * per-element beforeRemove, fires a single removal for the whole range (for example removed(0,
     * 3) for three slots), detaches each slot and drops the list.
     */
    protected void clearSlots() {
        assert ModelSupport.check(isAlive());
        if (slots != null && !slots.isEmpty()) {
            beforeClear(metamodel().slotsFeature(), this);
            // The event fires before any slot is detached or the list is dropped, so listeners can
            // still walk the full range they are told about.
            if (slotsEvent != null && !slotsEvent.isEmpty()) {
                final ListRef source = new ListRef(this, metamodel().slotsFeature());
                slotsEvent.fireRemoved(source, 0, slots.size());
            }
            for (final Slot object : (List<Slot>)slots) {
                object.setContainer((Feature)null, (Node)null);
            }
            slots = null;
        }
    }
    
    /**
     * Creates the list on first use and registers the listener together with a freshly built slots
     * ref. removeSlotListener passes an equivalent ref.
     */
    public void addSlotListener(final ListListener listener) {
        assert ModelSupport.check(listener != null);
        assert ModelSupport.check(isAlive());
        if (slotsEvent == null) {
            slotsEvent = new ListListenerList();
        }
        slotsEvent.addListener(getSlotsRef(), listener);
    }
    
    /**
     * Does nothing when no list was ever created, so removing before any add is harmless here.
     */
    public void removeSlotListener(final ListListener listener) {
        assert ModelSupport.check(listener != null);
        assert ModelSupport.check(isAlive());
        if (slotsEvent != null) {
            slotsEvent.removeListener(getSlotsRef(), listener);
        }
    }
    
    @Override
	public List getExtraSlots() {
        assert ModelSupport.check(isAlive());
        return (extraSlots == null) ? Collections.EMPTY_LIST : Collections.unmodifiableList(extraSlots);
    }
    
    public ListRef getExtraSlotsRef() {
        assert ModelSupport.check(isAlive());
        return new ListRef(this, metamodel().extraSlotsFeature());
    }
    
    public int getExtraSlotCount() {
        assert ModelSupport.check(isAlive());
        return (extraSlots == null) ? 0 : extraSlots.size();
    }
    
    /**
     * Like getSlot, the assertions also rule out any index while the list is null.
     */
    public Slot getExtraSlot(final int i) {
        assert ModelSupport.check(i >= 0);
        assert ModelSupport.check(i < getExtraSlotCount());
        assert ModelSupport.check(isAlive());
        return (Slot)extraSlots.get(i);
    }
    
    /**
     *
     * @return the slot's index or -1 if not present in the extra-slots-collection
     */
    @Override
	public int indexOfExtraSlot(final SlotNode value) {
        assert ModelSupport.check(value != null);
        assert ModelSupport.check(value instanceof Slot);
        assert ModelSupport.check(isAlive());
        return (extraSlots == null) ? -1 : extraSlots.indexOf(value);
    }
    
    /**
     * Public forwarder to addExtraSlotAt. addExtraSlot appends through it using the current count
     * as the index.
     */
    public void insertExtraSlot(final Slot value, final int index) {
        assert ModelSupport.check(isAlive());
        addExtraSlotAt(value, index);
    }
    
    public final void addExtraSlot(final Slot value) {
        assert ModelSupport.check(isAlive());
        insertExtraSlot(value, getExtraSlotCount());
    }
    
    /**
     * The index comes from indexOf. An absent slot gives -1, which the removeExtraSlotAt
     * assertions reject.
     */
    public void removeExtraSlot(final Slot value) {
        assert ModelSupport.check(isAlive());
        removeExtraSlotAt(value, extraSlots.indexOf(value));
    }
    
    /**
     * Unlike insertSlot, this list only stores the reference. No container is set, adopt is not
     * called and the slot's existing container is not checked, so the slot keeps whatever
     * container it already has.
     */
    public void addExtraSlotAt(final Slot value, final int index) {
        assert ModelSupport.check(value != null);
        assert ModelSupport.check(extraSlots == null || !extraSlots.contains(value));
        assert ModelSupport.check(index >= 0 && index <= getExtraSlotCount());
        assert ModelSupport.check(isAlive());
        if (extraSlots == null) {
            extraSlots = new ArrayList();
        }
        beforeAdd(metamodel().extraSlotsFeature(), this, value, index);
        extraSlots.add(index, value);
        // An added event of length 1 fires at the insert index only when listeners exist, after
        // the element is in the list.
        if (extraSlotsEvent != null && !extraSlotsEvent.isEmpty()) {
            final ListRef source = new ListRef(this, metamodel().extraSlotsFeature());
            extraSlotsEvent.fireAdded(source, index, 1);
        }
    }
    
    /**
     * Passes false as the removed flag to beforeRemove. The event fires before the element leaves
     * the list, and the slot's container is left untouched.
     */
    protected void removeExtraSlotAt(final Slot object, final int index) {
        assert ModelSupport.check(object != null);
        assert ModelSupport.check(extraSlots != null);
        assert ModelSupport.check(extraSlots.contains(object));
        assert ModelSupport.check(index >= 0 && index < extraSlots.size());
        assert ModelSupport.check(((Slot)extraSlots.get(index)).equals(object));
        assert ModelSupport.check(isAlive());
        beforeRemove(metamodel().extraSlotsFeature(), this, object, index, false);
        if (extraSlotsEvent != null && !extraSlotsEvent.isEmpty()) {
            final ListRef source = new ListRef(this, metamodel().extraSlotsFeature());
            extraSlotsEvent.fireRemoved(source, index, 1);
        }
        extraSlots.remove(index);
    }
    
    /**
     * Works like clearSlots but detaches nothing, because extra slots are never given a container
     * by this list.
     */
    protected void clearExtraSlots() {
        assert ModelSupport.check(isAlive());
        if (extraSlots != null && !extraSlots.isEmpty()) {
            beforeClear(metamodel().extraSlotsFeature(), this);
            if (extraSlotsEvent != null && !extraSlotsEvent.isEmpty()) {
                final ListRef source = new ListRef(this, metamodel().extraSlotsFeature());
                extraSlotsEvent.fireRemoved(source, 0, extraSlots.size());
            }
            extraSlots = null;
        }
    }
    
    public void addExtraSlotListener(final ListListener listener) {
        assert ModelSupport.check(listener != null);
        assert ModelSupport.check(isAlive());
        if (extraSlotsEvent == null) {
            extraSlotsEvent = new ListListenerList();
        }
        extraSlotsEvent.addListener(getExtraSlotsRef(), listener);
    }
    
    public void removeExtraSlotListener(final ListListener listener) {
        assert ModelSupport.check(listener != null);
        assert ModelSupport.check(isAlive());
        if (extraSlotsEvent != null) {
            extraSlotsEvent.removeListener(getExtraSlotsRef(), listener);
        }
    }
    
    /**
     * Returns the contained output, which may be null both before any assignment and after an
     * assignment of null.
     */
    public ChainOutput getOutput() {
        assert ModelSupport.check(isAlive());
        return output;
    }
    
    public ObjectRef getOutputRef() {
        assert ModelSupport.check(isAlive());
        return new ObjectRef(this, metamodel().outputFeature());
    }
    
    /**
     * Entry point for the base OutputNode type. Together with assignOutputChecked it narrows the
     * value to ChainOutput before setOutputSlot stores it.
     */
    protected void assignOutput(final OutputNode value) {
        assert ModelSupport.check(isAlive());
        assignOutputChecked(value);
    }
    
    /**
     * The assertion accepts null so that an output can be removed. Any non-null value must be a
     * ChainOutput, or the cast below throws.
     */
    protected void assignOutputChecked(final OutputNode value) {
        assert ModelSupport.check(isAlive());
        assert ModelSupport.check(value == null || value instanceof ChainOutput);
        assert ModelSupport.check(isAlive());
        setOutputSlot((ChainOutput)value);
    }
    
    /**
     * The test treats every change as real: null to value, value to another value, and value to
     * null. For example, when the output is already null, assigning null does nothing; when it is
     * O1, assigning null fires (null, O1) and detaches O1.
     */
    protected void setOutputSlot(final ChainOutput value) {
        assert ModelSupport.check(value == null || value instanceof ChainOutput);
        assert ModelSupport.check(isAlive());
        if ((output == null && value != null) || (output != null && !output.equals(value))) {
            // Passes true, as every setter here that also sets the new value's container does.
            // setInputSource, which sets no container, passes false.
            beforeSetReference(metamodel().outputFeature(), this, value, true);
            final ChainOutput oldValue = output;
            output = value;
            if (value != null) {
                value.setContainer(metamodel().outputFeature(), this);
                adopt(value);
            }
            // The hook receives the previous output even though its parameter is named value, and
            // it runs before external listeners.
            onOutputChanged(oldValue);
            if (outputListeners != null) {
                final ObjectRef source = new ObjectRef(this, metamodel().outputFeature());
                outputListeners.fireValueChanged(source, value, oldValue);
            }
            // The old output is detached only after listeners have run, so during notification it
            // still reports this chain as its container.
            if (oldValue != null) {
                oldValue.setContainer((Feature)null, (Node)null);
            }
        }
    }
    
    protected void onOutputChanged(final ChainOutput value) {
        assert ModelSupport.check(isAlive());
    }
    
    @Override
	public void addOutputListener(final Listener listener) {
        assert ModelSupport.check(listener != null);
        assert ModelSupport.check(isAlive());
        if (outputListeners == null) {
            outputListeners = new ValueListenerList();
        }
        // Creates the list on first use, as the other property listener adders do.
        outputListeners.addListener(listener);
    }
    
    @Override
	public void removeOutputListener(final Listener listener) {
        assert ModelSupport.check(listener != null);
        assert ModelSupport.check(isAlive());
        assert ModelSupport.check(outputListeners != null);
        if (outputListeners != null) {
            outputListeners.removeListener(listener);
        }
    }
    
    /**
     * Read-only live view, or the shared empty list while no modulator exists.
     */
    public List getModulators() {
        assert ModelSupport.check(isAlive());
        return (modulators == null) ? Collections.EMPTY_LIST : Collections.unmodifiableList(modulators);
    }
    
    @Override
	public ListRef getModulatorsRef() {
        assert ModelSupport.check(isAlive());
        return new ListRef(this, metamodel().modulatorsFeature());
    }
    
    public int getModulatorCount() {
        assert ModelSupport.check(isAlive());
        return (modulators == null) ? 0 : modulators.size();
    }
    
    /**
     * The index assertions also exclude every index while the list is null.
     */
    public Modulator getModulator(final int i) {
        assert ModelSupport.check(i >= 0);
        assert ModelSupport.check(i < getModulatorCount());
        assert ModelSupport.check(isAlive());
        return (Modulator)modulators.get(i);
    }
    
    /**
     *
     * @return the modulator's index or -1 if not present in the modulators-collection
     */
    public int indexOfModulator(final ModulatorNode value) {
        assert ModelSupport.check(value != null);
        assert ModelSupport.check(value instanceof Modulator);
        assert ModelSupport.check(isAlive());
        return (modulators == null) ? -1 : modulators.indexOf(value);
    }
    
    /**
     * Public forwarder to addModulatorAt. There is no append helper for modulators, so callers
     * pass getModulatorCount() to append.
     */
    public void insertModulator(final Modulator value, final int index) {
        assert ModelSupport.check(isAlive());
        addModulatorAt(value, index);
    }
    
    /**
     * An absent modulator gives index -1, which the range assertion in removeModulatorAt rejects.
     */
    public void removeModulator(final Modulator value) {
        assert ModelSupport.check(isAlive());
        removeModulatorAt(value, modulators.indexOf(value));
    }
    
    /**
     * Like the extra-slot insert, this stores only the reference, with no container or adopt. The
     * hook runs first, then the insert, then an added event of length 1.
     */
    public void addModulatorAt(final Modulator value, final int index) {
        assert ModelSupport.check(value != null);
        assert ModelSupport.check(modulators == null || !modulators.contains(value));
        assert ModelSupport.check(index >= 0 && index <= getModulatorCount());
        assert ModelSupport.check(isAlive());
        if (modulators == null) {
            modulators = new ArrayList();
        }
        beforeAdd(metamodel().modulatorsFeature(), this, value, index);
        modulators.add(index, value);
        if (modulatorsEvent != null && !modulatorsEvent.isEmpty()) {
            final ListRef source = new ListRef(this, metamodel().modulatorsFeature());
            modulatorsEvent.fireAdded(source, index, 1);
        }
    }
    
    /**
     * Passes false as the removed flag. Listeners hear of the removal while the modulator is still
     * in the list.
     */
    protected void removeModulatorAt(final Modulator object, final int index) {
        assert ModelSupport.check(object != null);
        assert ModelSupport.check(modulators != null);
        assert ModelSupport.check(modulators.contains(object));
        assert ModelSupport.check(index >= 0 && index < modulators.size());
        assert ModelSupport.check(((Modulator)modulators.get(index)).equals(object));
        assert ModelSupport.check(isAlive());
        beforeRemove(metamodel().modulatorsFeature(), this, object, index, false);
        if (modulatorsEvent != null && !modulatorsEvent.isEmpty()) {
            final ListRef source = new ListRef(this, metamodel().modulatorsFeature());
            modulatorsEvent.fireRemoved(source, index, 1);
        }
        modulators.remove(index);
    }
    
    /**
     * One clear hook and one ranged removal event, then the list is dropped. Nothing is detached
     * because nothing was attached.
     */
    protected void clearModulators() {
        assert ModelSupport.check(isAlive());
        if (modulators != null && !modulators.isEmpty()) {
            beforeClear(metamodel().modulatorsFeature(), this);
            if (modulatorsEvent != null && !modulatorsEvent.isEmpty()) {
                final ListRef source = new ListRef(this, metamodel().modulatorsFeature());
                modulatorsEvent.fireRemoved(source, 0, modulators.size());
            }
            modulators = null;
        }
    }
    
    public void addModulatorListener(final ListListener listener) {
        assert ModelSupport.check(listener != null);
        assert ModelSupport.check(isAlive());
        if (modulatorsEvent == null) {
            modulatorsEvent = new ListListenerList();
        }
        modulatorsEvent.addListener(getModulatorsRef(), listener);
    }
    
    public void removeModulatorListener(final ListListener listener) {
        assert ModelSupport.check(listener != null);
        assert ModelSupport.check(isAlive());
        if (modulatorsEvent != null) {
            modulatorsEvent.removeListener(getModulatorsRef(), listener);
        }
    }
    
    @Override
	public BooleanRef getEnabledRef() {
        assert ModelSupport.check(isAlive());
        return new BooleanRef(this, metamodel().enabledFeature());
    }
    
    /**
     * Plain read with the same liveness assertion as the other getters.
     */
    public boolean isEnabled() {
        assert ModelSupport.check(isAlive());
        return enabled;
    }
    
    /**
     * Unlike setBypassed and setSelectedIndex, this goes straight to applyEnabled with no
     * ChangeRecorder bracket, so enabling is never recorded here.
     */
    protected void setEnabled(final boolean value) {
        assert ModelSupport.check(isAlive());
        applyEnabled(value);
    }
    
    protected void applyEnabled(final boolean value) {
        assert ModelSupport.check(isAlive());
        // Boolean equality decides whether anything happens. For example, from false,
        // applyEnabled(true) fires (true, false), and a second applyEnabled(true) fires nothing.
        if (value != enabled) {
            beforeSet(metamodel().enabledFeature(), this, value);
            final boolean oldValue = enabled;
            enabled = value;
            onEnabledChanged(oldValue);
            if (enabledListeners != null) {
                final BooleanRef source = getEnabledRef();
                enabledListeners.fireValueChanged(source, value, oldValue);
            }
        }
    }
    
    protected void onEnabledChanged(final boolean oldValue) {
        assert ModelSupport.check(isAlive());
    }
    
    public void addEnabledListener(final Listener listener) {
        assert ModelSupport.check(listener != null);
        assert ModelSupport.check(isAlive());
        if (enabledListeners == null) {
            enabledListeners = new ValueListenerList();
        }
        enabledListeners.addListener(listener);
    }
    
    /**
     * The assertion expects a prior add. With assertions disabled, the guard makes an early remove
     * a no-op.
     */
    public void removeEnabledListener(final Listener listener) {
        assert ModelSupport.check(isAlive());
        assert ModelSupport.check(enabledListeners != null);
        if (enabledListeners != null) {
            enabledListeners.removeListener(listener);
        }
    }
    
    /**
     * Non-null once an init path has run, since replaceMainChain rejects null.
     */
    public MainChain getMainChain() {
        assert ModelSupport.check(isAlive());
        return mainChain;
    }
    
    public ObjectRef getMainChainRef() {
        assert ModelSupport.check(isAlive());
        return new ObjectRef(this, metamodel().mainChainFeature());
    }
    
    /**
     * Final public entry. assignMainChainChecked narrows the node, and its instanceof assertion
     * also rejects null, because null is not an instance of any type.
     */
    public final void assignMainChain(final MainChainNode value) {
        assert ModelSupport.check(isAlive());
        assignMainChainChecked(value);
    }
    
    protected void assignMainChainChecked(final MainChainNode value) {
        assert ModelSupport.check(isAlive());
        assert ModelSupport.check(value instanceof MainChain);
        assert ModelSupport.check(isAlive());
        replaceMainChain((MainChain)value);
    }
    
    /**
     * Requires a non-null value and skips the change when the new chain equals the current one.
     * The old chain is detached only after listeners have seen the (new, old) pair.
     */
    protected void replaceMainChain(final MainChain value) {
        assert ModelSupport.check(value != null);
        assert ModelSupport.check(value instanceof MainChain);
        assert ModelSupport.check(isAlive());
        if (!value.equals(mainChain)) {
            beforeSetReference(metamodel().mainChainFeature(), this, value, true);
            final MainChain oldValue = mainChain;
            mainChain = value;
            if (value != null) {
                value.setContainer(metamodel().mainChainFeature(), this);
                adopt(value);
            }
            onMainChainChanged(oldValue);
            if (mainChainListeners != null) {
                final ObjectRef source = new ObjectRef(this, metamodel().mainChainFeature());
                mainChainListeners.fireValueChanged(source, value, oldValue);
            }
            if (oldValue != null) {
                oldValue.setContainer((Feature)null, (Node)null);
            }
        }
    }
    
    /**
     * Receives the previous main chain, despite the parameter name. It runs after the new chain is
     * attached and before listeners.
     */
    protected void onMainChainChanged(final MainChain value) {
        assert ModelSupport.check(isAlive());
    }
    
    public void addMainChainListener(final Listener listener) {
        assert ModelSupport.check(listener != null);
        assert ModelSupport.check(isAlive());
        if (mainChainListeners == null) {
            mainChainListeners = new ValueListenerList();
        }
        mainChainListeners.addListener(listener);
    }
    
    public void removeMainChainListener(final Listener listener) {
        assert ModelSupport.check(listener != null);
        assert ModelSupport.check(isAlive());
        assert ModelSupport.check(mainChainListeners != null);
        if (mainChainListeners != null) {
            mainChainListeners.removeListener(listener);
        }
    }
    
    /**
     * May be null both before any assignment and after an assignment of null.
     */
    public InputSource getInputSource() {
        assert ModelSupport.check(isAlive());
        return inputSource;
    }
    
    @Override
	public ObjectRef getInputSourceRef() {
        assert ModelSupport.check(isAlive());
        return new ObjectRef(this, metamodel().inputSourceFeature());
    }
    
    /**
     * Entry for the base node type. The checked variant narrows it to InputSource, with null
     * allowed.
     */
    protected void assignInput(final InputSourceNode value) {
        assert ModelSupport.check(isAlive());
        assignInputChecked(value);
    }
    
    protected void assignInputChecked(final InputSourceNode value) {
        assert ModelSupport.check(isAlive());
        assert ModelSupport.check(value == null || value instanceof InputSource);
        assert ModelSupport.check(isAlive());
        setInputSource((InputSource)value);
    }
    
    /**
     * Uses the same null-aware change test as setOutputSlot. It stores the reference without
     * attaching or adopting it, so the source keeps its own container and is not detached when
     * replaced.
     */
    protected void setInputSource(final InputSource value) {
        assert ModelSupport.check(value == null || value instanceof InputSource);
        assert ModelSupport.check(isAlive());
        if ((inputSource == null && value != null) || (inputSource != null && !inputSource.equals(value))) {
            beforeSetReference(metamodel().inputSourceFeature(), this, value, false);
            final InputSource oldValue = inputSource;
            inputSource = value;
            onInputSourceChanged(oldValue);
            if (inputSourceListeners != null) {
                final ObjectRef source = new ObjectRef(this, metamodel().inputSourceFeature());
                inputSourceListeners.fireValueChanged(source, value, oldValue);
            }
        }
    }
    
    protected void onInputSourceChanged(final InputSource value) {
        assert ModelSupport.check(isAlive());
    }
    
    public void addInputSourceListener(final Listener listener) {
        assert ModelSupport.check(listener != null);
        assert ModelSupport.check(isAlive());
        if (inputSourceListeners == null) {
            inputSourceListeners = new ValueListenerList();
        }
        inputSourceListeners.addListener(listener);
    }
    
    public void removeInputSourceListener(final Listener listener) {
        assert ModelSupport.check(listener != null);
        assert ModelSupport.check(isAlive());
        assert ModelSupport.check(inputSourceListeners != null);
        if (inputSourceListeners != null) {
            inputSourceListeners.removeListener(listener);
        }
    }
    
    public BooleanRef getBypassRef() {
        assert ModelSupport.check(isAlive());
        return new BooleanRef(this, metamodel().bypassFeature());
    }
    
    public boolean isBypassed() {
        assert ModelSupport.check(isAlive());
        return bypassed;
    }
    
    /**
     * Records the change around applyBypassed. The recorder receives the bypass ref and the new
     * value before the state changes, and endSet runs after listeners are notified.
     */
    protected void setBypassed(final boolean value) {
        assert ModelSupport.check(isAlive());
        final ChangeRecorder recorder = ChangeRecorder.of(this);
        if (recorder != null) {
            recorder.beginSet(getBypassRef(), value);
        }
        applyBypassed(value);
        if (recorder != null) {
            recorder.endSet();
        }
    }
    
    protected void applyBypassed(final boolean value) {
        assert ModelSupport.check(isAlive());
        updateBypassed(value);
    }
    
    /**
     * The parameter shadows the field, so the field is always written through this. For example,
     * from false, updateBypassed(true) sets the field, runs onBypassChanged(false) and fires
     * (true, false).
     */
    protected void updateBypassed(final boolean bypassed) {
        assert ModelSupport.check(isAlive());
        if (bypassed != this.bypassed) {
            beforeSet(metamodel().bypassFeature(), this, bypassed);
            final boolean oldValue = this.bypassed;
            this.bypassed = bypassed;
            onBypassChanged(oldValue);
            if (bypassListeners != null) {
                final BooleanRef source = getBypassRef();
                bypassListeners.fireValueChanged(source, bypassed, oldValue);
            }
        }
    }
    
    protected void onBypassChanged(final boolean oldValue) {
        assert ModelSupport.check(isAlive());
    }
    
    public void addBypassListener(final Listener listener) {
        assert ModelSupport.check(listener != null);
        assert ModelSupport.check(isAlive());
        if (bypassListeners == null) {
            bypassListeners = new ValueListenerList();
        }
        bypassListeners.addListener(listener);
    }
    
    public void removeBypassListener(final Listener listener) {
        assert ModelSupport.check(isAlive());
        assert ModelSupport.check(bypassListeners != null);
        if (bypassListeners != null) {
            bypassListeners.removeListener(listener);
        }
    }
    
    /**
     * Non-null after init, because replaceTail rejects null.
     */
    public ChainTail getTail() {
        assert ModelSupport.check(isAlive());
        return tail;
    }
    
    public ObjectRef getTailRef() {
        assert ModelSupport.check(isAlive());
        return new ObjectRef(this, metamodel().tailFeature());
    }
    
    /**
     * Final public entry. Its checked step's instanceof assertion also rejects null.
     */
    public final void assignTail(final TailNode value) {
        assert ModelSupport.check(isAlive());
        assignTailChecked(value);
    }
    
    protected void assignTailChecked(final TailNode value) {
        assert ModelSupport.check(isAlive());
        assert ModelSupport.check(value instanceof ChainTail);
        assert ModelSupport.check(isAlive());
        replaceTail((ChainTail)value);
    }
    
    /**
     * Follows replaceMainChain step for step: non-null required, equal value skipped, new tail
     * attached and adopted, hook and listeners run, and only then the old tail detached.
     */
    protected void replaceTail(final ChainTail value) {
        assert ModelSupport.check(value != null);
        assert ModelSupport.check(value instanceof ChainTail);
        assert ModelSupport.check(isAlive());
        if (!value.equals(tail)) {
            beforeSetReference(metamodel().tailFeature(), this, value, true);
            final ChainTail oldValue = tail;
            tail = value;
            if (value != null) {
                value.setContainer(metamodel().tailFeature(), this);
                adopt(value);
            }
            onTailChanged(oldValue);
            if (tailListeners != null) {
                final ObjectRef source = new ObjectRef(this, metamodel().tailFeature());
                tailListeners.fireValueChanged(source, value, oldValue);
            }
            if (oldValue != null) {
                oldValue.setContainer((Feature)null, (Node)null);
            }
        }
    }
    
    protected void onTailChanged(final ChainTail value) {
        assert ModelSupport.check(isAlive());
    }
    
    public void addTailListener(final Listener listener) {
        assert ModelSupport.check(listener != null);
        assert ModelSupport.check(isAlive());
        if (tailListeners == null) {
            tailListeners = new ValueListenerList();
        }
        tailListeners.addListener(listener);
    }
    
    public void removeTailListener(final Listener listener) {
        assert ModelSupport.check(listener != null);
        assert ModelSupport.check(isAlive());
        assert ModelSupport.check(tailListeners != null);
        if (tailListeners != null) {
            tailListeners.removeListener(listener);
        }
    }
    
    /**
     * Returns the field with no isAlive assertion, unlike most getters here, so it also answers
     * after the chain is no longer alive.
     */
    public ModulationHost getModulationHost() {
        return modulationHost;
    }
    
    /**
     * The modulation host is set once by an init path. This file has no setter or listener for it,
     * only this ref and the getter.
     */
    public ObjectRef getModulationHostRef() {
        assert ModelSupport.check(isAlive());
        return new ObjectRef(this, metamodel().modulationHostFeature());
    }
    
    public IntRef getSelectedIndexRef() {
        assert ModelSupport.check(isAlive());
        return new IntRef(this, metamodel().selectedIndexFeature());
    }
    
    /**
     * Returns the stored index, -1 until something else is stored.
     */
    public int getSelectedIndex() {
        assert ModelSupport.check(isAlive());
        return selectedIndex;
    }
    
    /**
     * Final and recorded. The recorder receives the selected-index ref and the requested value,
     * then applySelectedIndex runs the store inside the bracket.
     */
    public final void setSelectedIndex(final int value) {
        assert ModelSupport.check(isAlive());
        final ChangeRecorder recorder = ChangeRecorder.of(this);
        if (recorder != null) {
            recorder.beginSet(getSelectedIndexRef(), value);
        }
        applySelectedIndex(value);
        if (recorder != null) {
            recorder.endSet();
        }
    }
    
    /**
     * An overridable step between the recorded setter and storeSelectedIndex. Subclasses can
     * change the value here before it is compared and stored.
     */
    protected void applySelectedIndex(final int i) {
        assert ModelSupport.check(isAlive());
        assert ModelSupport.check(isAlive());
        // clamps to the full int range
        storeSelectedIndex(Math.min(Math.max(i, Integer.MIN_VALUE), Integer.MAX_VALUE));
    }
    
    /**
     * Its assertions hold for every int. A change is stored only when it differs from the current
     * index. For example, storing 2 over the default -1 runs onSelectedIndexChanged(-1) and fires
     * (2, -1).
     */
    protected void storeSelectedIndex(final int value) {
        assert ModelSupport.check(value >= Integer.MIN_VALUE);
        assert ModelSupport.check(value <= Integer.MAX_VALUE);
        assert ModelSupport.check(isAlive());
        if (value != selectedIndex) {
            beforeSet(metamodel().selectedIndexFeature(), this, value);
            final int oldValue = selectedIndex;
            selectedIndex = value;
            onSelectedIndexChanged(oldValue);
            if (selectedIndexListeners != null) {
                final IntRef source = getSelectedIndexRef();
                selectedIndexListeners.fireValueChanged(source, value, oldValue);
            }
        }
    }
    
    protected void onSelectedIndexChanged(final int oldValue) {
        assert ModelSupport.check(isAlive());
    }
    
    public void addSelectedIndexListener(final Listener listener) {
        assert ModelSupport.check(listener != null);
        assert ModelSupport.check(isAlive());
        if (selectedIndexListeners == null) {
            selectedIndexListeners = new ValueListenerList();
        }
        selectedIndexListeners.addListener(listener);
    }
    
    /**
     * Expects a prior add. With assertions disabled, removing before any add does nothing.
     */
    public void removeSelectedIndexListener(final Listener listener) {
        assert ModelSupport.check(isAlive());
        assert ModelSupport.check(selectedIndexListeners != null);
        if (selectedIndexListeners != null) {
            selectedIndexListeners.removeListener(listener);
        }
    }
    
    /**
     * Like getModulationHost, this returns the field without the liveness assertion.
     */
    public Gateway getGateway() {
        return gateway;
    }
    
    public ObjectRef getGatewayRef() {
        assert ModelSupport.check(isAlive());
        return new ObjectRef(this, metamodel().gatewayFeature());
    }
    
    /**
     * Builds a new EventRef naming the event feature. The matching trigger passes it to the
     * recorder as the identity of the recorded call.
     */
    public EventRef getNamedBooleanEvent() {
        assert ModelSupport.check(isAlive());
        return new EventRef(this, metamodel().namedBooleanEventFeature());
    }
    
    @Override
	public final void triggerNamedBoolean(final String name, final boolean value) {
        assert ModelSupport.check(isAlive());
        final ChangeRecorder recorder = ChangeRecorder.of(this);
        if (recorder != null) {
            recorder.beginCall(this.getNamedBooleanEvent(), new Object[] { name, value });
        }
        handleNamedBoolean(name, value);
        if (recorder != null) {
            recorder.endCall();
        }
    }
    
    /**
     * Does the work of triggerNamedBoolean. It runs inside the recording bracket, so anything it
     * changes through recorded setters is nested in that call.
     */
    protected abstract void handleNamedBoolean(String name, boolean value);
    
    public EventRef getNamedListEvent() {
        assert ModelSupport.check(isAlive());
        return new EventRef(this, metamodel().namedListEventFeature());
    }
    
    @Override
	public final void triggerNamedList(final List data, final boolean name, final boolean flag) {
        assert ModelSupport.check(isAlive());
        final ChangeRecorder recorder = ChangeRecorder.of(this);
        if (recorder != null) {
            recorder.beginCall(this.getNamedListEvent(), new Object[] { data, name, flag });
        }
        handleNamedList(data, name, flag);
        if (recorder != null) {
            recorder.endCall();
        }
    }
    
    /**
     * The handler's parameter names differ from the trigger's, but the arguments arrive in the
     * same order: list, then the two booleans.
     */
    protected abstract void handleNamedList(List items, boolean firstFlag, boolean secondFlag);
    
    public EventRef getNamedIntEvent() {
        assert ModelSupport.check(isAlive());
        return new EventRef(this, metamodel().namedIntEventFeature());
    }
    
    @Override
	public final void triggerNamedInt(final String name, final int value) {
        assert ModelSupport.check(isAlive());
        final ChangeRecorder recorder = ChangeRecorder.of(this);
        if (recorder != null) {
            recorder.beginCall(this.getNamedIntEvent(), new Object[] { name, value });
        }
        handleNamedInt(name, value);
        if (recorder != null) {
            recorder.endCall();
        }
    }
    
    protected abstract void handleNamedInt(String name, int value);
    
    public EventRef getItemAtEvent() {
        assert ModelSupport.check(isAlive());
        return new EventRef(this, metamodel().itemAtEventFeature());
    }
    
    /**
     * Unlike most triggers, this one is not an interface override. It records the item, the int
     * and the flag, then calls handleItemAt.
     */
    public final void triggerItemAt(final ItemNode data, final int name, final boolean flag) {
        assert ModelSupport.check(isAlive());
        final ChangeRecorder recorder = ChangeRecorder.of(this);
        if (recorder != null) {
            recorder.beginCall(this.getItemAtEvent(), new Object[] { data, name, flag });
        }
        handleItemAt(data, name, flag);
        if (recorder != null) {
            recorder.endCall();
        }
    }
    
    protected abstract void handleItemAt(ItemNode item, int index, boolean flag);
    
    public EventRef getSlotEventRef() {
        assert ModelSupport.check(isAlive());
        return new EventRef(this, metamodel().slotAtEventFeature());
    }
    
    /**
     * Records the slot, the int and the flag under the slot-at event feature, then hands them to
     * handleSlotAt inside the bracket.
     */
    public final void triggerSlotAt(final Slot data, final int name, final boolean flag) {
        assert ModelSupport.check(isAlive());
        final ChangeRecorder recorder = ChangeRecorder.of(this);
        if (recorder != null) {
            recorder.beginCall(this.getSlotEventRef(), new Object[] { data, name, flag });
        }
        handleSlotAt(data, name, flag);
        if (recorder != null) {
            recorder.endCall();
        }
    }
    
    protected abstract void handleSlotAt(Slot slot, int index, boolean flag);
    
    public EventRef getListAtEvent() {
        assert ModelSupport.check(isAlive());
        return new EventRef(this, metamodel().listAtEventFeature());
    }
    
    @Override
	public final void triggerListAt(final List data, final int name, final boolean flag) {
        assert ModelSupport.check(isAlive());
        final ChangeRecorder recorder = ChangeRecorder.of(this);
        if (recorder != null) {
            recorder.beginCall(this.getListAtEvent(), new Object[] { data, name, flag });
        }
        applyListAt(data, name, flag);
        if (recorder != null) {
            recorder.endCall();
        }
    }
    
    protected abstract void applyListAt(List items, int index, boolean flag);
    
    public EventRef getListIntEvent() {
        assert ModelSupport.check(isAlive());
        return new EventRef(this, metamodel().listIntEventFeature());
    }
    
    @Override
	public final void triggerListInt(final List data, final int name, final boolean flag) {
        assert ModelSupport.check(isAlive());
        final ChangeRecorder recorder = ChangeRecorder.of(this);
        if (recorder != null) {
            recorder.beginCall(this.getListIntEvent(), new Object[] { data, name, flag });
        }
        applyListIntFlags(data, name, flag);
        if (recorder != null) {
            recorder.endCall();
        }
    }
    
    protected abstract void applyListIntFlags(List items, int index, boolean flag);
    
    public EventRef getItemFlagsEvent() {
        assert ModelSupport.check(isAlive());
        return new EventRef(this, metamodel().itemFlagsEventFeature());
    }
    
    /**
     * Records the item and two booleans, then runs handleItemFlags between beginCall and endCall.
     */
    public final void triggerItemFlags(final ItemNode data, final boolean name, final boolean flag) {
        assert ModelSupport.check(isAlive());
        final ChangeRecorder recorder = ChangeRecorder.of(this);
        if (recorder != null) {
            recorder.beginCall(this.getItemFlagsEvent(), new Object[] { data, name, flag });
        }
        handleItemFlags(data, name, flag);
        if (recorder != null) {
            recorder.endCall();
        }
    }
    
    protected abstract void handleItemFlags(ItemNode item, boolean firstFlag, boolean secondFlag);
    
    public EventRef getSlotFlagsEvent() {
        assert ModelSupport.check(isAlive());
        return new EventRef(this, metamodel().slotFlagsEventFeature());
    }
    
    /**
     * Slot counterpart of triggerItemFlags, recorded under the slot-flags event feature.
     */
    public final void triggerSlotFlags(final Slot data, final boolean name, final boolean flag) {
        assert ModelSupport.check(isAlive());
        final ChangeRecorder recorder = ChangeRecorder.of(this);
        if (recorder != null) {
            recorder.beginCall(this.getSlotFlagsEvent(), new Object[] { data, name, flag });
        }
        handleSlotFlags(data, name, flag);
        if (recorder != null) {
            recorder.endCall();
        }
    }
    
    protected abstract void handleSlotFlags(Slot slot, boolean firstFlag, boolean secondFlag);
    
    public EventRef getListFlagsEvent() {
        assert ModelSupport.check(isAlive());
        return new EventRef(this, metamodel().listFlagsEventFeature());
    }
    
    @Override
	public final void triggerListFlags(final List data, final boolean name, final boolean flag) {
        assert ModelSupport.check(isAlive());
        final ChangeRecorder recorder = ChangeRecorder.of(this);
        if (recorder != null) {
            recorder.beginCall(this.getListFlagsEvent(), new Object[] { data, name, flag });
        }
        handleListFlags(data, name, flag);
        if (recorder != null) {
            recorder.endCall();
        }
    }
    
    protected abstract void handleListFlags(List items, boolean firstFlag, boolean secondFlag);
    
    public EventRef getListIntFlagsEvent() {
        assert ModelSupport.check(isAlive());
        return new EventRef(this, metamodel().listIntFlagsEventFeature());
    }
    
    @Override
	public final void triggerListIntFlags(final List data, final int name, final boolean flag) {
        assert ModelSupport.check(isAlive());
        final ChangeRecorder recorder = ChangeRecorder.of(this);
        if (recorder != null) {
            recorder.beginCall(this.getListIntFlagsEvent(), new Object[] { data, name, flag });
        }
        handleListIntFlags(data, name, flag);
        if (recorder != null) {
            recorder.endCall();
        }
    }
    
    protected abstract void handleListIntFlags(List items, int index, boolean flag);
    
    public EventRef getListSlotEvent() {
        assert ModelSupport.check(isAlive());
        return new EventRef(this, metamodel().listSlotEventFeature());
    }
    
    @Override
	public final void triggerListSlot(final List data, final int name, final boolean flag) {
        assert ModelSupport.check(isAlive());
        final ChangeRecorder recorder = ChangeRecorder.of(this);
        if (recorder != null) {
            recorder.beginCall(this.getListSlotEvent(), new Object[] { data, name, flag });
        }
        applyListSlot(data, name, flag);
        if (recorder != null) {
            recorder.endCall();
        }
    }
    
    protected abstract void applyListSlot(List items, int index, boolean flag);
    
    public EventRef getFlushEvent() {
        assert ModelSupport.check(isAlive());
        return new EventRef(this, metamodel().flushEventFeature());
    }
    
    /**
     * A no-argument call, so the recorder receives null instead of an argument array. doFlush runs
     * inside the bracket.
     */
    public final void flush() {
        assert ModelSupport.check(isAlive());
        final ChangeRecorder recorder = ChangeRecorder.of(this);
        if (recorder != null) {
            recorder.beginCall(this.getFlushEvent(), null);
        }
        doFlush();
        if (recorder != null) {
            recorder.endCall();
        }
    }
    
    protected abstract void doFlush();
    
    public EventRef getPurgeEvent() {
        assert ModelSupport.check(isAlive());
        return new EventRef(this, metamodel().purgeEventFeature());
    }
    
    /**
     * Same shape as flush: null arguments, purge event feature, and doPurge between begin and end.
     */
    public final void purge() {
        assert ModelSupport.check(isAlive());
        final ChangeRecorder recorder = ChangeRecorder.of(this);
        if (recorder != null) {
            recorder.beginCall(this.getPurgeEvent(), null);
        }
        doPurge();
        if (recorder != null) {
            recorder.endCall();
        }
    }
    
    protected abstract void doPurge();
    
    public EventRef getResetEvent() {
        assert ModelSupport.check(isAlive());
        return new EventRef(this, metamodel().resetEventFeature());
    }
    
    /**
     * Records a reset call with null arguments and runs doReset inside the bracket.
     */
    public final void reset() {
        assert ModelSupport.check(isAlive());
        final ChangeRecorder recorder = ChangeRecorder.of(this);
        if (recorder != null) {
            recorder.beginCall(this.getResetEvent(), null);
        }
        doReset();
        if (recorder != null) {
            recorder.endCall();
        }
    }
    
    protected abstract void doReset();
    
    public EventRef getCloseEvent() {
        assert ModelSupport.check(isAlive());
        return new EventRef(this, metamodel().closeEventFeature());
    }
    
    /**
     * Records a close call and runs doClose. This method clears no state itself; whatever closing
     * means is left to the subclass.
     */
    public final void close() {
        assert ModelSupport.check(isAlive());
        final ChangeRecorder recorder = ChangeRecorder.of(this);
        if (recorder != null) {
            recorder.beginCall(this.getCloseEvent(), null);
        }
        doClose();
        if (recorder != null) {
            recorder.endCall();
        }
    }
    
    protected abstract void doClose();
    
    public EventRef getActivateEvent() {
        assert ModelSupport.check(isAlive());
        return new EventRef(this, metamodel().activateEventFeature());
    }
    
    /**
     * Records an activate call and delegates to doActivate.
     */
    public final void activate() {
        assert ModelSupport.check(isAlive());
        final ChangeRecorder recorder = ChangeRecorder.of(this);
        if (recorder != null) {
            recorder.beginCall(this.getActivateEvent(), null);
        }
        doActivate();
        if (recorder != null) {
            recorder.endCall();
        }
    }
    
    protected abstract void doActivate();
    
    /**
     * Not recorded and not checked for liveness. It wraps the float in a ValueEvent and passes it
     * on.
     */
    protected void notifyValue(final float value) {
        fireValueEvent(new ValueEvent(this, value));
    }
    
    /**
     * Direct listeners hear the event first. It is then always dispatched through the metamodel's
     * value-event feature, even when no direct listener exists.
     */
    protected void fireValueEvent(final ValueEvent event) {
        if (valueListeners != null) {
            valueListeners.fireEvent(event);
        }
        dispatchEvent(metamodel().valueEventFeature(), this, event);
    }
    
    /**
     * Creates the EventListenerList on first use and has no liveness assertion, unlike the
     * property listener adders.
     */
    public void addValueListener(final Listener listener) {
        assert ModelSupport.check(listener != null);
        if (valueListeners == null) {
            valueListeners = new EventListenerList();
        }
        valueListeners.addListener(listener);
    }
    
    /**
     * Expects addValueListener to have run first, since the list it removes from is created there.
     */
    public void removeValueListener(final Listener listener) {
        assert ModelSupport.check(listener != null);
        valueListeners.removeListener(listener);
    }
    
    /**
     * Fires a VoidEvent carrying only this chain as its source, with no payload.
     */
    protected void notifyVoid() {
        fireVoidEvent(new VoidEvent(this));
    }
    
    /**
     * Same order as fireValueEvent: direct listeners, then dispatch through the void-event
     * feature.
     */
    protected void fireVoidEvent(final VoidEvent event) {
        if (voidListeners != null) {
            voidListeners.fireEvent(event);
        }
        dispatchEvent(metamodel().voidEventFeature(), this, event);
    }
    
    @Override
	public void addVoidListener(final Listener listener) {
        assert ModelSupport.check(listener != null);
        if (voidListeners == null) {
            voidListeners = new EventListenerList();
        }
        voidListeners.addListener(listener);
    }
    
    @Override
	public void removeVoidListener(final Listener listener) {
        assert ModelSupport.check(listener != null);
        voidListeners.removeListener(listener);
    }
    
    /**
     * Factory for this chain's operations. createBaseOperation forwards its three arguments here
     * unchanged.
     */
    public abstract DeviceOperation createOperation(int p0, Object p1, Object p2);
    
    public EventRef getDeactivateEvent() {
        assert ModelSupport.check(isAlive());
        return new EventRef(this, metamodel().deactivateEventFeature());
    }
    
    @Override
	public final void deactivate() {
        assert ModelSupport.check(isAlive());
        final ChangeRecorder recorder = ChangeRecorder.of(this);
        if (recorder != null) {
            recorder.beginCall(this.getDeactivateEvent(), null);
        }
        doDeactivate();
        if (recorder != null) {
            recorder.endCall();
        }
    }
    
    protected abstract void doDeactivate();
    
    public EventRef getSaveEvent() {
        assert ModelSupport.check(isAlive());
        return new EventRef(this, metamodel().saveEventFeature());
    }
    
    @Override
	public final void save() {
        assert ModelSupport.check(isAlive());
        final ChangeRecorder recorder = ChangeRecorder.of(this);
        if (recorder != null) {
            recorder.beginCall(this.getSaveEvent(), null);
        }
        doSave();
        if (recorder != null) {
            recorder.endCall();
        }
    }
    
    protected abstract void doSave();
    
    /**
     * Returns the single observer ref built at field initialisation, the same object on every
     * call.
     */
    public ObserverRef getObserver() {
        assert ModelSupport.check(isAlive());
        return observer;
    }
    
    // Supertype declarations delegating to the typed accessors above
    
    @Override
	public BaseMetamodel getBaseMetamodel() {
        return metamodel();
    }
    
    @Override
	public ModelObject getHostAsObject() {
        return getHost();
    }
    
    @Override
	public ObjectMetamodel getObjectMetamodel() {
        return metamodel();
    }
    
    @Override
	public Copyable getHostAsCopyable() {
        return getHost();
    }
    
    @Override
	public NodeMetamodel getNodeMetamodel() {
        return metamodel();
    }
    
    @Override
	public CopyableNode getHostAsCopyableNode() {
        return getHost();
    }
    
    @Override
	public Node getHostAsNode() {
        return getHost();
    }
    
    @Override
	public DocumentMetamodel getDocumentMetamodel() {
        return metamodel();
    }
    
    @Override
	public Object clone() {
        return getHost();
    }
    
    @Override
	public Operation createBaseOperation(final int i, final Object o, final Object o1) {
        return createOperation(i, o, o1);
    }
    
    @Override
	public GatewayNode getGatewayBase() {
        return getGateway();
    }
    
    @Override
	public ModulationHostNode getModulationHostBase() {
        return getModulationHost();
    }
    
    @Override
	public MainChainNode getMainChainBase() {
        return getMainChain();
    }
    
    @Override
	public OutputNode getOutputBase() {
        return getOutput();
    }
    
    @Override
	public SlotNode getSlotBase(final int i) {
        return getSlot(i);
    }
    
    @Override
	public NamedNodeBase resolveChildBase() {
        return resolveChild();
    }
}
