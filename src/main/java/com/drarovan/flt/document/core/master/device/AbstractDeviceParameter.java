/*
 * Holds a device parameter's target value and enabled flag and publishes each change to them. Both
 * setters follow one sequence: compare with the current value, record the change through the
 * inherited recordChange or recordFlagChange, store the new value, run an overridable hook, then
 * notify the listeners registered for this instance. Listeners live in two static maps keyed by
 * instance and shared by all parameters. Property keys for references, records and events come
 * from getContext, which in this class throws IllegalStateException unless a subclass overrides
 * it.
 */
package com.drarovan.flt.document.core.master.device;

import java.util.HashMap;

import unnamed.ParameterElement;
import unnamed.TargetValue;

public abstract class AbstractDeviceParameter extends DeviceNode implements ParameterElement {
    /**
     * Per-instance listeners for the enabled flag, null until the first addEnabledListener call;
     * an entry is removed once its ChangeSupport has no listeners left.
     */
    private static HashMap<AbstractDeviceParameter, unnamed.ChangeSupport> enabledListeners;
    protected boolean enabled = true;
    private static HashMap<AbstractDeviceParameter, unnamed.ChangeSupport> valueListeners;
    protected ParameterTarget target;
    // set while clearTarget/resetTarget remove the target
    protected boolean notifying;

    protected AbstractDeviceParameter() {}

    protected final void initDefaults() {}

    public abstract DeviceModel getParentDevice();

    public ParameterContext getContext() {
        throw new IllegalStateException();
    }

    public ParameterTarget getTarget() {
        assert unnamed.Guard.check( isAccessible() );
        return target;
    }

    public com.drarovan.ramona.core.ObjectValueRef createReference() {
        assert unnamed.Guard.check( isAccessible() );
        return new com.drarovan.ramona.core.ObjectValueRef( this, getContext().targetProperty() );
    }

    /**
     * Path used by clearTarget; it forwards to applyTarget, and both are protected and non-final,
     * so an override of either also sees clearTarget's null.
     */
    protected void setTargetValue(TargetValue value) {
        assert unnamed.Guard.check( isAccessible() );
        applyTarget(value);
    }

    /**
     * Narrows the generic TargetValue to ParameterTarget; null passes the assertion and the cast
     * and reaches setTarget as a removal.
     */
    protected void applyTarget(TargetValue value) {
        assert unnamed.Guard.check( isAccessible() );
        assert unnamed.Guard.check( (value == null || (value instanceof ParameterTarget)) );
        assert unnamed.Guard.check( isAccessible() );
        setTarget(((ParameterTarget)(value)));
    }

    protected void setTarget(ParameterTarget target) {
        assert unnamed.Guard.check( (target == null || (target instanceof ParameterTarget)) );
        assert unnamed.Guard.check( isAccessible() );
        // Also true when a set target is replaced by null, because equals(null) is false; e.g.
        // target A cleared: the change is recorded, null is stored, adoption is skipped, listeners
        // get (null, A), then A is detached. Null to null does nothing.
        if (((this.target == null && target != null) || (this.target != null && !(this.target.equals(target))))) {
            // Recorded before the field changes; the last argument is false while notifying is set
            // and true otherwise.
            recordChange( getContext().targetProperty(), this, target, !(notifying) );
            ParameterTarget _oldValue = this.target;
            this.target = target;
            if (target != null) {
                target.setParent( getContext().targetProperty(), this);
                adoptChild(target);
            }
            // The field already holds the new target here, so overrides see the new value through
            // the field and the old one through the argument.
            onTargetChanged(_oldValue);
            if (valueListeners!= null) {
                unnamed.ChangeSupport support = (unnamed.ChangeSupport)(valueListeners.get(this));
                if (support!= null) {
                    support.fireValueChanged( new com.drarovan.ramona.core.ObjectValueRef( this, getContext().targetProperty() ), target, _oldValue);
                }
            }
            // The old target is detached last, so the hook and listeners still see it with its
            // parent set.
            if (_oldValue != null) {
                _oldValue.setParent( ((unnamed.ParentHost)(null)), ((com.drarovan.ramona.core.ChangeContext)(null)));
            }
        }
    }

    protected void onTargetChanged(ParameterTarget oldItem) {
        assert unnamed.Guard.check( isAccessible() );
    }

    /**
     * Does nothing when no target is set; otherwise routes the removal through setTargetValue with
     * notifying raised around the call.
     */
    public final void clearTarget() {
        assert unnamed.Guard.check( !(notifying) );
        if ((target != null)) {
            notifying = true;
            setTargetValue(null);
            notifying = false;
        }
    }

    /**
     * Same as clearTarget but calls setTarget directly, bypassing setTargetValue and applyTarget.
     */
    public final void resetTarget() {
        assert unnamed.Guard.check( !(notifying) );
        if ((target != null)) {
            notifying = true;
            setTarget(null);
            notifying = false;
        }
    }

