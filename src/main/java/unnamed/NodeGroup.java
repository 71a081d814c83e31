/*
 * Abstract base for a named container that keeps four ordered child lists: slots, inputs, outputs
 * and sends. Every list change follows the same path: check preconditions, call the inherited
 * record method, change the list, attach or detach the child, then notify the observers stored for
 * this instance in a static map. Renames go from setName through applyName to updateName,
 * bracketed by an EditSession when one is found, and fire value listeners only when the text
 * actually differs. Three final event methods record an event, delegate to an abstract hook and
 * commit. Most methods expect the runtime thread, but that check and the other preconditions run
 * only when assertions are enabled.
 */
package unnamed;

import com.drarovan.ramona.core.ChangeContext;
import com.drarovan.ramona.core.EditSession;
import com.drarovan.ramona.core.EventRef;
import com.drarovan.ramona.core.ListRef;
import com.drarovan.ramona.core.NodeRef;
import com.drarovan.ramona.core.OwnerRef;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Subclasses must supply doSetName, doAddSlot and doSetNameRelay, the hooks that the three final
 * event methods near the end of the class call.
 */
public abstract class NodeGroup extends ChangeContext implements NodeHost {
    // Listener sets live in static maps keyed by the owning instance.
    private static HashMap valueListeners;
    /**
     * Starts as "" from the instance initializer, and updateName rejects null, so equals
     * comparisons on it never see a null receiver.
     */
    protected String name;
    private static HashMap slotObservers;
    /**
     * Stays null until the first insert and is set back to null by clearSlots, so every reader
     * treats null as an empty list.
     */
    protected List slots;
    private static HashMap inputObservers;
    /**
     * Same null-until-first-insert rule as slots, keyed by getInputsKey.
     */
    protected List inputs;
    private static HashMap outputObservers;
    /**
     * Same lifecycle as slots, keyed by getOutputsKey; it holds Input objects.
     */
    protected List outputs;
    private static HashMap sendObservers;
    /**
     * Same lifecycle as slots, keyed by getSendsKey; it holds Input objects.
     */
    protected List sends;
    
    /**
     * Computed once at class initialisation; when true, each guarded check short-circuits before
     * Runtime.check is evaluated, so no precondition in this class is tested.
     */
    static final boolean assertionsDisabled = !NodeGroup.class.desiredAssertionStatus();
    {
        this.name = "";
    }

    protected NodeGroup() {}
    
    /**
     * Casts this to Owner before asking the registry to resolve it, so a subclass instance that is
     * not an Owner fails here with ClassCastException.
     */
    public Owner getOwner() { return (Owner)Runtime.getRegistry().resolveOwner((OwnerRef)(Owner)this); }

    public RuntimeRegistry getRegistry() { return Runtime.getRegistry();  }

    /**
     * Builds a fresh NodeRef on each call, pairing this instance with the registry's node key;
     * setName uses it for the session record and updateName uses it as the source of value events.
     */
    public NodeRef getNodeRef() {
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        return new NodeRef(this, getRegistry().getNodeKey());
    }

    public String getName() {
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        return name;
    }

    /**
     * The session records the new value before applyName runs and commits only afterwards, so the
     * name change lands inside the recorded edit; with no session the name is simply applied.
     */
    public final void setName(String s) {
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        EditSession session = EditSession.find(this); 
        if(session != null)
            session.record(getNodeRef(), s); 
        applyName(s); 
        if(session != null)
            session.commitValue(); 
    }

    /**
     * Overridable step between setName and updateName; it only affects names that arrive through
     * setName, because updateName is protected and can also be called directly.
     */
    protected void applyName(String s) {
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        updateName(s); 
    }

