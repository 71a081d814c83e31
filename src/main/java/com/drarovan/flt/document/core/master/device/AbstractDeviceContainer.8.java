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
package com.drarovan.flt.document.core.master.device;
import java.util.HashMap;
import com.drarovan.ramona.core.BoolValueRef;
import com.drarovan.ramona.core.CallRef;
import com.drarovan.ramona.core.CoreObject;
import com.drarovan.ramona.core.EditSession;
import com.drarovan.ramona.core.StringValueRef;
import unnamed.ChangeListener;
import unnamed.ChangeSupport;
import unnamed.ChannelMode;
import unnamed.ClosingEvent;
import unnamed.CreationSource;
import unnamed.DeviceChain;
import unnamed.DeviceContainerApi;
import unnamed.DeviceHost;
import unnamed.DocumentObject;
import unnamed.EventSupport;
import unnamed.GeometryEvent;
import unnamed.Guard;
import unnamed.LongValueEvent;
import unnamed.MessageEvent;
import unnamed.MessageKind;
import unnamed.NamedEvent;
import unnamed.RemoteCall;
import unnamed.RemoteConnection;
import unnamed.TextEvent;

// Setters, listener registration and change dispatch for the container's
// state, plus the abstract hooks that subclasses implement.
public abstract class AbstractDeviceContainer extends DocumentObject implements DeviceContainerApi {

  /**
   * Maps each container instance to its own ChangeSupport. The map is static, so one map serves
   * every instance, and it stays null until the first listener of this kind is added to any
   * container.
   */
  private static HashMap deviceInfoListeners;
  protected DeviceInfo deviceInfo;
  protected String label = "";
  protected boolean loaded = false;
  protected boolean armed = false;
  protected DeviceHost host;
  protected ChannelMode channelMode = ChannelMode.AUDIO_TO_AUDIO;
  protected boolean enabled = false;
  protected boolean visible = false;
  protected boolean bypassed = false;
  private static HashMap pendingListeners;
  protected boolean pending = false;
  private static HashMap labelListeners;
  private static HashMap loadedListeners;
  private static HashMap armedListeners;
  private static HashMap hostListeners;
  private static HashMap channelModeListeners;
  private static HashMap enabledListeners;
  private static HashMap visibleListeners;
  private static HashMap bypassedListeners;
  private static HashMap indexListeners;
  private static HashMap statusListeners;
  private static HashMap chainListeners;
  private static HashMap nameListeners;
  private static HashMap presetListeners;
  private static HashMap parameterListeners;
  private static HashMap latencyListeners;
  private static HashMap programListeners;
  private static HashMap editorListeners;
  private static HashMap crashedListeners;
  protected boolean crashed = false;
  private static HashMap suspendedListeners;
  protected boolean suspended = false;
  private static HashMap dirtyListeners;
  protected boolean dirty = false;
  private static HashMap lockedListeners;
  protected boolean locked = false;
  protected int index = 0;
  protected DeviceStatus status;
  protected DeviceChain chain;
  private static HashMap sourceListeners;
  protected CreationSource creationSource = CreationSource.FROM_PLUGIN;
  private static HashMap activeListeners;
  protected boolean active = false;
  private static HashMap titleListeners;
  /**
   * Placeholder text that getWindowTitle returns until updateWindowTitle stores a different,
   * non-null title.
   */
  protected String windowTitle = "Computing window title...";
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

  public boolean isActive() {
    assert Guard.check(isOwnerThread());
    return active;
  }

  public final void setActive(boolean active) {
    assert Guard.check(isOwnerThread());
    EditSession s = EditSession.of(this);
    // The new value is recorded before it is applied, and finish is called afterwards. Without a
    // session, the value is only applied.
    if (s != null) s.record(getStateRef(), Boolean.valueOf(active));
    // applyActive is the overridable step between recording and storing. By default it passes
    // straight to updateActive.
    applyActive(active);
    if (s != null) s.finish();
  }

  protected void applyActive(boolean active) {
    assert Guard.check(isOwnerThread());
    updateActive(active);
  }

  protected void updateActive(boolean active) {
    assert Guard.check(isOwnerThread());
    // Setting the current value again fires nothing: setActive(true) twice notifies only on the
    // first call.
    if (active != this.active) {
      fireChange(getPropertyKeys().activeKey(), this, active);
      boolean val = this.active;
      this.active = active;
      onActiveChanged(val);
      if (activeListeners != null) {
        ChangeSupport b = (ChangeSupport) activeListeners.get(this);
        // Listeners receive the new value first and the old value second.
        if (b != null) b.fireValueChanged(getStateRef(), active, val);
      }
    }
  }

  protected void onActiveChanged(boolean oldValue) {
    assert Guard.check(isOwnerThread());
  }

