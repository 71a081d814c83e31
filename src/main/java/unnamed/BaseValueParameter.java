/*
 * Holds one stored Value for a parameter and exposes many public final operations, each of which
 * either dispatches a Message or runs a local handler. For every operation X, the subclass
 * supplies getXMessage(). A non-null result goes to sendX, which calls dispatch with the matching
 * getContext().opX() operation, this parameter and the arguments boxed into an Object array. A
 * null result calls the abstract local variant instead. Within this class, the stored value is
 * changed through setValue, which records the change, runs the onValueChanged hook and notifies
 * listeners kept in a static map shared by all instances. Host and context are looked up through
 * Guard.getCurrent() on every call rather than stored.
 */
package unnamed;

import java.util.HashMap;
import com.drarovan.ramona.core.ChangeContext;
import com.drarovan.ramona.core.HostKey;
import com.drarovan.ramona.core.ObjectValueRef;
import com.drarovan.ramona.protocol.Message;

/**
 * Subclasses supply each getXMessage hook and each local handler. The public operations are final,
 * so routing can be changed only through those hooks or by overriding the protected sendX methods.
 */
public abstract class BaseValueParameter extends ParameterBase implements ValueTarget {

  protected BaseValueParameter() {}

  /**
   * Final and empty, so subclasses cannot give it a body of their own; nothing in this class calls
   * it.
   */
  protected final void initialize() {}

  /**
   * Casts this to Host before asking the current context to resolve it. A subclass that is not a
   * Host therefore fails here with ClassCastException, and the resolved result is cast back to
   * Host as well.
   */
  public Host getHost() {
    return (Host) Guard.getCurrent().resolve((Host) this);
  }

  /**
   * Nothing is cached: each call returns whatever Guard.getCurrent() yields at that moment, so the
   * result follows the context that is current when the call is made.
   */
  public Context getContext() {
    return Guard.getCurrent();
  }

  public Value getValue() {
    // Guard.check sits inside an assert statement, so this context check runs only when assertions
    // are enabled. With assertions off, the field is returned with no check at all; the same holds
    // for every such assertion in this class.
    assert Guard.check(isInContext());
    return value;
  }

  /**
   * Builds a new ObjectValueRef on every call, pairing this parameter with the version the current
   * context reports at that moment; no ref is kept or reused.
   */
  public ObjectValueRef getHandle() {
    assert Guard.check(isInContext());
    return new ObjectValueRef(this, getContext().getVersion());
  }

  /**
   * Delegates straight to validateAndSetValue, so change detection, recording and listener
   * notification all come from setValue.
   */
  protected void setValueFromObject(RawValue newValue) {
    assert Guard.check(isInContext());
    validateAndSetValue(newValue);
  }

  protected void validateAndSetValue(RawValue newValue) {
    assert Guard.check(isInContext());
    // A non-null argument that is not a Value trips this assertion. With assertions off, the cast
    // on the call below throws ClassCastException instead, while null passes the cast and reaches
    // setValue.
    assert Guard.check(newValue == null || (newValue instanceof Value));
    assert Guard.check(isInContext());
    setValue((Value) newValue);
  }

  /**
   * Acts only on a real change: null to non-null, or a non-null current value whose equals rejects
   * newValue. Under the usual equals contract, the second case includes non-null to null. Setting
   * null over null, or a value equal to the current one, returns without recording, calling the
   * hook or notifying anyone.
   */
  protected void setValue(Value newValue) {
    assert Guard.check((newValue == null) || (newValue instanceof Value));
    assert Guard.check(isInContext());

    // Worked case: with value A and a newValue equal to A, both sides of the condition are false
    // and nothing happens. With value A and newValue B, the right side is true and the whole block
    // runs. With value null and newValue null, neither side holds.
    if(((this.value == null) && (newValue != null)) || ((this.value != null) && !this.value.equals(newValue))) {
      // recordChange runs before the field is assigned, so this.value still holds the old value
      // while it runs. It receives the version the context reports now, this parameter and the new
      // value.
      recordChange(getContext().getVersion(), this, newValue, false);
      // The replaced value is kept in a local so both the hook and the listeners can be told what
      // was overwritten.
      Value oldValue = this.value;
      this.value = newValue;
      // The subclass hook runs after the field already holds the new value and before any listener
      // hears of the change.
      onValueChanged(oldValue);
      // observers is created lazily by addListener, so it stays null until some instance registers
      // a listener; in that state no notification is attempted.
      if(observers != null) {
        // The map is keyed by parameter instance, so only listeners added to this parameter are
        // fired. The ref passed to them carries the context version read at this point, after
        // recordChange has run.
        ChangeSupport b = (ChangeSupport)observers.get(this);
        if(b != null) {
          b.fireValueChanged(new ObjectValueRef(this, getContext().getVersion()), newValue, oldValue);
        }
      }
    }

  }

  /**
   * Empty hook apart from the context assertion. setValue calls it only after a real change, with
   * this.value already updated and the previous value passed in.
   */
  protected void onValueChanged(Value oldValue) {
    assert Guard.check(isInContext());
  }

  /**
   * Creates the shared map on first use, then one ChangeSupport per parameter on its first
   * registration; later calls reuse that ChangeSupport. Whether adding the same listener twice
   * registers it twice is decided by ChangeSupport.addListener.
   */
  public void addListener(ChangeListener l) {
    assert Guard.check(l != null);
    assert Guard.check(isInContext());
    if(observers == null) {
      // Raw HashMap with no type arguments, which is why each get in this class casts its result
      // to ChangeSupport.
      observers = new HashMap();
    }

    ChangeSupport b = (ChangeSupport)observers.get(this);
    if(b == null) {
      b = new ChangeSupport();
      observers.put(this, b);
    }

    b.addListener(l);
  }

