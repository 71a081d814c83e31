/*
 * Proxy for a continuous ranged parameter that links two threads: script calls on the
 * control-surface thread post ValueChangeEvents, and document-thread methods apply them to a
 * RangedValueTarget. Values flow back the other way: target change events are turned into queued
 * callbacks that update the cached raw and normalized values and notify double, integer-scaled and
 * raw observers on the control-surface thread. Take-over logic decides whether a hardware move has
 * "caught" the target value before it is written, using mHasBeenCaught and
 * mLastSetNormalizedValue. mIsSettingValue brackets this proxy's own writes, so that its echoes do
 * not clear the caught state.
 */
package com.drarovan.flt.control_surface.values;

import com.drarovan.extension.callback.DoubleValueChangedCallback;
import com.drarovan.extension.callback.IntegerValueChangedCallback;
import com.drarovan.extension.callback.ValueChangedCallback;
import com.drarovan.extension.controller.api.SettableRangedValue;
import com.drarovan.extension.controller.api.StringValue;
import com.drarovan.flt.control_surface.proxy.ControlSurfaceObject;
import com.drarovan.flt.prefs.TakeOverMode;
import com.drarovan.ramona.core.ChangeContext;

import gnu.trove.list.TDoubleList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.Assertions;
import unnamed.ControlSurface;
import unnamed.InvalidValueException;
import unnamed.MappingBank;
import unnamed.MappingOptions;
import unnamed.MathUtil;
import unnamed.TargetValue;
import unnamed.ValueChangeEvent;
import unnamed.ValueEvent;
import unnamed.ValueEventListener;
import unnamed.ValueTargets;

public abstract class AbstractRangedValueProxy extends ValueProxy implements SettableRangedValue, ValueEventListener {
    /**
     * Written only by notifyObservers on the control-surface thread; starts at 0.0, so a first raw
     * value of 0 does not notify.
     */
    private double mRawValue;
    /**
     * Cached value in [0,1], updated the same way as mRawValue and also starting at 0.0.
     */
    private double mNormalizedValue;
    private List mRawValueCallbacks;
    /**
     * Created on the first integer-scaled registration; each entry pairs a step count with its
     * callback.
     */
    private List mIntegerScaledValueObservers;
    protected final ComputedStringValue mDisplayedValue;
    /**
     * True once the control has taken over the target, after which moves are written straight
     * through; cleared by target changes, connects, disconnects and external value changes.
     */
    private boolean mHasBeenCaught;
    /**
     * True only while this proxy is writing to the target, so eventOccurred can tell its own
     * echoes from outside changes.
     */
    private boolean mIsSettingValue;
    /**
     * -1 means "no known previous position"; valid positions lie in [0,1], so the marker cannot be
     * mistaken for a real position.
     */
    private double mLastSetNormalizedValue = -1.0D;

    protected AbstractRangedValueProxy(ControlSurfaceObject surfaceObject) {
        super(surfaceObject);
        // Built through an overridable factory during construction, so a subclass override runs
        // before the subclass's own field initializers.
        mDisplayedValue = createDisplayedValue();
    }

    @Override
    public double getRaw() {
        assert Assertions.checkCondition(isControlSurfaceThread());
        checkCanGet();
        return mRawValue;
    }

    @Override
    public double get() {
        assert Assertions.checkCondition(isControlSurfaceThread());
        checkCanGet();
        return mNormalizedValue;
    }

    @Override
    public StringValue displayedValue() {
        newSince(2);
        return mDisplayedValue;
    }

    public ComputedStringValue getDisplayedValue() {
        return mDisplayedValue;
    }

    public void addValueObserver(DoubleValueChangedCallback callback) {
        this.doAddValueObserver(callback);
    }

    @Override
    protected boolean wantsToSendInitialDefaultValue() {
        // No initial default is ever sent, which is why sendDefaultValue asserts that it is never
        // reached.
        return false;
    }

    protected void sendDefaultValue(DoubleValueChangedCallback callback) {
        assert Assertions.checkCondition(false);
        assert Assertions.checkCondition(isControlSurfaceThread());
    }

