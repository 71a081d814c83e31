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
package com.drarovan.flt.document.core.master.device;
import java.util.HashMap;
import java.util.List;

import com.drarovan.ramona.core.CopyableObject;
import com.drarovan.ramona.core.EditSession;
import com.drarovan.ramona.core.MethodCall;
import com.drarovan.ramona.core.ObjectState;

import unnamed.ChangeListener;
import unnamed.ChannelMode;
import unnamed.ContextBase;
import unnamed.ContextHandle;
import unnamed.ContextNode;
import unnamed.ContextScope;
import unnamed.CreationSource;
import unnamed.Descriptor;
import unnamed.DeviceEvent;
import unnamed.DeviceHost;
import unnamed.DeviceModel;
import unnamed.DocumentElement;
import unnamed.DocumentObject;
import unnamed.EventDispatcher;
import unnamed.Guard;
import unnamed.Inspector;
import unnamed.MoveEvent;
import unnamed.PluginState;
import unnamed.Presentation;
import unnamed.Slot;
import unnamed.Summary;

public abstract class AbstractDeviceContainer extends DocumentObject
        implements DeviceModel {

    /**
     * Static, so this map and the other static HashMaps below are shared by every instance of
     * every subclass, not held per device.
     */
    private static HashMap changeLog;
    protected ContainerOwner owner;
    protected String label = "";
    protected boolean armed2 = false;
    private static HashMap activeListeners3;
    protected boolean active = false;
    protected DeviceHost host;
    protected ChannelMode channelMode = ChannelMode.AUDIO_TO_AUDIO;
    private static HashMap bindingMap;
    protected boolean bypassed = false;
    protected boolean bypassed2 = false;
    protected boolean dirty = false;
    protected boolean flagD = false;
    protected byte mode = 0;
    private static HashMap byteBListeners;
    protected byte kind = 0;
    private static HashMap callMap;
    protected List children2;
    private static HashMap activeListeners;
    protected boolean active4 = false;
    protected boolean enabled = false;
    protected String name = "";
    protected boolean enabled2 = false;
    protected String displayName = "";
    protected String caption = "";
    /**
     * Starts as PLUGIN_MISSING and CreationSource starts as FROM_PLUGIN until a subclass or loader
     * assigns other values.
     */
    protected PluginState pluginState = PluginState.PLUGIN_MISSING;
    protected String description2 = "";
    protected boolean enabled3 = false;
    protected boolean expanded = false;
    protected boolean loaded = false;
    private static HashMap eventMap;
    private static HashMap linkListeners;
    protected CreationSource creationSource = CreationSource.FROM_PLUGIN;
    protected boolean active2 = false;
    /**
     * Placeholder text shown until a real title is assigned.
     */
    protected String windowTitle = "Computing window title...";
    /**
     * Of these dispatchers, the code here creates only deviceEvents and moveEvents, and only on
     * the first add of a listener; the others stay as the subclass sets them.
     */
    protected EventDispatcher messageEvent;
    protected EventDispatcher enabledBinding;
    protected EventDispatcher mainChildListenersUnused;
    protected EventDispatcher closingEvent;
    protected EventDispatcher positionEvents;
    protected EventDispatcher deviceEvents;
    protected EventDispatcher moveEvents;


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

    /**
     * Subclasses store the change here. Calling the hook directly skips the session bracketing, so
     * outside code should go through setNamedValue2.
     */
    protected abstract void applyNamedValue(int index, String value);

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
        if (this.deviceEvents != null) {
            this.deviceEvents.fireEvent(event);
        }
        this.publishEvent(this.getContext().deviceEventType(), this, event);
    }

    /**
     * The dispatcher is created on the first add, so a device with no listeners carries none. The
     * null check on the listener runs only with assertions enabled.
     */
    public void addDeviceListener(final ChangeListener listener) {
        assert Guard.check(listener != null);

        if (this.deviceEvents == null) {
            this.deviceEvents = new EventDispatcher();
        }
        this.deviceEvents.addListener(listener);
    }

    /**
     * deviceEvents is assigned only in addDeviceListener, so this expects at least one earlier add
     * on the same object.
     */
    public void removeDeviceListener(final ChangeListener listener) {
        assert Guard.check(listener != null);

        this.deviceEvents.removeListener(listener);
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
        if (this.moveEvents != null) {
            this.moveEvents.fireEvent(event);
        }

        this.publishEvent(this.getContext().moveEventType(), this, event);
    }

    /**
     * Lazily creates moveEvents, as addDeviceListener does for deviceEvents.
     */
    @Override
    public void addMoveListener(final ChangeListener listener) {
        assert Guard.check(listener != null);

        if (this.moveEvents == null) {
            this.moveEvents = new EventDispatcher();
        }
        this.moveEvents.addListener(listener);
    }

    /**
     * Expects addMoveListener to have run before, since moveEvents is created only there.
     */
    @Override
    public void removeMoveListener(final ChangeListener listener) {
        assert Guard.check(listener != null);

        this.moveEvents.removeListener(listener);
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
    public DocumentObject duplicateObject() {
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