  /**
   * Removing a listener from a parameter that has none trips the assertions when they are enabled.
   * With assertions off, the null checks below turn the call into a no-op.
   */
  public void removeListener(ChangeListener l) {
    assert Guard.check(l != null);
    assert Guard.check(isInContext());
    assert Guard.check(observers != null);

    if(observers != null) {
      ChangeSupport b = (ChangeSupport)observers.get(this);
      assert Guard.check(b != null);
      if(b != null) {
        b.removeListener(l);
        // When the last listener is gone, the parameter's entry is removed. setValue then finds no
        // ChangeSupport and skips notification, and a later addListener builds a fresh one. The
        // map itself is kept even when empty.
        if(b.getListenerCount() == 0) {
          observers.remove(this);
        }
      }
    }

  }

  /**
   * Exactly one branch runs: a non-null message from getActivateMessage goes to sendActivate, and
   * otherwise activateLocal does the work. The hook is consulted anew on every call, so the route
   * can differ from call to call.
   */
  public final void activate() {

    assert Guard.check(isInContext());
    Message message = this.getActivateMessage();
    if(message != null) {
      sendActivate(message);
    } else {
      activateLocal();
    }

  }

  /**
   * activate calls this only when getActivateMessage has returned null.
   */
  protected abstract void activateLocal();

  /**
   * Dispatches with a null argument array rather than an empty one, together with the current
   * context's opActivate() operation and this parameter as the target.
   */
  protected void sendActivate(Message message) {

    assert Guard.check(isInContext());
    assert Guard.check(message != null);
    message.dispatch(getContext().opActivate(), this, null);

  }
  /**
   * Return non-null to send activation as a dispatched message, or null to have activateLocal
   * handle it.
   */
  protected abstract Message getActivateMessage();

  /**
   * Same routing as activate: a non-null getResetMessage result is dispatched through sendReset,
   * and otherwise resetLocal runs.
   */
  public final void reset() {

    assert Guard.check(isInContext());

    Message message = this.getResetMessage();
    if(message != null) {
      sendReset(message);
    } else {
      resetLocal();
    }

  }

  protected abstract void resetLocal();

  /**
   * Like sendActivate, passes null as the argument array, since reset carries no arguments.
   */
  protected void sendReset(Message message) {

    assert Guard.check(isInContext());
    assert Guard.check(message != null);
    message.dispatch(getContext().opReset(), this, null);

  }
  protected abstract Message getResetMessage();

  /**
   * Example: setNumeric(0.25) with a non-null message dispatches opNumeric with a one-element
   * array holding the Double 0.25. With a null message, setNumericLocal(0.25) receives the plain
   * double instead.
   */
  public final void setNumeric(double value) {
    assert Guard.check(isInContext());
    Message message = getNumericMessage();
    if(message != null) {
      sendNumeric(message, value);
    } else {
      setNumericLocal(value);
    }

  }

  protected abstract void setNumericLocal(double value);

  /**
   * The double is autoboxed when placed in the array, so the dispatch receives a Double, not a
   * primitive.
   */
  protected void sendNumeric(Message message, double value) {

    assert Guard.check(isInContext());
    assert Guard.check(message != null);
    message.dispatch(getContext().opNumeric(), this, new Object[] { value });

  }
  protected abstract Message getNumericMessage();

  /**
   * Same shape as setNumeric but with its own message hook, local handler and opNumericAlt
   * operation, so the two calls can be routed independently.
   */
  public final void setNumericAlt(double value) {

    assert Guard.check(isInContext());

    Message message = getNumericAltMessage();
    if(message != null) {
      sendNumericAlt(message, value);
    } else {
      setNumericAltLocal(value);
    }

  }

  protected abstract void setNumericAltLocal(double value);

  protected void sendNumericAlt(Message message, double value) {

    assert Guard.check(isInContext());
    assert Guard.check(message != null);

    message.dispatch(getContext().opNumericAlt(), this, new Object[] { value });

  }

  protected abstract Message getNumericAltMessage();

  /**
   * The dispatched array holds value, unit and extent in parameter order. No null check is made on
   * unit here, so whatever is passed reaches either the array or setScaledLocal unchanged.
   */
  public final void setScaled(double value, Unit unit, double extent) {

    assert Guard.check(isInContext());

    Message message = getScaledMessage();
    if(message != null) {

      sendScaled(message, value, unit, extent);

    } else {
      setScaledLocal(value, unit, extent);
    }

  }

  protected abstract void setScaledLocal(double value, Unit unit, double extent);

  protected void sendScaled(Message message, double value, Unit unit, double extent) {

    assert Guard.check(isInContext());
    assert Guard.check(message != null);

    // value and extent are boxed to Double while unit is stored as the object reference passed in.
    message.dispatch(getContext().opScaled(), this, new Object[] { value, unit, extent });

  }

  protected abstract Message getScaledMessage();

  /**
   * Routes a single double through getIndexedMessage, dispatching it as a one-element array under
   * opIndexed or passing it to setIndexedLocal.
   */
  public final void setIndexed(final double value) {

    assert Guard.check(isInContext());

    Message message = getIndexedMessage();

    if(message != null) {

      sendIndexed(message, value);

    } else {
      setIndexedLocal(value);
    }

  }

  protected abstract void setIndexedLocal(final double value);