    @Override
    public void addValueObserver(int steps, IntegerValueChangedCallback callback) {
        assert Assertions.checkCondition(isControlSurfaceThread());
        checkIsInitializingDriver();
        // A step count of 0 or 1 is rejected because the observer needs at least two integer
        // buckets.
        if (steps <= 1) {
            throw new InvalidValueException("Range must be > 1");
        }
        else {
            doMarkInterested();
            if (mIntegerScaledValueObservers == null) {
                mIntegerScaledValueObservers = new ArrayList(2);
            }

            mIntegerScaledValueObservers.add(new AbstractRangedValueProxy$IntegerScaledValueObserver(steps, callback));
        }
    }

    @Override
    public final void set(Number value, Number range) {
        assert Assertions.checkCondition(isControlSurfaceThread());
        if (value != null && range != null) {
            double castValue = value.doubleValue();
            double castRange = range.doubleValue();

            // Out-of-range input only warns and is then clamped below rather than rejected.
            if (castValue > castRange - 1.0D) {
                getControlSurface()
                        .warn("Value must be <= range - 1. Setting value to range - 1");
            }

            if (castValue < 0.0D) {
                getControlSurface().warn("Value must be >= 0. Setting value to 0");
            }

            castValue = MathUtil.clamp(castValue, 0.0D, (castRange) - 1.0D);
            assert Assertions.checkCondition(value != null);
            assert Assertions.checkCondition(range != null);
            // Maps the clamped step onto [0,1]: set(3, 5) gives 3 * 1/4 = 0.75, and set(12, 10)
            // warns and clamps to 9, giving 1.0. When range is under 2 the factor is 1, so a range
            // of 1 clamps to 0.
            double normalizedValue = castValue * (castRange >= 2.0D ? 1.0D / (castRange - 1.0D) : 1.0D);
            assert Assertions.checkCondition(normalizedValue >= 0.0D && normalizedValue <= 1.0D);
            setNormalizedValue(normalizedValue, shouldSetImmediately());
        }
        else {
            throw new InvalidValueException("Cannot provide null for value or resolution");
        }
    }

    @Override
    public final void set(double value) {
        assert Assertions.checkCondition(isControlSurfaceThread());
        inRange(value, 0.0D, 1.0D, "value");
        setNormalizedValue(value, shouldSetImmediately());
    }

    void markAsNotCaught() {
        assert Assertions.checkCondition(isDocumentThread());
        mHasBeenCaught = false;
    }

    private boolean shouldSetImmediately() {
        ControlSurface driver = getControlSurface();
        // Take-over is bypassed only when the settings are enabled and the transport is stopped;
        // with the settings disabled this is always false.
        return driver.getSettings().isEnabled() ? !driver.getTransport().isPlaying() : false;
    }

    @Override
    public void setImmediately(double value) {
        assert Assertions.checkCondition(isControlSurfaceThread());
        newSince(4);
        inRange(value, 0.0D, 1.0D, "value");
        this.setNormalizedValue(value, true);
    }

    private void setNormalizedValue(double normalizedValue, boolean setsImmediately) {
        assert Assertions.checkCondition(isControlSurfaceThread());
        assert Assertions.checkCondition(normalizedValue >= 0.0D && normalizedValue <= 1.0D);
        // The value is not applied here; the event carries the immediate flag and touch id for the
        // document-thread handling.
        this.postEvent(new ValueChangeEvent(this, normalizedValue, setsImmediately, getTouchId()));
    }

    protected int getTouchId() {
        assert Assertions.checkCondition(isControlSurfaceThread());
        // The base proxy always reports touch id 0; subclasses can supply their own.
        return 0;
    }