    public void addValueListener(unnamed.ChangeListener listener) {
        assert unnamed.Guard.check( (listener != null) );
        assert unnamed.Guard.check( isAccessible() );
        if ((valueListeners == null)) {
            valueListeners = new HashMap<AbstractDeviceParameter, unnamed.ChangeSupport>();
        }
        unnamed.ChangeSupport support = (unnamed.ChangeSupport)(valueListeners.get(this));
        if ((support == null)) {
            support = new unnamed.ChangeSupport();
            valueListeners.put(this, support);
        }
        support.addListener(listener);
    }

    public void removeValueListener(unnamed.ChangeListener listener) {
        assert unnamed.Guard.check( (listener != null) );
        assert unnamed.Guard.check( isAccessible() );
        assert unnamed.Guard.check( (valueListeners != null) );
        if ((valueListeners != null)) {
            unnamed.ChangeSupport support = (unnamed.ChangeSupport)(valueListeners.get(this));
            assert unnamed.Guard.check( (support != null) );
            if ((support != null)) {
                support.removeListener(listener);
                // Dropping the last listener deletes the entry; e.g. two listeners added and one
                // removed leave the entry with a count of 1, removing the second deletes it, and a
                // later add builds a new ChangeSupport.
                if (((support.getListenerCount() == 0))) {
                    valueListeners.remove(this);
                }
            }}
    }

    @Override
    public com.drarovan.ramona.core.BoolValueRef createEnabledReference() {
        assert unnamed.Guard.check( isAccessible() );
        return new com.drarovan.ramona.core.BoolValueRef( this, getContext().enabledProperty() );
    }

    public boolean isEnabled() {
        assert unnamed.Guard.check( isAccessible() );
        return enabled;
    }

    /**
     * When an EditSession is found for this parameter, the new value is recorded against the
     * enabled reference before it is applied and the session is ended after; without one the flag
     * is applied directly.
     */
    public final void setEnabled(boolean enabled) {
        assert unnamed.Guard.check( isAccessible() );
        com.drarovan.ramona.core.EditSession session = com.drarovan.ramona.core.EditSession.find(this);
        if ((session != null)) {
            session.recordValue(createEnabledReference(), Boolean.valueOf(enabled));
        }
        setEnabledBase(enabled);
        if ((session != null)) {
            session.end();
        }
    }

    protected void setEnabledBase(boolean enabled) {
        assert unnamed.Guard.check( isAccessible() );
        applyEnabled(enabled);
    }

    protected void applyEnabled(boolean enabled) {
        assert unnamed.Guard.check( isAccessible() );
        // Setting the current value returns early, so nothing is recorded and no listener fires.
        if ((enabled != this.enabled)) {
            recordFlagChange( getContext().enabledProperty(), this, enabled );
            boolean _oldValue = this.enabled;
            this.enabled = enabled;
            onEnabledChanged(_oldValue);
            if (enabledListeners!= null) {
                unnamed.ChangeSupport support = (unnamed.ChangeSupport)(enabledListeners.get(this));
                if (support!= null) {
                    support.fireValueChanged( createEnabledReference(), enabled, _oldValue);
                }
            }
        }
    }

    protected void onEnabledChanged(boolean oldItem) {
        assert unnamed.Guard.check( isAccessible() );
    }

    public void addEnabledListener(unnamed.ChangeListener listener) {
        assert unnamed.Guard.check( (listener != null) );
        assert unnamed.Guard.check( isAccessible() );
        if ((enabledListeners == null)) {
            enabledListeners = new HashMap<AbstractDeviceParameter, unnamed.ChangeSupport>();
        }
        unnamed.ChangeSupport support = (unnamed.ChangeSupport)(enabledListeners.get(this));
        if ((support == null)) {
            support = new unnamed.ChangeSupport();
            enabledListeners.put(this, support);
        }
        support.addListener(listener);
    }

    public void removeEnabledListener(unnamed.ChangeListener listener) {
        assert unnamed.Guard.check( isAccessible() );
        assert unnamed.Guard.check( (enabledListeners != null) );
        if ((enabledListeners != null)) {
            unnamed.ChangeSupport support = (unnamed.ChangeSupport)(enabledListeners.get(this));
            assert unnamed.Guard.check( (support != null) );
            if ((support != null)) {
                support.removeListener(listener);
                if (((support.getListenerCount() == 0))) {
                    enabledListeners.remove(this);
                }
            }}
    }

    /**
     * The element, context node and context scope views resolve to getContext; the parent element,
     * owner node and change context resolve to getParentDevice.
     */
    @Override
    public ElementContext getElementContext() {
        return getContext();
    }

    @Override
    public DeviceNode getParentElement() {
        return getParentDevice();
    }

    @Override
    public unnamed.ContextNode getContextNode() {
        return getContext();
    }

    @Override
    public com.drarovan.ramona.core.DocumentNode getOwnerNode() {
        return getParentDevice();
    }

    @Override
    public com.drarovan.ramona.core.ChangeContext getChangeContext() {
        return getParentDevice();
    }

    @Override
    public unnamed.ContextScope getContextScope() {
        return getContext();
    }

    @Override
    public Object clone() {
        return getParentDevice();
    }
}