  protected void sendIndexed(final Message message, final double value) {

    assert Guard.check(isInContext());
    assert Guard.check(message != null);

    message.dispatch(getContext().opIndexed(), this, new Object[] { value });

  }

  protected abstract Message getIndexedMessage();

  /**
   * Pairs the double with a Unit; the dispatched array holds them in that order, with the double
   * boxed and the unit as given.
   */
  public final void setIndexedUnit(final double value, final Unit unit) {

    assert Guard.check(isInContext());

    Message message = getIndexedUnitMessage();

    if(message != null) {

      sendIndexedUnit(message, value, unit);

    } else {
      setIndexedUnitLocal(value, unit);
    }

  }

  protected abstract void setIndexedUnitLocal(final double value, final Unit unit);

  protected void sendIndexedUnit(final Message message, final double value, final Unit unit) {

    assert Guard.check(isInContext());

    assert Guard.check(message != null);

    message.dispatch(getContext().opIndexedUnit(), this, new Object[] { value, unit });

  }

  protected abstract Message getIndexedUnitMessage();

  /**
   * Routes through getSnapshotMessage and opSnapshot. The protected getSnapshot accessor further
   * down is unrelated and simply returns the context.
   */
  public final void setSnapshot(double value) {

    assert Guard.check(isInContext());

    Message message = getSnapshotMessage();
    if(message != null) {

      sendSnapshot(message, value);

    } else {

      setSnapshotLocal(value);

    }

  }

  protected abstract void setSnapshotLocal(double value);

  protected void sendSnapshot(Message message, double value) {

    assert Guard.check(isInContext());
    assert Guard.check(message != null);
    message.dispatch(getContext().opSnapshot(), this, new Object[] { value });

  }

  protected abstract Message getSnapshotMessage();

  /**
   * Same two-argument pattern as setIndexedUnit, a double followed by a Unit, but routed through
   * its own hook and opSlotUnit.
   */
  public final void setSlotUnit(double value, final Unit unit) {

    assert Guard.check(isInContext());

    Message message = getSlotUnitMessage();
    if(message != null) {
      sendSlotUnit(message, value, unit);
    } else {
      setSlotUnitLocal(value, unit);
    }

  }

  protected abstract void setSlotUnitLocal(double value, Unit unit);

  protected void sendSlotUnit(Message message, double value, Unit unit) {

    assert Guard.check(isInContext());

    assert Guard.check(message != null);

    message.dispatch(getContext().opSlotUnit(), this, new Object[] { value, unit });

  }

  protected abstract Message getSlotUnitMessage();

  /**
   * The local handler receives the argument under the name index while sendSlot calls it value;
   * both get the same double.
   */
  public final void setSlot(double index) {
    assert Guard.check(isInContext());

    Message message = getSlotMessage();
    if(message != null) {
      sendSlot(message, index);
    } else {
      setSlotLocal(index);
    }

  }

  protected abstract void setSlotLocal(double index);

  protected void sendSlot(Message message, double value) {

    assert Guard.check(isInContext());
    assert Guard.check(message != null);
    message.dispatch(getContext().opSlot(), this, new Object[] { value });

  }

  protected abstract Message getSlotMessage();

  /**
   * One double, dispatched under opStep or handed to setStepLocal.
   */
  public final void setStep(double step) {

    assert Guard.check(isInContext());

    Message message = getStepMessage();
    if(message != null) {
      sendStep(message, step);
    } else {
      setStepLocal(step);
    }

  }

  protected abstract void setStepLocal(double step);

  protected void sendStep(Message message, double step) {

    assert Guard.check(isInContext());
    assert Guard.check(message != null);

    message.dispatch(getContext().opStep(), this, new Object[] { step });

  }

  protected abstract Message getStepMessage();

  /**
   * leftValue is always element 0 and rightValue element 1 of the dispatched array, matching the
   * order of the local handler's parameters.
   */
  public final void setPair(double leftValue, double rightValue) {
    assert Guard.check(isInContext());

    Message message = getPairMessage();
    if(message != null) {
      sendPair(message, leftValue, rightValue);
    } else {
      setPairLocal(leftValue, rightValue);
    }

  }

  protected abstract void setPairLocal(double leftValue, double rightValue);

  protected void sendPair(Message message, double leftValue, double rightValue) {

    assert Guard.check(isInContext());
    assert Guard.check(message != null);
    message.dispatch(getContext().opPair(), this, new Object[] { leftValue, rightValue });

  }

  protected abstract Message getPairMessage();

  /**
   * One double extent, dispatched under opRange or passed to setRangeLocal.
   */
  public final void setRange(double extent) {

    assert Guard.check(isInContext());

    Message message = getRangeMessage();
    if(message != null) {
      sendRange(message, extent);
    } else {
      setRangeLocal(extent);
    }

  }

  protected abstract void setRangeLocal(double extent);

  protected void sendRange(Message message, double extent) {

    assert Guard.check(isInContext());
    assert Guard.check(message != null);
    message.dispatch(getContext().opRange(), this, new Object[] { extent });

  }

  protected abstract Message getRangeMessage();

  /**
   * Neither assigns the value field nor calls setValue itself. Any clearing of the stored value is
   * left to clearValueLocal or to the receiver of the opClear dispatch.
   */
  public final void clearValue() {

    assert Guard.check(isInContext());

    Message message = getClearMessage();
    if(message != null) {
      sendClear(message);
    } else {
      clearValueLocal();
    }

  }

  protected abstract void clearValueLocal();