    /**
     * Unless already caught or in IMMEDIATE mode, the target is written only if the control's path
     * crosses or comes near the current value. That path runs from the last position to the first
     * intermediate value (or to toValue), through each intermediate pair, and then on to toValue.
     * For example, with last 0.2, current 0.5 and toValue 0.6, the span [0.2,0.6] contains 0.5, so
     * the proxy catches and writes 0.6.
     */
    public void doSetNormalizedValueWithTakeOver(double toValue, TakeOverMode takeOver, TDoubleList intermediateValues) {
        assert Assertions.checkCondition(isDocumentThread());
        assert Assertions.checkCondition(toValue >= 0.0D && toValue <= 1.0D);
        assert Assertions.checkCondition(takeOver != null);
        RangedValueTarget target = (RangedValueTarget)getTarget();
        if (target != null && target.isSettable()) {
            if (!mHasBeenCaught && takeOver != TakeOverMode.IMMEDIATE) {
                assert Assertions.checkCondition(!mHasBeenCaught);
                assert Assertions.checkCondition(takeOver != TakeOverMode.IMMEDIATE);
                double currentValue = ((RangedValueTarget)getTarget()).getCurrentNormalizedValue();
                boolean isCaught = false;
                // On the first move after a reset there is no starting point, so only the
                // intermediate segments can catch.
                if (mLastSetNormalizedValue != -1.0D) {
                    double nextToValue = intermediateValues != null ? intermediateValues.get(0) : toValue;
                    isCaught = shouldBeCaughtByMovement(mLastSetNormalizedValue, nextToValue, currentValue,takeOver);
                }

                if (!isCaught && intermediateValues != null) {
                    int i = 0;
                    while(!isCaught && i < intermediateValues.size() - 1) {
                        isCaught = shouldBeCaughtByMovement(intermediateValues.get(i), intermediateValues.get(i + 1), currentValue, takeOver);
                        ++i;
                    }

                    if (!isCaught) {
                        isCaught = shouldBeCaughtByMovement(intermediateValues.get(intermediateValues.size() - 1), toValue, currentValue, takeOver);
                    }
                }

                if (isCaught) {
                    this.doSetNormalizedValueImmediately(toValue);
                }
                else {
                    // The target is left untouched, but the position is remembered so the next
                    // move is tested from where the control now sits.
                    mLastSetNormalizedValue = toValue;
                }
            }
            else {
                // Already caught, or take-over disabled: the value is written directly.
                this.doSetNormalizedValueImmediately(toValue);
            }

        }
    }

    /**
     * A move catches when the current value lies between its endpoints. In CATCH_OR_OPPOSITE mode
     * it also catches when moving away: from 0.4 to 0.5 with current 0.2, the signs are -1 and +1,
     * so it catches. A zero-length move (from == to) always catches there unless current equals
     * from. Other modes instead accept a current value within 0.05 of either endpoint, so 0.4→0.5
     * with current 0.53 catches.
     */
    private static boolean shouldBeCaughtByMovement(double fromNormalizedValue, double toNormalizedValue, double currentValue, TakeOverMode takeOver) {
        assert Assertions.checkCondition(fromNormalizedValue >= 0.0D && fromNormalizedValue <= 1.0D);
        assert Assertions.checkCondition(toNormalizedValue >= 0.0D && toNormalizedValue <= 1.0D);
        assert Assertions.checkCondition(currentValue >= 0.0D && currentValue <= 1.0D);
        assert Assertions.checkCondition(takeOver != null);
        double minimum = Math.min(fromNormalizedValue, toNormalizedValue);
        double maximum = Math.max(fromNormalizedValue, toNormalizedValue);
        if (currentValue >= minimum && currentValue <= maximum) {
            return true;
        }
        else if (takeOver == TakeOverMode.CATCH_OR_OPPOSITE) {
            if (Math.signum(currentValue - fromNormalizedValue) != Math.signum(toNormalizedValue - fromNormalizedValue)) {
                return true;
            }
        }
        else if (isValueCloseEnoughForTakeOver(fromNormalizedValue, currentValue) || isValueCloseEnoughForTakeOver(toNormalizedValue, currentValue)) {
            return true;
        }

        return false;
    }

    private static boolean isValueCloseEnoughForTakeOver(double expected, double actual) {
        // The tolerance is in normalized units, meaning 5% of the full range.
        return Math.abs(expected - actual) <= 0.05D;
    }

    public void doSetNormalizedValueImmediately(double toValue) {
        assert Assertions.checkCondition(isDocumentThread());
        assert Assertions.checkCondition(toValue >= 0.0D && toValue <= 1.0D);
        RangedValueTarget target = (RangedValueTarget)getTarget();
        if (target != null && target.isSettable()) {
            // Converts through the target's mapping to a raw value, then marks the proxy as caught
            // so later moves skip the take-over test.
            setCurrentValue(normalizedValueToValue(toValue));
            mLastSetNormalizedValue = toValue;
            mHasBeenCaught = true;
        }
    }

    @Override
    protected void targetChanged() {
        super.targetChanged();
        // Any new target starts uncaught, so the control must catch it again.
        this.markAsNotCaught();
    }