    /**
     * For example, with name "" a call with "in" records, assigns, runs the hook and fires (ref,
     * "in", ""); a second call with "in" matches and does nothing.
     */
    protected void updateName(String name) {
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(name != null))
            throw new AssertionError();
        if(!name.equals(this.name)) {
            // Called while this.name still holds the old value, so the recorded change is taken
            // before the assignment below.
            recordNameChange(getRegistry().getNodeKey(), this, name);
            String oldName = this.name; 
            this.name = name; 
            // The subclass hook runs after the field is updated but before any value listener
            // hears about it.
            onNameChanged(oldName); 
            // The map exists only after some instance has added a listener, so a missing map or
            // entry simply means nobody is listening.
            if(valueListeners != null) {
                ChangeSupport b = (ChangeSupport)valueListeners.get(this); 
                if(b != null){
                    b.fireValueChanged(getNodeRef(), name, oldName); 
                }
            }
        }
    }

    protected void onNameChanged(String oldName) {
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
    }
    
    /**
     * Creates the shared map and this instance's ChangeSupport lazily; adding the same listener
     * twice is left to ChangeSupport to handle.
     */
    public void addValueListener(ChangeListener listener) {
        if(!assertionsDisabled && !Runtime.check(listener != null))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        if(valueListeners == null)
            valueListeners = new HashMap();
        ChangeSupport b = (ChangeSupport)valueListeners.get(this); 
        if(b == null) {
            b = new ChangeSupport(); 
            valueListeners.put(this, b); 
        }
        b.addListener(listener); 
    }

    /**
     * With assertions on, removing from an instance that never had listeners fails; with them off
     * the call does nothing in that case.
     */
    public void removeValueListener(ChangeListener listener) {
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(valueListeners != null))
            throw new AssertionError();
        if(valueListeners != null) {
            ChangeSupport b = (ChangeSupport)valueListeners.get(this); 
            if(!assertionsDisabled && !Runtime.check(b != null))
                throw new AssertionError();
            if(b != null) {
                b.removeListener(listener); 
                // Dropping the empty entry keeps the static map from holding this instance once
                // its last listener is gone.
                if(b.getListenerCount() == 0)
                    valueListeners.remove(this);
            }
        }
    }

    /**
     * Returns a read-only view, not a copy, so later inserts show through it; a never-filled list
     * yields the shared immutable empty list.
     */
    public List getSlots() {
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        return slots != null ? Collections.unmodifiableList(slots) : Collections.EMPTY_LIST;
    }

    public ListRef getSlotsRef() {
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        // The ListRef pairs this instance with the slots key; observers receive such a ref to tell
        // which of the four lists changed.
        return new ListRef(this, getRegistry().getSlotsKey());
    }

    public int getSlotCount() {
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        return slots != null ? slots.size() : 0;
    }

    /**
     * Valid indexes run from 0 to getSlotCount() - 1; those bounds are checked here only with
     * assertions on, and otherwise an index outside them fails inside List.get.
     */
    public Slot getSlot(int index) {
        if(!assertionsDisabled && !Runtime.check(index >= 0))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(index < getSlotCount()))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        return (Slot)slots.get(index);
    }

    /**
     * indexOf matches by equals and yields -1 both when the list was never created and when the
     * element is absent.
     */
    public int indexOfSlot(Element element) {
        if(!assertionsDisabled && !Runtime.check(element != null))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(element instanceof Slot))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        return slots != null ? slots.indexOf(element) : -1;
    }

    /**
     * Public, overridable entry point; appendSlot routes through it, so an override also sees
     * appends.
     */
    public void insertSlot(Slot slot, int index) {
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        doInsertSlot(slot, index); 
    }

    /**
     * Passes the current count as the index, so the slot goes to the end: with two slots it
     * becomes index 2.
     */
    public final void appendSlot(Slot slot) {
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        insertSlot(slot, getSlotCount()); 
    }

    /**
     * The index is found with indexOf, so the first equal element is targeted; flag is handed
     * through unchanged to recordRemove.
     */
    public void removeSlot(Slot slot, boolean flag) {
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        doRemoveSlot(slot, slots.indexOf(slot), flag); 
    }

    /**
     * Preconditions: the slot is non-null, unparented, not already present, and the index lies in
     * 0..count inclusive. Example: inserting c at 1 into [a, b] gives [a, c, b] and notifies (ref,
     * 1, 1).
     */
    public void doInsertSlot(Slot slot, int index) {
        if(!assertionsDisabled && !Runtime.check(slot != null))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(slots == null || !slots.contains(slot)))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(slot.getParent() == null))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(index >= 0 && index <= getSlotCount()))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        if(slots == null)
            slots = new ArrayList();
        // recordInsert runs while the list still lacks the slot, before any state changes.
        recordInsert(getRegistry().getSlotsKey(), this, slot, index); 
        slots.add(index, slot); 
        // The removal checks later expect getParent() to return this group after this call, which
        // is why insertion asserts the slot has no parent yet.
        slot.attach(getRegistry().getSlotsKey(), this); 
        notifyAdded(slot); 
        if(slotObservers != null) {
            CollectionObserverSet observers = (CollectionObserverSet)slotObservers.get(this); 
            if(observers != null){
                // Observers run after the list change, so at the reported index they already find
                // the new slot.
                observers.notifyInserted(new ListRef(this, getRegistry().getSlotsKey()),index, 1); 
            }
        }
    }

    /**
     * Preconditions mirror insertion: the slot is present, parented to this group, and the given
     * index really holds it, so callers must pass a matching pair.
     */
    protected void doRemoveSlot(Slot slot, int index, boolean flag) {
        if(!assertionsDisabled && !Runtime.check(slot != null))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(slots != null))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(slots.contains(slot)))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(slot.getParent() == this))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(index >= 0 && index < slots.size()))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(((Slot)slots.get(index)).equals(slot)))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        recordRemove(getRegistry().getSlotsKey(), this, slot, index, flag); 
        // Observers are told before the element leaves the list, so during the callback they can
        // still read it at the reported index.
        if(slotObservers != null) {
            CollectionObserverSet observers = (CollectionObserverSet)slotObservers.get(this); 
            if(observers != null){
                observers.notifyRemoved(new ListRef(this, getRegistry().getSlotsKey()),index, 1); 
            }
        }
        // Removes by position rather than by object, so an equal element at another position is
        // left in place.
        slots.remove(index); 
        // Detaching passes null for both the parent host and the change context, making the slot
        // eligible for insertion elsewhere.
        slot.attach((ParentHost)null, (ChangeContext)null); 
    }

    /**
     * An absent or empty list records nothing and notifies no one.
     */
    protected void clearSlots() {
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        if(slots != null && !slots.isEmpty()) {
            // One clear record and one range notification cover the whole list instead of a
            // removal per element.
            recordClear(getRegistry().getSlotsKey(), this); 
            if(slotObservers != null) {
                CollectionObserverSet observers = (CollectionObserverSet)slotObservers.get(this);
                if(observers != null){
                    // The range starts at 0 and spans the current size, so clearing three slots
                    // reports (ref, 0, 3); this is sent before any slot is detached.
                    observers.notifyRemoved(new ListRef(this, getRegistry().getSlotsKey()),0, slots.size()); 
                }
            }
            // Each slot is detached after the notification, so observers still see attached slots
            // during the callback.
            for(Iterator iterator = slots.iterator(); iterator.hasNext();) {
                Slot slot = (Slot)iterator.next(); 
                slot.attach((ParentHost)null, (ChangeContext)null); 
            } 
            // Resetting to null rather than emptying returns the group to its never-filled state,
            // which the null checks elsewhere expect.
            slots = null; 
        }
    }

    /**
     * The observer set is created per instance on first use and registered against the slots ref
     * of this group.
     */
    public void addSlotObserver(CollectionListener listener) {
        if(!assertionsDisabled && !Runtime.check(listener != null))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        if(slotObservers == null)
            slotObservers = new HashMap();
        CollectionObserverSet observers = (CollectionObserverSet)slotObservers.get(this); 
        if(observers == null) {
            observers = new CollectionObserverSet(); 
            slotObservers.put(this, observers); 
        }
        observers.addObserver(getSlotsRef(), listener); 
    }

    /**
     * Like removeValueListener, this asserts that a map and set exist, and it drops this
     * instance's entry once the set is empty.
     */
    public void removeSlotObserver(CollectionListener listener) {
        if(!assertionsDisabled && !Runtime.check(listener != null))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(slotObservers != null))
            throw new AssertionError();
        if(slotObservers != null) {
            CollectionObserverSet observers = (CollectionObserverSet)slotObservers.get(this); 
            if(!assertionsDisabled && !Runtime.check(observers != null))
                throw new AssertionError();
            if(observers != null) {
                observers.removeObserver(getSlotsRef(), listener); 
                if(observers.isEmpty())
                    slotObservers.remove(this);
            }
        }
    }

    /**
     * Read-only view of inputs, or the immutable empty list before the first insert.
     */
    public List getInputs() {
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        return inputs != null ? Collections.unmodifiableList(inputs) : Collections.EMPTY_LIST;
    }

    public ListRef getInputsRef() {
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        return new ListRef(this, getRegistry().getInputsKey());
    }

    public int getInputCount() {
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        return inputs != null ? inputs.size() : 0;
    }

    public Input getInput(int index) {
        if(!assertionsDisabled && !Runtime.check(index >= 0))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(index < getInputCount()))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        return (Input)inputs.get(index);
    }

    /**
     * Accepts any Node but asserts it is an Input; returns -1 when absent or when the list was
     * never created.
     */
    public int indexOfInput(Node node) {
        if(!assertionsDisabled && !Runtime.check(node != null))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(node instanceof Input))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        return inputs != null ? inputs.indexOf(node) : -1;
    }

    /**
     * Overridable entry that appendInput also passes through.
     */
    public void insertInput(Input input, int index) {
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        doInsertInput(input, index); 
    }

    public final void appendInput(Input input) {
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        insertInput(input, getInputCount()); 
    }

    /**
     * Same order as slot insertion: record, insert, attach under the inputs key, notifyAdded, then
     * input observers with a count of 1.
     */
    public void doInsertInput(Input input, int index) {
        if(!assertionsDisabled && !Runtime.check(input != null))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(inputs == null || !inputs.contains(input)))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(input.getParent() == null))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(index >= 0 && index <= getInputCount()))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        if(inputs == null)
            inputs = new ArrayList();
        recordInsert(getRegistry().getInputsKey(), this, input, index); 
        // Shifts later inputs up by one; the index may equal the count to append.
        inputs.add(index, input); 
        input.attach(getRegistry().getInputsKey(), this); 
        notifyAdded(input); 
        if(inputObservers != null) {
            CollectionObserverSet observers = (CollectionObserverSet)inputObservers.get(this); 
            if(observers != null){ 
                observers.notifyInserted(new ListRef(this, getRegistry().getInputsKey()),index, 1); 
            }
        }
    }

    /**
     * Observers hear of the removal before the list shrinks, then the input is detached; flag only
     * reaches recordRemove.
     */
    protected void doRemoveInput(Input input, int index, boolean flag) {
        if(!assertionsDisabled && !Runtime.check(input != null))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(inputs != null))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(inputs.contains(input)))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(input.getParent() == this))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(index >= 0 && index < inputs.size()))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(((Input)inputs.get(index)).equals(input)))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        recordRemove(getRegistry().getInputsKey(), this, input, index, flag); 
        if(inputObservers != null) {
            CollectionObserverSet observers = (CollectionObserverSet)inputObservers.get(this); 
            if(observers != null){
                observers.notifyRemoved(new ListRef(this, getRegistry().getInputsKey()),index, 1); 
            }
        }
        inputs.remove(index); 
        input.attach((ParentHost)null, (ChangeContext)null); 
    }

    /**
     * Clears with a single record and a single (0, size) notification, detaches each input, then
     * resets the list to null.
     */
    protected void clearInputs() {
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        if(inputs != null && !inputs.isEmpty()) {
            recordClear(getRegistry().getInputsKey(), this); 
            if(inputObservers != null) {
                CollectionObserverSet observers = (CollectionObserverSet)inputObservers.get(this); 
                if(observers != null){
                    observers.notifyRemoved(new ListRef(this, getRegistry().getInputsKey()),0, inputs.size()); 
                }
            }
            for(Iterator iterator = inputs.iterator(); iterator.hasNext();) {
                Input input = (Input)iterator.next(); 
                input.attach((ParentHost)null, (ChangeContext)null); 
            } 
            inputs = null; 
        }
    }

    /**
     * Lazily creates the input observer map and this instance's set, then registers the listener
     * against getInputsRef.
     */
    public void addInputObserver(CollectionListener listener) {
        if(!assertionsDisabled && !Runtime.check(listener != null))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        if(inputObservers == null)
            inputObservers = new HashMap();
        CollectionObserverSet observers = (CollectionObserverSet)inputObservers.get(this); 
        if(observers == null) {
            observers = new CollectionObserverSet(); 
            inputObservers.put(this, observers); 
        }
        observers.addObserver(getInputsRef(), listener); 
    }

    /**
     * Removes the listener and drops this instance's entry once its set is empty.
     */
    public void removeInputObserver(CollectionListener listener) {
        if(!assertionsDisabled && !Runtime.check(listener != null))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(inputObservers != null))
            throw new AssertionError();
        if(inputObservers != null) {
            CollectionObserverSet observers = (CollectionObserverSet)inputObservers.get(this); 
            if(!assertionsDisabled && !Runtime.check(observers != null))
                throw new AssertionError();
            if(observers != null) {
                observers.removeObserver(getInputsRef(), listener); 
                if(observers.isEmpty())
                    inputObservers.remove(this);
            }
        }
    }

    /**
     * Read-only view of outputs, or the immutable empty list before the first insert.
     */
    public List getOutputs() {
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        return outputs != null ? Collections.unmodifiableList(outputs) : Collections.EMPTY_LIST;
    }

    public ListRef getOutputsRef() {
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        return new ListRef(this, getRegistry().getOutputsKey());
    }

    public int getOutputCount() {
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        return outputs != null ? outputs.size() : 0;
    }

    /**
     * Returns Input because doInsertOutput only ever stores Input objects; indexes run from 0 to
     * getOutputCount() - 1.
     */
    public Input getOutput(int index) {
        if(!assertionsDisabled && !Runtime.check(index >= 0))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(index < getOutputCount()))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        return (Input)outputs.get(index);
    }

    /**
     * Accepts a Node, asserts it is an Input, and returns -1 when the node is absent or the list
     * was never created.
     */
    public int indexOfOutput(Node node) {
        if(!assertionsDisabled && !Runtime.check(node != null))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(node instanceof Input))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        return outputs != null ? outputs.indexOf(node) : -1;
    }

    /**
     * Overridable entry that appendOutput passes through with the current count as the index.
     */
    public void insertOutput(Input input, int index) {
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        doInsertOutput(input, index); 
    }

    public final void appendOutput(Input input) {
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        insertOutput(input, getOutputCount()); 
    }

    /**
     * Same pattern as the other lists, using the outputs key for the record, the attach and the
     * ListRef sent to output observers.
     */
    public void doInsertOutput(Input input, int index) {
        if(!assertionsDisabled && !Runtime.check(input != null))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(outputs == null || !outputs.contains(input)))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(input.getParent() == null))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(index >= 0 && index <= getOutputCount()))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        if(outputs == null)
            outputs = new ArrayList();
        recordInsert(getRegistry().getOutputsKey(), this, input, index); 
        outputs.add(index, input); 
        input.attach(getRegistry().getOutputsKey(), this); 
        notifyAdded(input); 
        if(outputObservers != null) {
            CollectionObserverSet observers = (CollectionObserverSet)outputObservers.get(this); 
            if(observers != null){
                observers.notifyInserted(new ListRef(this, getRegistry().getOutputsKey()),index, 1); 
            }
        }
    }

    /**
     * Notifies before removing by index, then detaches the input; the index must point at the
     * given input.
     */
    protected void doRemoveOutput(Input input, int index, boolean flag) {
        if(!assertionsDisabled && !Runtime.check(input != null))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(outputs != null))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(outputs.contains(input)))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(input.getParent() == this))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(index >= 0 && index < outputs.size()))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(((Input)outputs.get(index)).equals(input)))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        recordRemove(getRegistry().getOutputsKey(), this, input, index, flag); 
        if(outputObservers != null) {
            CollectionObserverSet observers = (CollectionObserverSet)outputObservers.get(this); 
            if(observers != null){
                observers.notifyRemoved(new ListRef(this, getRegistry().getOutputsKey()),index, 1); 
            }
        }
        outputs.remove(index); 
        input.attach((ParentHost)null, (ChangeContext)null); 
    }

    /**
     * No effect on an absent or empty list; otherwise one clear record and a (0, size)
     * notification come before the detach loop.
     */
    protected void clearOutputs() {
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        if(outputs != null && !outputs.isEmpty()) {
            recordClear(getRegistry().getOutputsKey(), this); 
            if(outputObservers != null) {
                CollectionObserverSet observers = (CollectionObserverSet)outputObservers.get(this);
                if(observers != null){
                    observers.notifyRemoved(new ListRef(this, getRegistry().getOutputsKey()),0, outputs.size()); 
                }
            }
            for(Iterator iterator = outputs.iterator(); iterator.hasNext();) {
                Input input = (Input)iterator.next(); 
                input.attach((ParentHost)null, (ChangeContext)null); 
            } 
            outputs = null; 
        }
    }

    /**
     * Lazily creates the output observer structures and registers against getOutputsRef.
     */
    public void addOutputObserver(CollectionListener listener) {
        if(!assertionsDisabled && !Runtime.check(listener != null))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        if(outputObservers == null)
            outputObservers = new HashMap();
        CollectionObserverSet observers = (CollectionObserverSet)outputObservers.get(this); 
        if(observers == null) {
            observers = new CollectionObserverSet(); 
            outputObservers.put(this, observers); 
        }
        observers.addObserver(getOutputsRef(), listener); 
    }

    /**
     * Drops this instance's map entry when the last output observer is removed.
     */
    public void removeOutputObserver(CollectionListener listener) {
        if(!assertionsDisabled && !Runtime.check(listener != null))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(outputObservers != null))
            throw new AssertionError();
        if(outputObservers != null) {
            CollectionObserverSet observers = (CollectionObserverSet)outputObservers.get(this); 
            if(!assertionsDisabled && !Runtime.check(observers != null))
                throw new AssertionError();
            if(observers != null) {
                observers.removeObserver(getOutputsRef(), listener); 
                if(observers.isEmpty())
                    outputObservers.remove(this);
            }
        }
    }

    /**
     * Read-only view of sends, or the immutable empty list before the first insert.
     */
    public List getSends() {
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        return sends != null ? Collections.unmodifiableList(sends) : Collections.EMPTY_LIST;
    }

    public ListRef getSendsRef() {
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        return new ListRef(this, getRegistry().getSendsKey());
    }

    public int getSendCount() {
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        return sends != null ? sends.size() : 0;
    }

    /**
     * Sends hold Input objects; valid indexes are 0 to getSendCount() - 1.
     */
    public Input getSend(int index) {
        if(!assertionsDisabled && !Runtime.check(index >= 0))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(index < getSendCount()))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        return (Input)sends.get(index);
    }

    /**
     * Asserts the node is an Input and returns -1 when the node is absent or the list was never
     * created.
     */
    public int indexOfSend(Node node) {
        if(!assertionsDisabled && !Runtime.check(node != null))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(node instanceof Input))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        return sends != null ? sends.indexOf(node) : -1;
    }

    /**
     * Overridable entry that appendSend also passes through.
     */
    public void insertSend(Input input, int index) {
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        doInsertSend(input, index); 
    }

    public final void appendSend(Input input) {
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        insertSend(input, getSendCount()); 
    }

    /**
     * Same insert order as the other lists, keyed by getSendsKey; an insert at index 0 into [x]
     * yields [new, x] and notifies (ref, 0, 1).
     */
    public void doInsertSend(Input input, int index) {
        if(!assertionsDisabled && !Runtime.check(input != null))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(sends == null || !sends.contains(input)))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(input.getParent() == null))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(index >= 0 && index <= getSendCount()))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        if(sends == null)
            sends = new ArrayList();
        recordInsert(getRegistry().getSendsKey(), this, input, index); 
        sends.add(index, input); 
        input.attach(getRegistry().getSendsKey(), this); 
        notifyAdded(input); 
        if(sendObservers != null) {
            CollectionObserverSet observers = (CollectionObserverSet)sendObservers.get(this); 
            if(observers != null){
                observers.notifyInserted(new ListRef(this, getRegistry().getSendsKey()),index, 1); 
            }
        }
    }

    /**
     * Observers hear of the removal first, then the entry is removed by index and detached.
     */
    protected void doRemoveSend(Input input, int index, boolean flag) {
        if(!assertionsDisabled && !Runtime.check(input != null))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(sends != null))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(sends.contains(input)))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(input.getParent() == this))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(index >= 0 && index < sends.size()))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(((Input)sends.get(index)).equals(input)))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        recordRemove(getRegistry().getSendsKey(), this, input, index, flag); 
        if(sendObservers != null) {
            CollectionObserverSet observers = (CollectionObserverSet)sendObservers.get(this); 
            if(observers != null){
                observers.notifyRemoved(new ListRef(this, getRegistry().getSendsKey()),index, 1); 
            }
        }
        sends.remove(index); 
        input.attach((ParentHost)null, (ChangeContext)null); 
    }

    /**
     * One clear record and one (0, size) notification, then each input is detached and the list
     * reset to null.
     */
    protected void clearSends() {
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        if(sends != null && !sends.isEmpty()) {
            recordClear(getRegistry().getSendsKey(), this); 
            if(sendObservers != null) {
                CollectionObserverSet observers = (CollectionObserverSet)sendObservers.get(this); 
                if(observers != null){
                    observers.notifyRemoved(new ListRef(this, getRegistry().getSendsKey()),0, sends.size()); 
                }
            }
            for(Iterator iterator = sends.iterator(); iterator.hasNext();) {
                Input input = (Input)iterator.next(); 
                input.attach((ParentHost)null, (ChangeContext)null); 
            } 
            sends = null; 
        }
    }

    /**
     * Lazily creates the send observer structures and registers against getSendsRef.
     */
    public void addSendObserver(CollectionListener listener) {
        if(!assertionsDisabled && !Runtime.check(listener != null))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        if(sendObservers == null)
            sendObservers = new HashMap();
        CollectionObserverSet observers = (CollectionObserverSet)sendObservers.get(this); 
        if(observers == null) {
            observers = new CollectionObserverSet(); 
            sendObservers.put(this, observers); 
        }
        observers.addObserver(getSendsRef(), listener); 
    }

    /**
     * Removes the listener and drops this instance's entry when its set becomes empty.
     */
    public void removeSendObserver(CollectionListener listener) {
        if(!assertionsDisabled && !Runtime.check(listener != null))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        if(!assertionsDisabled && !Runtime.check(sendObservers != null))
            throw new AssertionError();
        if(sendObservers != null) {
            CollectionObserverSet observers = (CollectionObserverSet)sendObservers.get(this); 
            if(!assertionsDisabled && !Runtime.check(observers != null))
                throw new AssertionError();
            if(observers != null) {
                observers.removeObserver(getSendsRef(), listener); 
                if(observers.isEmpty())
                    sendObservers.remove(this);
            }
        }
    }

    /**
     * A new EventRef under the name key; setNameFromHost records its event against this ref.
     */
    public EventRef getNameEventRef() {
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        return new EventRef(this, getRegistry().getNameKey());
    }

    /**
     * Records the string as a one-element argument array, runs the subclass hook, then commits;
     * unlike setName it uses recordEvent and commit rather than record and commitValue.
     */
    public final void setNameFromHost(String s) {
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        EditSession session = EditSession.find(this); 
        if(session != null)
            session.recordEvent(getNameEventRef(), new Object[] {
                s
            }); 
        // What actually happens to the name is decided by the subclass; nothing here touches the
        // name field directly.
        doSetName(s); 
        if(session != null)
            session.commit(); 
    }

    /**
     * Called between the event record and commit; implementations run inside that session when one
     * was found.
     */
    protected abstract void doSetName(String s);

    /**
     * EventRef under the slot event key, used by addSlot when recording.
     */
    public EventRef getSlotEventRef() {
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        return new EventRef(this, getRegistry().getSlotEventKey());
    }

    /**
     * Event route for adding a slot; it does not touch the slots list itself, unlike appendSlot,
     * and leaves placement to doAddSlot.
     */
    public final void addSlot(Slot slot) {
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        EditSession session = EditSession.find(this);
        if(session != null)
            session.recordEvent(getSlotEventRef(), new Object[] {
                slot
            }); 
        doAddSlot(slot);
        if(session != null) {
            session.commit();
        }
    }

    /**
     * Receives the slot after the event is recorded and before the session commits.
     */
    protected abstract void doAddSlot(Slot slot);

    /**
     * EventRef under the name change key, used only by setNameRelay.
     */
    public EventRef getNameChangeRef() {
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        return new EventRef(this, getRegistry().getNameChangeKey());
    }

    /**
     * Same record, delegate, commit pattern as setNameFromHost, but under the name change key and
     * handing off to doSetNameRelay.
     */
    public final void setNameRelay(String s) {
        if(!assertionsDisabled && !Runtime.check(inRuntimeThread()))
            throw new AssertionError();
        EditSession session = EditSession.find(this); 
        if(session != null){
            session.recordEvent(getNameChangeRef(), new Object[] {
                s
            }); 
        }
        doSetNameRelay(s); 
        if(session != null)
            session.commit(); 
    }

    /**
     * Runs between recordEvent and commit when a session exists.
     */
    protected abstract void doSetNameRelay(String s);


	/**
	 * Answers with the resolved owner, so it inherits getOwner's requirement that this instance be
	 * an Owner.
	 */
	@Override
	public ChangeContext getChangeContext() {
		return getOwner();
	}

	/**
	 * Answers with the global registry from Runtime, the same object getRegistry returns.
	 */
	@Override
	public ContextNode getContextNode() {
		return getRegistry();
	}

	/**
	 * Also returns getOwner(), so it shares the owner cast of that method.
	 */
	@Override
	public OwnerRef getOwnerRef() {
		return getOwner();
	}

	/**
	 * Returns the registry again, now typed as a ContextScope.
	 */
	@Override
	public ContextScope getContextScope() {
		return getRegistry();
	}

	/**
	 * Returns the result of getOwner, not a new object built from this group's name and lists.
	 */
	@Override
	public Object clone() {
		return getOwner();
	}

    /** Whether the group is out of a document's tree. */
    public boolean isDetached() {
        return getParent() == null;
    }
}