  /**
   * Dispatches with a null argument array, the same as activate, reset and trigger.
   */
  protected void sendClear(Message message) {

    assert Guard.check(isInContext());
    assert Guard.check(message != null);
    message.dispatch(getContext().opClear(), this, null);

  }
  protected abstract Message getClearMessage();

  /**
   * One double position, dispatched under opPosition or passed to setPositionLocal.
   */
  public final void setPosition(double position) {

    assert Guard.check(isInContext());

    Message message = getPositionMessage();
    if(message != null) {
      sendPosition(message, position);
    } else {
      setPositionLocal(position);
    }

  }

  protected abstract void setPositionLocal(double position);

  protected void sendPosition(Message message, double position) {
    assert Guard.check(isInContext());
    assert Guard.check(message != null);
    message.dispatch(getContext().opPosition(), this, new Object[] { position });

  }

  protected abstract Message getPositionMessage();

  /**
   * element is placed first in the array, index is boxed to Integer and value to Double, in that
   * order.
   */
  public final void setElement(ElementRef element, int index, double value) {

    assert Guard.check(isInContext());

    Message message = getElementMessage();
    if(message != null) {
      sendElement(message, element, index, value);
    } else {
      setElementLocal(element, index, value);
    }

  }

  protected abstract void setElementLocal(ElementRef element, int index, double value);

  /**
   * The last parameter is named velocity but carries the value argument given to setElement.
   */
  protected void sendElement(Message message, ElementRef element, int index, double velocity) {
    assert Guard.check(isInContext());
    assert Guard.check(message != null);

    message.dispatch(getContext().opElement(), this, new Object[] { element, index, velocity });

  }

  protected abstract Message getElementMessage();

  /**
   * Five arguments are forwarded in the order frame, playhead, count, length, loop. In the
   * dispatched array they become Integer, Double, Integer, Double and Long.
   */
  public final void setFrame(int frame, final double playhead, final int count, final double length,
      final long loop) {
    assert Guard.check(isInContext());

    Message message = getFrameMessage();
    if(message != null) {
      sendFrame(message, frame, playhead, count, length, loop);
    } else {
      setFrameLocal(frame, playhead, count, length, loop);
    }

  }

  /**
   * Receives playhead under the name at, in the same position as the public call.
   */
  protected abstract void setFrameLocal(final int frame, final double at, final int count,
      final double length, final long loop);

  protected void sendFrame(final Message message, final int frame, final double at,
      final int count, final double length, final long loop) {

    assert Guard.check(isInContext());
    assert Guard.check(message != null);

    message.dispatch(getContext().opFrame(), this,
        new Object[] { frame, at, count, length, loop });

  }

  protected abstract Message getFrameMessage();

  /**
   * value is a Value object that is forwarded as is, without passing through setValue. The stored
   * value and listeners are therefore not touched here unless the local handler or the dispatch
   * receiver does so.
   */
  public final void setValueAt(final int offset, final Value value, final int channel,
      final int target, final int length) {

    assert Guard.check(isInContext());

    final Message message = getValueAtMessage();
    if(message != null) {
      sendValueAt(message, offset, value, channel, target, length);
    } else {
      setValueAtLocal(offset, value, channel, target, length);
    }
  }

  protected abstract void setValueAtLocal(final int offset, final Value value, final int channel,
      final int target, final int length);

  protected void sendValueAt(final Message message, final int offset, final Value value,
      final int channel, final int target, final int length) {

    assert Guard.check(isInContext());
    assert Guard.check(message != null);

    // The three int arguments around the Value are boxed to Integer, and the array keeps the order
    // of the public call.
    message.dispatch(getContext().opValueAt(), this,
        new Object[] { offset, value, channel, target, length });

  }

  protected abstract Message getValueAtMessage();

  /**
   * timestamp stays a long and is boxed to Long in the array, so no precision is lost to a
   * narrower type on either path.
   */
  public final void setStamped(final double value, final long timestamp) {
    assert Guard.check(isInContext());

    final Message message = getStampedMessage();
    if(message != null) {
      sendStamped(message, value, timestamp);
    } else {
      setStampedLocal(value, timestamp);
    }
  }

  protected abstract void setStampedLocal(final double value, final long timestamp);

  protected void sendStamped(final Message message, final double value, final long timestamp) {

    assert Guard.check(isInContext());
    assert Guard.check(message != null);

    message.dispatch(getContext().opStamped(), this, new Object[] { value, timestamp });

  }

  protected abstract Message getStampedMessage();

  /**
   * Same routing as activate: a non-null getTriggerMessage result is dispatched with no arguments,
   * and otherwise triggerLocal runs.
   */
  public final void trigger() {
    assert Guard.check(isInContext());

    final Message message = getTriggerMessage();
    if(message != null) {
      sendTrigger(message);
    } else {
      triggerLocal();
    }
  }

  protected void sendTrigger(final Message message) {

    assert Guard.check(isInContext());
    assert Guard.check(message != null);

    // Like the other argument-free operations, passes null rather than an empty array.
    message.dispatch(getContext().opTrigger(), this, null);

  }

  protected abstract void triggerLocal();
  protected abstract Message getTriggerMessage();

  /**
   * onset is boxed to Integer and length to Long, in that order.
   */
  public final void setTimed(final int onset, final long length) {
    assert Guard.check(isInContext());

    final Message message = getTimedMessage();
    if(message != null) {
      sendTimed(message, onset, length);
    } else {
      setTimedLocal(onset, length);
    }
  }

  protected abstract void setTimedLocal(final int onset, final long length);