    @Override
    public final void inc(Number inc, Number range) {
        assert Assertions.checkCondition(isControlSurfaceThread());
        if (inc == null) {
            throw new InvalidValueException("increment cannot be null");
        }
        else if (range == null) {
            throw new InvalidValueException("range cannot be null");
        }
        else if (range.doubleValue() <= 1.0D) {
            throw new InvalidValueException("range must be > 1");
        }
        else {
            // Converts steps to a normalized delta: inc(1, 11) gives 1/10 = 0.1.
            this.incNormalized(inc.doubleValue() / (range.doubleValue() - 1.0D));
        }
    }

    @Override
    public void inc(double increment) {
        assert Assertions.checkCondition(isControlSurfaceThread());
        inRange(increment, -1.0D, 1.0D, "increment");
        newSince(2);
        this.incNormalized(increment);
    }

    public void incNormalized(double increment) {
        assert Assertions.checkCondition(isControlSurfaceThread());
        assert Assertions.checkCondition(increment >= -1.0D && increment <= 1.0D);
        // Uses the three-argument event constructor, unlike the set path, which also passes the
        // immediate flag.
        this.postEvent(new ValueChangeEvent(this, increment, this.getTouchId()));
    }

    public boolean isMappable() {
        return false;
    }

    public boolean addMapping(MappingBank target, boolean laxMatch, ChangeContext ctx, MappingOptions filter) {
        assert Assertions.checkCondition(this.isMappable());
        // The base class is not mappable, so this assert always fails when assertions are enabled,
        // and the method returns false otherwise.
        return false;
    }

    @Override
    public void addRawValueObserver(DoubleValueChangedCallback callback) {
        assert Assertions.checkCondition(isControlSurfaceThread());
        notNull(callback, "callback");
        checkIsInitializingDriver();
        doMarkInterested();
        if (mRawValueCallbacks == null) {
            mRawValueCallbacks = new ArrayList(2);
        }

        mRawValueCallbacks.add(callback);
    }

    @Override
    public void setRaw(double value) {
        assert Assertions.checkCondition(isControlSurfaceThread());
        // Deferred to the document thread; the only adjustment applied is validateRawValue.
        this.exec(() -> doSetRaw(value));
    }

    private void doSetRaw(double value) {
        assert Assertions.checkCondition(isDocumentThread());
        RangedValueTarget target = (RangedValueTarget)getTarget();
        if (target != null && target.isSettable()) {
            // A missing or read-only target makes the call do nothing, with no error.
            setCurrentValue(validateRawValue(value));
        }

    }

    @Override
    public void incRaw(double value) {
        this.exec(() -> doIncRaw(value));
    }

    private void doIncRaw(double value) {
        assert Assertions.checkCondition(isDocumentThread());
        RangedValueTarget target = (RangedValueTarget)getTarget();
        if (target != null && target.isSettable()) {
            // The current value is read when the task runs, so several queued incRaw calls add up
            // instead of overwriting each other.
            double currentValue = getCurrentValue();
            setCurrentValue(validateRawValue(currentValue + value));
        }

    }

    protected double validateRawValue(double value) {
        // Identity in the base class; subclasses can clamp or round raw input here.
        return value;
    }

    public void connectToTarget(RangedValueTarget target) {
        assert Assertions.checkCondition(isDocumentThread());
        assert Assertions.checkCondition(target != null);
        assert Assertions.checkCondition(isInterested());
        assert Assertions.checkCondition(isActiveOnDocumentThread());
        // The listener is attached before the initial sync, so the current value is pushed now and
        // later changes arrive as events.
        getTargetValue(target).addListener(this);
        updateValueFromTarget();
        this.markAsNotCaught();
    }

    public void disconnectFromTarget(RangedValueTarget target) {
        assert Assertions.checkCondition(isDocumentThread());
        assert Assertions.checkCondition(target != null);
        this.getTargetValue(target).removeListener(this);
        // Queues 0/0 so observers see the value reset when the target goes away.
        queueNotifyObservers(0.0D, 0.0D);
        if (mDisplayedValue.isInterested()) {
            mDisplayedValue.unassign();
        }

        this.markAsNotCaught();
    }

    protected TargetValue getTargetValue(RangedValueTarget target) {
        assert Assertions.checkCondition(isDocumentThread());
        return target.getValue();
    }