  public void addActiveListener(ChangeListener listener) {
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

  public void removeActiveListener(ChangeListener listener) {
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
    EditSession s1 = EditSession.of(this);
    if (s1 != null) s1.record(getTitleRef(), title);
    applyWindowTitle(title);
    if (s1 != null) s1.finish();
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
    RemoteConnection kie = (RemoteConnection) findComponent(RemoteConnection.class);
    if (kie != null && kie.isActive()) sendCommit(RemoteCall.of((CoreObject) this)); else doCommit();
  }

  abstract protected void doCommit();

  protected void sendCommit(RemoteCall n) {
    assert Guard.check(isOwnerThread());
    assert Guard.check(n != null);
    // The remote call carries the commit key with no argument array.
    n.send(getPropertyKeys().commitKey(), this, null);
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
    EditSession s1 = EditSession.of(this);
    // The index comes first, then the string: setNamedValue(3, "Gain") records {3, "Gain"}.
    if (s1 != null) s1.record(getNamedValueRef(), new Object[]{Integer.valueOf(index), val});
    applyNamedValue(index, val);
    if (s1 != null) s1.end();
  }

  protected abstract void applyNamedValue(int index, String value);

  public CallRef getEnumValueRef() {
    assert Guard.check(isOwnerThread());
    return new CallRef(this, getPropertyKeys().enumValueKey());
  }

  public final void setEnumValue(int val2) {
    assert Guard.check(isOwnerThread());
    EditSession s = EditSession.of(this);
    // Recorded as a one-element array holding the boxed index.
    if (s != null) s.record(getEnumValueRef(), new Object[]{Integer.valueOf(val2)});
    applyEnumValue(val2);
    if (s != null) s.end();
  }

  protected abstract void applyEnumValue(int index);

  // Sent over the remote connection when one is active, otherwise run locally.
  public final void setLongAndFlag(long longValue, boolean boolValue) {
    assert isOwnerThread();
    RemoteConnection kie = (RemoteConnection) findComponent(RemoteConnection.class);
    // Whichever path runs, both the long and the flag are passed unchanged.
    if (kie != null && kie.isActive()) sendLongAndFlag(RemoteCall.of((CoreObject) this), longValue, boolValue); else applyLongAndFlag(longValue, boolValue);
  }

  protected abstract void applyLongAndFlag(long longValue, boolean boolValue);

  protected void sendLongAndFlag(RemoteCall n, long longValue, boolean boolValue) {
    assert Guard.check(isOwnerThread());
    assert Guard.check(n != null);
    // Both values are boxed in parameter order: (5L, true) is sent as {Long 5, Boolean.TRUE} under
    // the long-flag key.
    n.send(getPropertyKeys().longFlagKey(), this, new Object[]{Long.valueOf(longValue), Boolean.valueOf(boolValue)});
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
    RemoteConnection kie = (RemoteConnection) findComponent(RemoteConnection.class);
    // Follows the same remote-or-local choice as commit, calling doRefresh only when no active
    // connection is found.
    if (kie != null && kie.isActive()) sendRefresh(RemoteCall.of((CoreObject) this)); else doRefresh();
  }

  abstract protected void doRefresh();

  protected void sendRefresh(RemoteCall n) {
    assert Guard.check(isOwnerThread());
    assert Guard.check(n != null);
    // The refresh key is sent with no argument array.
    n.send(getPropertyKeys().refreshKey(), this, null);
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
  public final void setText(String windowTitle2) {
    assert isOwnerThread();
    RemoteConnection kie = (RemoteConnection) findComponent(RemoteConnection.class);
    // The text goes to applyText or to the remote call only. This method neither changes the
    // windowTitle field nor fires title listeners.
    if (kie != null && kie.isActive()) sendText(RemoteCall.of((CoreObject) this), windowTitle2); else applyText(windowTitle2);
  }

  protected abstract void applyText(String windowTitle);

  protected void sendText(RemoteCall n, String windowTitle2) {
    assert Guard.check(isOwnerThread());
    assert Guard.check(n != null);
    // The text travels as a one-element argument array under the commit-text key.
    n.send(getPropertyKeys().commitTextKey(), this, new Object[]{windowTitle2});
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
    EditSession s1 = EditSession.of(this);
    // Records {index, name}: setPair(2, "Dry") records {2, "Dry"} before applyPair runs.
    if (s1 != null) s1.record(getPairRef(), new Object[]{Integer.valueOf(index), name});
    applyPair(index, name);
    if (s1 != null) s1.end();
  }

  protected abstract void applyPair(int index, String name);

  public CallRef getKeyRef() {
    assert Guard.check(isOwnerThread());
    return new CallRef(this, getPropertyKeys().keyedKey());
  }

  public final void setKeyed(int index, String name) {
    assert Guard.check(isOwnerThread());
    EditSession s1 = EditSession.of(this);
    // Recorded under the keyed key with the same {index, name} array shape as setPair, then closed
    // with end() after applyKeyed returns.
    if (s1 != null) s1.record(getKeyRef(), new Object[]{Integer.valueOf(index), name});
    applyKeyed(index, name);
    if (s1 != null) s1.end();
  }

  /**
   * The subclass applies the keyed change. No notification happens here unless the override fires
   * one.
   */
  protected abstract void applyKeyed(int index, String name);

}