  protected void sendTimed(final Message message, final int onset, final long length) {

    assert Guard.check(isInContext());
    assert Guard.check(message != null);

    message.dispatch(getContext().opTimed(), this, new Object[] { onset, length });

  }

  protected abstract Message getTimedMessage();

  /**
   * Four arguments forwarded in order index, center, extent, duration; they are boxed to Integer,
   * Double, Double and Long.
   */
  public final void setRanged(final int index, final double center, final double extent,
      final long duration) {
    assert Guard.check(isInContext());

    final Message message = getRangedMessage();
    if(message != null) {
      sendRanged(message, index, center, extent, duration);
    } else {
      setRangedLocal(index, center, extent, duration);
    }

  }

  protected abstract void setRangedLocal(final int index, final double center, final double extent,
      final long duration);

  protected void sendRanged(final Message message, final int index, final double center,
      final double extent, final long duration) {
    assert Guard.check(isInContext());

    assert Guard.check(message != null);
    message.dispatch(getContext().opRanged(), this,
        new Object[] { index, center, extent, duration });

  }

  protected abstract Message getRangedMessage();

  /**
   * Pairs a double phase with a Shape reference; the array holds them in that order.
   */
  public final void setCurve(final double phase, final Shape shape) {
    assert Guard.check(isInContext());

    final Message message = getCurveMessage();
    if(message != null) {
      sendCurve(message, phase, shape);
    } else {
      setCurveLocal(phase, shape);
    }

  }

  protected abstract void setCurveLocal(final double phase, final Shape shape);

  protected void sendCurve(final Message message, final double phase, final Shape shape) {
    assert Guard.check(isInContext());
    assert Guard.check(message != null);

    message.dispatch(getContext().opCurve(), this, new Object[] { phase, shape });

  }

  protected abstract Message getCurveMessage();

  /**
   * One double, dispatched under opLevel or passed to setLevelLocal; sendLevel names it value.
   */
  public final void setLevel(double level) {
    assert Guard.check(isInContext());

    Message message = getLevelMessage();
    if(message != null) {
      sendLevel(message, level);
    } else {
      setLevelLocal(level);
    }
  }

  protected abstract void setLevelLocal(double level);

  protected void sendLevel(final Message message, final double value) {

    assert Guard.check(isInContext());
    assert Guard.check(message != null);
    message.dispatch(getContext().opLevel(), this, new Object[] { value });

  }

  protected abstract Message getLevelMessage();

  /**
   * Six arguments forwarded in order. The protected methods rename factor to at, and sendComplex
   * names size resonance, but positions match the public call.
   */
  public final void setComplex(final int slot, final double factor, final Shape shape,
      final int count, final double size, final long loop) {
    assert Guard.check(isInContext());

    final Message message = getComplexMessage();
    if(message != null) {
      sendComplex(message, slot, factor, shape, count, size, loop);
    } else {
      setComplexLocal(slot, factor, shape, count, size, loop);
    }
  }

  protected abstract void setComplexLocal(final int slot, final double at, final Shape shape,
      final int count, final double size, final long loop);

  protected void sendComplex(final Message message, final int slot, final double at,
      final Shape shape, final int count, final double resonance, final long loop) {
    assert Guard.check(isInContext());
    assert Guard.check(message != null);
    message.dispatch(getContext().opComplex(), this,
        new Object[] { slot, at, shape, count, resonance, loop });

  }

  protected abstract Message getComplexMessage();

  /**
   * Here shape is an int, not a Shape, so it is boxed to Integer in the dispatched array, followed
   * by two Doubles and a Long.
   */
  public final void setBlend(final int shape, final double from, final double between,
      final long length) {
    assert Guard.check(isInContext());

    final Message message = getBlendMessage();
    if(message != null) {
      sendBlend(message, shape, from, between, length);
    } else {
      setBlendLocal(shape, from, between, length);
    }
  }

  protected abstract void setBlendLocal(final int shape, final double from, final double between,
      final long length);

  protected void sendBlend(final Message message, final int shape, final double from,
      final double between, final long length) {

    assert Guard.check(isInContext());
    assert Guard.check(message != null);

    message.dispatch(getContext().opBlend(), this,
        new Object[] { shape, from, between, length });

  }

  protected abstract Message getBlendMessage();

  /**
   * pression is a float and is boxed to Float, so a receiver reading the array gets Float at index
   * 4 while value stays a Double at index 1.
   */
  public final void setGradient(final ElementRef ref, final double value, final int key, final int velocity, final float pression) {
    assert Guard.check(isInContext());

    final Message message = getGradientMessage();
    if(message != null) {
      sendGradient(message, ref, value, key, velocity, pression);
    } else {
      setGradientLocal(ref, value, key, velocity, pression);
    }

  }

  protected abstract void setGradientLocal(final ElementRef ref, final double value, final int key, final int velocity, final float pression);

  protected void sendGradient(final Message message, final ElementRef ref, final double value, final int key, final int velocity, final float pression) {
    assert Guard.check(isInContext());
    assert Guard.check(message != null);

    message.dispatch(getContext().opGradient(), this,
        new Object[] { ref, value, key, velocity, pression });

  }

  protected abstract Message getGradientMessage();

  /**
   * The public name carries an F suffix but the hook, send and local methods are getPointMessage,
   * sendPoint and setPointLocal. velocity here is a float and is boxed to Float.
   */
  public final void setPointF(final ElementRef ref, final double value, final int key, final float velocity) {
    assert Guard.check(isInContext());

    final Message message = getPointMessage();
    if(message != null) {
      sendPoint(message, ref, value, key, velocity);
    } else {
      setPointLocal(ref, value, key, velocity);
    }

  }