    public void eventOccurred(ValueEvent event) {
        assert Assertions.checkCondition(isDocumentThread());
        assert Assertions.checkCondition(getTarget() != null);
        assert Assertions.checkCondition(isInterested());
        assert Assertions.checkCondition(ValueTargets.isSameSource(event.getSource(), getTargetValue((RangedValueTarget)getTarget())));
        this.updateValueFromTarget();
        // Echoes of this proxy's own writes keep the caught state; any other change to the target
        // forces the control to catch again.
        if (!mIsSettingValue) {
            this.markAsNotCaught();
        }

    }

    private void updateValueFromTarget() {
        assert Assertions.checkCondition(isDocumentThread());
        assert Assertions.checkCondition(getTarget() != null);
        double currentValue = getCurrentValue();
        // The display string is built only when someone observes it; it is computed here and
        // applied on the control-surface thread.
        if (mDisplayedValue.isInterested()) {
            ControlSurfaceString displayString = createControlSurfaceString(currentValue);
            assert Assertions.checkCondition(displayString != null);
            queueCallback(mDisplayedValue, () -> mDisplayedValue.setValue(displayString));
        }
        queueNotifyObserversRaw(currentValue);

    }

    protected ComputedStringValue createDisplayedValue() {
        return new ComputedStringValue(this);
    }

    protected ControlSurfaceString createControlSurfaceString(double value) {
        assert Assertions.checkCondition(isDocumentThread());
        assert Assertions.checkCondition(getTarget() != null);
        return ((RangedValueTarget)this.getTarget()).createControlSurfaceStringForValue(value);
    }

    protected double getCurrentValue() {
        assert Assertions.checkCondition(isDocumentThread());
        assert Assertions.checkCondition(getTarget() != null);
        return ((RangedValueTarget)this.getTarget()).getCurrentValue();
    }

    protected void setCurrentValue(double value) {
        assert Assertions.checkCondition(isDocumentThread());
        assert Assertions.checkCondition(getTarget() != null);
        assert Assertions.checkCondition(((RangedValueTarget)this.getTarget()).isSettable());
        assert Assertions.checkCondition(!mIsSettingValue);
        // The write is bracketed so the event it triggers is recognized as an echo, and so
        // endSettingValue can raise a popup.
        this.beginSettingValue();
        ((RangedValueTarget)this.getTarget()).setCurrentValue(value);
        this.endSettingValue();
    }

    protected double valueToNormalizedValue(double value) {
        assert Assertions.checkCondition(isDocumentThread());
        assert Assertions.checkCondition(getTarget() != null);
        return ((RangedValueTarget)this.getTarget()).valueToNormalizedValue(value);
    }

    protected double normalizedValueToValue(double normalized) {
        assert Assertions.checkCondition(isDocumentThread());
        assert Assertions.checkCondition(getTarget() != null);
        return ((RangedValueTarget)this.getTarget()).normalizedValueToValue(normalized);
    }

    public void doIncNormalized(double increment) {
        assert Assertions.checkCondition(isDocumentThread());
        assert Assertions.checkCondition(!mIsSettingValue);
        RangedValueTarget target = (RangedValueTarget)getTarget();
        if (target != null && target.isSettable()) {
            this.beginSettingValue();
            // Increments through the target's own normalized stepping, bracketed like
            // setCurrentValue.
            target.incrementNormalized(increment);
            this.endSettingValue();
        }

    }

    private void beginSettingValue() {
        assert Assertions.checkCondition(isDocumentThread());
        assert Assertions.checkCondition(!mIsSettingValue);
        mIsSettingValue = true;
    }

    private void endSettingValue() {
        assert Assertions.checkCondition(isDocumentThread());
        assert Assertions.checkCondition(mIsSettingValue);
        assert Assertions.checkCondition(getTarget() != null);
        assert Assertions.checkCondition(((RangedValueTarget)getTarget()).isSettable());
        mIsSettingValue = false;
        // Every write made through this proxy can raise a popup, but only if the target asks for
        // one.
        if (((RangedValueTarget)getTarget()).shouldShowPopupNotifications()) {
            this.doShowPopupNotification();
        }

    }

    public void showPopupNotification() {
        assert Assertions.checkCondition(isDocumentThread());
        RangedValueTarget target = (RangedValueTarget)getTarget();
        if (target != null && target.isSettable() && target.shouldShowPopupNotifications()) {
            this.doShowPopupNotification();
        }

    }