  protected abstract void setPointLocal(final ElementRef ref, final double value, final int key, final float velocity);

  protected void sendPoint(final Message message, final ElementRef ref, final double value, final int key, final float velocity) {
    assert Guard.check(isInContext());
    assert Guard.check(message != null);

    message.dispatch(getContext().opPoint(), this,
        new Object[] { ref, value, key, velocity });

  }

  protected abstract Message getPointMessage();

  /**
   * Dispatched array order is pitch, key, velocity, pression, boxed to Double, Integer, Integer
   * and Float.
   */
  public final void setSpread(final double pitch, final int key, final int velocity, final float pression) {
    assert Guard.check(isInContext());

    final Message message = getSpreadMessage();
    if(message != null) {
      sendSpread(message, pitch, key, velocity, pression);
    } else {
      setSpreadLocal(pitch, key, velocity, pression);
    }

  }

  protected abstract void setSpreadLocal(final double pitch, final int key, final int velocity, final float pression);

  protected void sendSpread(final Message message, final double pitch, final int key, final int velocity, final float pression) {
    assert Guard.check(isInContext());
    assert Guard.check(message != null);

    message.dispatch(getContext().opSpread(), this,
        new Object[] { pitch, key, velocity, pression });

  }

  protected abstract Message getSpreadMessage();

  /**
   * Three arguments, boxed to Double, Integer and Float. Unlike most operations here, the hook and
   * helpers are called through this, which makes no difference to dispatch.
   */
  public final void setWeight(final double value, final int key, final float pression) {
    assert Guard.check(isInContext());

    final Message message = this.getWeightMessage();
    if(message != null) {
      this.sendWeight(message, value, key, pression);
    } else {
      this.setWeightLocal(value, key, pression);
    }

  }

  protected abstract void setWeightLocal(final double value, final int key, final float pression);

  protected void sendWeight(final Message message, final double value, final int key, final float pression) {
    assert Guard.check(isInContext());
    assert Guard.check(message != null);

    message.dispatch(getContext().opWeight(), this,
        new Object[] { value, key, pression });

  }

  protected abstract Message getWeightMessage();

  /**
   * setKnot, setTangent, setControl, setCorner and setEdge share the same argument shape
   * (ElementRef, double, int, double). Each has its own message hook and op, so changing one route
   * leaves the others as they are.
   */
  public final void setKnot(final ElementRef ref, final double value, final int key, final double offset) {
    assert Guard.check(isInContext());

    final Message message = getKnotMessage();
    if(message != null) {
      sendKnot(message, ref, value, key, offset);
    } else {
      setKnotLocal(ref, value, key, offset);
    }

  }

  protected abstract void setKnotLocal(final ElementRef ref, final double value, final int key, final double offset);

  protected void sendKnot(final Message message, final ElementRef ref, final double value, final int key, final double offset) {
    assert Guard.check(isInContext());
    assert Guard.check(message != null);

    message.dispatch(getContext().opKnot(), this,
        new Object[] { ref, value, key, offset });

  }

  protected abstract Message getKnotMessage();

  /**
   * Same argument shape and ordering as setKnot, routed through getTangentMessage and opTangent.
   */
  public final void setTangent(final ElementRef ref, final double value, final int key, final double offset) {
    assert Guard.check(isInContext());

    final Message message = getTangentMessage();
    if(message != null) {
      sendTangent(message, ref, value, key, offset);
    } else {
      setTangentLocal(ref, value, key, offset);
    }

  }

  protected abstract void setTangentLocal(final ElementRef ref, final double value, final int key, final double offset);

  protected void sendTangent(final Message message, final ElementRef ref, final double value, final int key, final double offset) {
    assert Guard.check(isInContext());
    assert Guard.check(message != null);

    message.dispatch(getContext().opTangent(), this,
        new Object[] { ref, value, key, offset });

  }

  protected abstract Message getTangentMessage();

  /**
   * Same argument shape as setKnot, routed through getControlMessage and opControl.
   */
  public final void setControl(final ElementRef ref, final double value, final int key, final double offset) {
    assert Guard.check(isInContext());

    final Message message = getControlMessage();
    if(message != null) {
      sendControl(message, ref, value, key, offset);
    } else {
      setControlLocal(ref, value, key, offset);
    }

  }

  protected abstract void setControlLocal(final ElementRef ref, final double value, final int key, final double offset);

  protected void sendControl(final Message message, final ElementRef ref, final double value, final int key, final double offset) {
    assert Guard.check(isInContext());
    assert Guard.check(message != null);

    message.dispatch(getContext().opControl(), this,
        new Object[] { ref, value, key, offset });

  }

  protected abstract Message getControlMessage();

  /**
   * The double argument is named position here, but it occupies the same array slot as value in
   * setKnot.
   */
  public final void setCorner(final ElementRef ref, final double position, final int key, final double offset) {
    assert Guard.check(isInContext());

    final Message message = this.getCornerMessage();
    if(message != null) {
      this.sendCorner(message, ref, position, key, offset);
    } else {
      this.setCornerLocal(ref, position, key, offset);
    }

  }

  protected abstract void setCornerLocal(final ElementRef ref, final double position, final int key, final double offset);

  protected void sendCorner(final Message message, final ElementRef ref, final double position, final int key, final double offset) {
    assert Guard.check(isInContext());
    assert Guard.check(message != null);

    message.dispatch(getContext().opCorner(), this,
        new Object[] { ref, position, key, offset });

  }

  protected abstract Message getCornerMessage();

  /**
   * Identical in shape to setCorner, but dispatched under opEdge with its own hook and local
   * handler.
   */
  public final void setEdge(final ElementRef ref, final double position, final int key, final double offset) {
    assert Guard.check(isInContext());

    final Message message = this.getEdgeMessage();
    if(message != null) {
      this.sendEdge(message, ref, position, key, offset);
    } else {
      this.setEdgeLocal(ref, position, key, offset);
    }

  }

  protected abstract void setEdgeLocal(final ElementRef ref, final double position, final int key, final double offset);

  protected void sendEdge(final Message message, final ElementRef ref, final double position, final int key, final double offset) {
    assert Guard.check(isInContext());
    assert Guard.check(message != null);

    message.dispatch(getContext().opEdge(), this,
        new Object[] { ref, position, key, offset });

  }

  protected abstract Message getEdgeMessage();

  /**
   * One double position, dispatched under opEndpoint or passed to setEndpointLocal.
   */
  public final void setEndpoint(double position) {
    assert Guard.check(isInContext());

    final Message message = getEndpointMessage();
    if(message != null) {
      sendEndpoint(message, position);
    } else {
      setEndpointLocal(position);
    }

  }

  protected abstract void setEndpointLocal(double position);

  protected void sendEndpoint(Message message, double position) {

    assert Guard.check(isInContext());
    assert Guard.check(message != null);
    message.dispatch(getContext().opEndpoint(), this, new Object[] { position });

  }

  protected abstract Message getEndpointMessage();

  /**
   * start is element 0 and end element 1. No ordering between them is checked here, so start
   * greater than end passes through unchanged.
   */
  public final void setBounds(final double start, final double end) {
    assert Guard.check(isInContext());

    final Message message = getBoundsMessage();
    if(message != null) {
      sendBounds(message, start, end);
    } else {
      setBoundsLocal(start, end);
    }

  }

  protected abstract void setBoundsLocal(final double start, final double end);

  protected void sendBounds(final Message message, final double start, final double end) {
    assert Guard.check(isInContext());
    assert Guard.check(message != null);

    message.dispatch(getContext().opBounds(), this, new Object[] { start, end });

  }

  protected abstract Message getBoundsMessage();

  /**
   * The Mode reference comes first, followed by index as Integer and min and max as Doubles. min
   * and max are not compared here.
   */
  public final void setMode(final Mode current, final int index, final double min,
      final double max) {
    assert Guard.check(isInContext());

    final Message message = this.getModeMessage();
    if(message != null) {
      this.sendMode(message, current, index, min, max);
    } else {
      this.setModeLocal(current, index, min, max);
    }
  }

  protected abstract void setModeLocal(final Mode current, final int index, final double min,
      final double max);

  protected void sendMode(final Message message, final Mode current, final int index,
      final double min, final double max) {
    assert Guard.check(isInContext());
    assert Guard.check(message != null);

    message.dispatch(getContext().opMode(), this,
        new Object[] { current, index, min, max });

  }

  protected abstract Message getModeMessage();

  /**
   * No range check is made on percent; any double, including values outside 0 to 100 or NaN, is
   * forwarded as given.
   */
  public final void setPercent(final double percent) {
    assert Guard.check(isInContext());

    final Message message = this.getPercentMessage();
    if(message != null) {
      this.sendPercent(message, percent);
    } else {
      this.setPercentLocal(percent);
    }
  }

  protected abstract void setPercentLocal(final double percent);

  protected void sendPercent(final Message message, final double percent) {
    assert Guard.check(isInContext());
    assert Guard.check(message != null);

    message.dispatch(getContext().opPercent(), this, new Object[] { percent });

  }

  protected abstract Message getPercentMessage();

  /**
   * Token followed by a boxed Double; as with setPercent, the number is not range-checked here.
   */
  public final void setToken(final Token token, final double percent) {
    assert Guard.check(isInContext());

    final Message message = this.getTokenMessage();
    if(message != null) {
      this.sendToken(message, token, percent);
    } else {
      this.setTokenLocal(token, percent);
    }
  }

  protected abstract void setTokenLocal(final Token token, final double percent);

  protected void sendToken(final Message message, final Token token, final double percent) {
    assert Guard.check(isInContext());
    assert Guard.check(message != null);

    message.dispatch(getContext().opToken(), this, new Object[] { token, percent });

  }

  protected abstract Message getTokenMessage();

  /**
   * Same arguments as setToken but a separate hook and opTokenScaled, so the two can be routed
   * differently.
   */
  public final void setTokenScaled(final Token token, final double percent) {
    assert Guard.check(isInContext());

    final Message message = this.getTokenScaledMessage();
    if(message != null) {
      this.sendTokenScaled(message, token, percent);
    } else {
      this.setTokenScaledLocal(token, percent);
    }
  }

  protected abstract void setTokenScaledLocal(final Token token, final double percent);

  protected void sendTokenScaled(final Message message, final Token token, final double percent) {
    assert Guard.check(isInContext());
    assert Guard.check(message != null);

    message.dispatch(getContext().opTokenScaled(), this, new Object[] { token, percent });

  }

  protected abstract Message getTokenScaledMessage();

  /**
   * The token-only operations (state, flag, mode, index) each dispatch a one-element array holding
   * the Token, or pass it to their local handler.
   */
  public final void setTokenState(final Token token) {
    assert Guard.check(isInContext());

    final Message message = this.getTokenStateMessage();
    if(message != null) {
      this.sendTokenState(message, token);
    } else {
      this.setTokenStateLocal(token);
    }
  }