    private void doShowPopupNotification() {
        RangedValueTarget rangedValueTarget = (RangedValueTarget)getTarget();
        assert Assertions.checkCondition(isDocumentThread());
        assert Assertions.checkCondition(rangedValueTarget != null);
        assert Assertions.checkCondition(rangedValueTarget.isSettable());
        assert Assertions.checkCondition(rangedValueTarget.shouldShowPopupNotifications());
        String title = rangedValueTarget.getPopupNotificationName();
        String valueString = rangedValueTarget.getPopupNotificationValueText();
        // The value text is passed first and the title second.
        getControlSurface().showPopupNotification(valueString, title);
    }

    private final void queueNotifyObserversRaw(double rawValue) {
        double normalizedValue = this.valueToNormalizedValue(rawValue);
        this.queueNotifyObservers(rawValue, normalizedValue);
    }

    private void queueNotifyObservers(double rawValue, double normalizedValue) {
        assert Assertions.checkCondition(isDocumentThread());
        assert Assertions.checkCondition(normalizedValue >= 0.0D && normalizedValue <= 1.0D);
        // The target is read here on the document thread, and the cache and observers are updated
        // later on the control-surface thread.
        queueCallback(this, () -> notifyObservers(rawValue, normalizedValue));
    }

    private void notifyObservers(double rawValue, double normalizedValue) {
        assert Assertions.checkCondition(isControlSurfaceThread());
        assert Assertions.checkCondition(isInterested());
        assert Assertions.checkCondition(normalizedValue >= 0.0D && normalizedValue <= 1.0D);
        // The cache is updated before any callback runs, so get and getRaw inside a callback
        // already return the new values.
        double oldRawValue = mRawValue;
        double oldNormalizedValue = mNormalizedValue;
        mRawValue = rawValue;
        mNormalizedValue = normalizedValue;
        // Normalized observers fire only on an actual change in the normalized value.
        if (normalizedValue != oldNormalizedValue) {
            if (mObservers != null) {
                Iterator it = mObservers.iterator();
                while(it.hasNext()) {
                    ((DoubleValueChangedCallback)it.next()).valueChanged(normalizedValue);
                }
            }

            if (mIntegerScaledValueObservers != null) {
                for(Object entry : mIntegerScaledValueObservers) {
                    AbstractRangedValueProxy$IntegerScaledValueObserver observer = (AbstractRangedValueProxy$IntegerScaledValueObserver)entry;
                    IntegerValueChangedCallback callback = observer.mCallback;
                    int range = observer.mRange;
                    // Splits [0,1] into range buckets: with range 4, 0.6 gives round(1.9) = 2; 1.0
                    // gives round(3.5) = 4, which is clamped to 3; and 0 gives round(-0.5) = 0.
                    int valueInRange = Math.round((float)normalizedValue * (float)range - 0.5F);
                    valueInRange = MathUtil.clamp(valueInRange, 0, range - 1);
                    callback.valueChanged(valueInRange);
                }
            }
        }

        // Raw observers are checked separately, so a raw change that leaves the normalized value
        // unchanged still notifies them.
        if (rawValue != oldRawValue && mRawValueCallbacks != null) {
            Iterator it = mRawValueCallbacks.iterator();

            while(it.hasNext()) {
                ((DoubleValueChangedCallback)it.next()).valueChanged(rawValue);
            }
        }

    }

    public void doTouch(boolean isTouching) {
        // No-op in the base class; only the thread assert runs.
        assert Assertions.checkCondition(isDocumentThread());
    }

    @Override
    protected void sendDefaultValue(ValueChangedCallback callback) {
        // The untyped bridges below cast to the concrete types; a wrong type fails with
        // ClassCastException.
        sendDefaultValue((DoubleValueChangedCallback) callback);
    }
    @Override
    public void addValueObserver(ValueChangedCallback callback) {
        addValueObserver((DoubleValueChangedCallback) callback);
    }
    @Override
    public void disconnectFromTarget(Object target) {
        disconnectFromTarget((RangedValueTarget) target);
    }
    @Override
    public void connectToTarget(Object target) {
        connectToTarget((RangedValueTarget) target);
    }
    @Override
    public void eventOccurred(Object event) {
        eventOccurred((ValueEvent) event);
    }
}