  protected abstract void setTokenStateLocal(final Token token);

  protected void sendTokenState(final Message message, final Token token) {
    assert Guard.check(isInContext());
    assert Guard.check(message != null);

    message.dispatch(getContext().opTokenState(), this, new Object[] { token });

  }

  protected abstract Message getTokenStateMessage();

  /**
   * Token-only operation routed through getTokenFlagMessage and opTokenFlag.
   */
  public final void setTokenFlag(final Token token) {
    assert Guard.check(isInContext());

    final Message message = this.getTokenFlagMessage();
    if(message != null) {
      this.sendTokenFlag(message, token);
    } else {
      this.setTokenFlagLocal(token);
    }
  }

  protected abstract void setTokenFlagLocal(final Token token);

  protected void sendTokenFlag(final Message message, final Token token) {
    assert Guard.check(isInContext());
    assert Guard.check(message != null);

    message.dispatch(getContext().opTokenFlag(), this, new Object[] { token });

  }

  protected abstract Message getTokenFlagMessage();

  /**
   * Token-only operation routed through getTokenModeMessage and opTokenMode.
   */
  public final void setTokenMode(final Token token) {
    assert Guard.check(isInContext());

    final Message message = this.getTokenModeMessage();
    if(message != null) {
      this.sendTokenMode(message, token);
    } else {
      this.setTokenModeLocal(token);
    }
  }

  protected abstract void setTokenModeLocal(final Token token);

  protected void sendTokenMode(final Message message, final Token token) {
    assert Guard.check(isInContext());
    assert Guard.check(message != null);

    message.dispatch(getContext().opTokenMode(), this, new Object[] { token });

  }

  protected abstract Message getTokenModeMessage();

  /**
   * Token-only operation routed through getTokenIndexMessage and opTokenIndex.
   */
  public final void setTokenIndex(final Token token) {
    assert Guard.check(isInContext());

    final Message message = this.getTokenIndexMessage();
    if(message != null) {
      this.sendTokenIndex(message, token);
    } else {
      this.setTokenIndexLocal(token);
    }
  }

  protected abstract void setTokenIndexLocal(final Token token);

  protected void sendTokenIndex(final Message message, final Token token) {
    assert Guard.check(isInContext());
    assert Guard.check(message != null);

    message.dispatch(getContext().opTokenIndex(), this, new Object[] { token });

  }

  protected abstract Message getTokenIndexMessage();

  /**
   * size and percent are boxed to Double in that order; neither is validated here.
   */
  public final void setRatio(final double size, final double percent) {
    assert Guard.check(isInContext());

    final Message message = getRatioMessage();
    if(message != null) {
      sendRatio(message, size, percent);
    } else {
      setRatioLocal(size, percent);
    }
  }

  protected abstract void setRatioLocal(final double size, final double percent);

  protected void sendRatio(final Message message, final double size, final double percent) {
    assert Guard.check(isInContext());
    assert Guard.check(message != null);

    message.dispatch(getContext().opRatio(), this, new Object[] { size, percent });

  }

  protected abstract Message getRatioMessage();

  /**
   * The public method names its argument level while sendDisplay calls it display; both carry the
   * same double.
   */
  public final void setDisplay(final double level) {
    assert Guard.check(isInContext());

    final Message message = this.getDisplayMessage();
    if(message != null) {
      this.sendDisplay(message, level);
    } else {
      this.setDisplayLocal(level);
    }
  }

  protected abstract void setDisplayLocal(final double level);

  protected void sendDisplay(final Message message, final double display) {

    assert Guard.check(isInContext());
    assert Guard.check(message != null);
    message.dispatch(getContext().opDisplay(), this, new Object[] { display });

  }
  protected abstract Message getDisplayMessage();

  /**
   * This and the accessors below each return either getContext() or getHost(), so they hold no
   * state and repeat the Guard lookup on every call.
   */
  @Override
  public Target getTarget() {
    return this.getContext();
  }

  @Override
  public ParameterBase getParent() {
    // Returns the resolved host, so any failure in getHost's cast or resolve surfaces here too.
    return getHost();
  }


  @Override
  public ContextNode getDescriptor() {
    return getContext();
  }

  @Override
  public HostKey getCore() {
    // Same host lookup as getParent, here typed as HostKey.
    return getHost();
  }

  @Override
  public Source getSource() {
    return getContext();
  }

  @Override
  public Owner getOwner() {
    return getHost();
  }

  @Override
  public Sink getSink() {
    return getContext();
  }

  @Override
  public Endpoint getEndpoint() {
    return getHost();
  }

  @Override
  public ChangeContext getHandleRef() {
    // Returns the host as a ChangeContext; like the other accessors it is recomputed on every
    // call.
    return getHost();
  }

  @Override
  public ContextScope getSnapshot() {
    // Returns the current context; it has no link to setSnapshot or its hooks.
    return getContext();
  }

  /**
   * Returns the host from getHost() instead of constructing an object, so callers receive an
   * existing instance rather than a copy of this parameter.
   */
  @Override
  public Object clone() {
    return getHost();
  }

  /**
   * Starts as null, since it has no initializer. setValue compares against it with equals before
   * replacing it, and subclasses can also reach it directly because it is protected.
   */
  protected Value value;

  /**
   * Static, so one map serves every instance of every subclass, keyed by parameter with its
   * ChangeSupport as the value. It is created on the first addListener and never set back to null
   * in this class.
   */
  private static HashMap observers;
}
