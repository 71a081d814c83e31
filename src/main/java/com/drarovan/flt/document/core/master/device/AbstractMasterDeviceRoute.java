/*
 * Models one routing device as a document node that owns six parts (a primary and a secondary
 * section, a main, an output and an input route, and a meter) and a lazily built list of child
 * elements. Each flag or enum property follows one pipeline: a public setter opens an edit-session
 * change, an apply method forwards to an update method, and the update method notifies the owner
 * node, stores the value, runs a hook and fires its own listeners. Action methods wrap abstract
 * apply methods in an edit-session action. All copies come from the subclass's createSnapshot, and
 * every property key and action key comes from getFactory.
 */
package com.drarovan.flt.document.core.master.device;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ChangeListener;
import unnamed.ChangeSupport;
import unnamed.ChildElement;
import unnamed.CollectionListener;
import unnamed.CollectionObserverSet;
import unnamed.ContextScope;
import unnamed.DeviceRouteModel;
import unnamed.ElementFactory;
import unnamed.EventSupport;
import unnamed.EventType;
import unnamed.FactoryBase;
import unnamed.Guard;
import unnamed.InputRoute;
import unnamed.InputRouteModel;
import unnamed.MainRouteModel;
import unnamed.Meter;
import unnamed.NamedEvent;
import unnamed.NodeChannel;
import unnamed.NodeChannelModel;
import unnamed.ObjectFactory;
import unnamed.OutputRoute;
import unnamed.OutputRouteModel;
import unnamed.Pair;
import unnamed.PlayingChannelView;
import unnamed.PrimarySection;
import unnamed.PrimarySectionModel;
import unnamed.PropertyKey;
import unnamed.RouteElement;
import unnamed.RouteModel;
import unnamed.RoutingMode;
import unnamed.SecondarySectionModel;
import unnamed.SidechainSource;
import unnamed.TrackSlot;
import unnamed.TrackSlotModel;
import unnamed.TrackSlotView;
import unnamed.ValueEvent;

/**
 * Subclasses must supply getFactory, the six part builders, createSnapshot, createPair,
 * isAvailable and every abstract apply method used by the action wrappers. The base class stores
 * state, records edits and fires notifications; it never decides what an action does.
 */
public abstract class AbstractMasterDeviceRoute extends DocumentNode implements DeviceRouteModel {
    /**
     * These six parts are built and attached to this node by initialize, initializeFrom or
     * readFrom. The route-valued parts can later be replaced through their setters, which attach
     * the new part and detach the old one.
     */
    protected transient SecondarySection secondarySection;
    protected transient PrimarySection primarySection;
    protected transient Meter meter;
    protected transient OutputRoute output;
    protected transient MainRoute mainRoute;
    /**
     * Field defaults are the starting state of a fresh node: playing, monitoring and expanded
     * start true, and every other flag starts false. Because each update method compares against
     * the stored value, setting a flag to its default fires nothing.
     */
    protected boolean playing = true;
    protected boolean selected = false;
    protected boolean bypassed = false;
    protected boolean frozen = false;
    protected int index = 0;
    protected boolean active = false;
    protected boolean armed = false;
    protected boolean locked = false;
    /**
     * Starts as AUDIO_TO_AUDIO. updateRoutingMode rejects null, so this field stays non-null as
     * long as it is changed only through that path or through assignRoutingMode with a non-null
     * mode.
     */
    protected RoutingMode routingMode = RoutingMode.AUDIO_TO_AUDIO;
    protected boolean muted = false;
    protected boolean soloed = false;
    protected boolean recording = false;
    protected boolean monitoring = true;
    protected boolean pinned = false;
    protected boolean expanded = true;
    /**
     * Starts null and, unlike the routes above, is never created by the initializers. It may be
     * set back to null through setSidechain.
     */
    protected Sidechain sidechain;
    protected transient InputRoute input;
    /**
     * Stays null until the first insert, and clearChildren sets it back to null. Readers therefore
     * treat null as an empty list: getChildCount gives 0, indexOfChild gives -1 and getChildren
     * gives the shared empty list.
     */
    protected List children;
    /**
     * Built by the first addChildListListener. The insert, remove and clear paths skip building a
     * ChildListTarget when this is null or empty.
     */
    protected CollectionObserverSet childObservers;
    /**
     * Holds listeners for named events. It is created by addErrorEventListener, so fireEvent skips
     * it while it is still null.
     */
    protected EventSupport errorEvents;
    /**
     * Holds listeners for numeric value events. It is created lazily by addValueEventListener, and
     * fireNumericEvent skips it while it is null.
     */
    protected EventSupport valueEvents;
    /**
     * This initializer runs during construction and calls getFactory. The subclass override is
     * dispatched before the subclass's own field initializers have run, so that override must not
     * depend on them.
     */
    private final com.drarovan.ramona.core.ObserverList observers = new com.drarovan.ramona.core.ObserverList(this, this.getFactory().observerListProperty());
    /**
     * Each ChangeSupport below stays null until the first add call for its property. Each update
     * method checks for null first, so a property with no listeners never builds a value
     * reference.
     */
    protected ChangeSupport activeListeners;
    protected ChangeSupport armedListeners;
    protected ChangeSupport bypassListeners;
    protected ChangeSupport expandedListeners;
    protected ChangeSupport freezeListeners;
    protected ChangeSupport indexListeners;
    protected ChangeSupport inputListeners;
    protected ChangeSupport lockListeners;
    protected ChangeSupport mainRouteListeners;
    protected ChangeSupport meterListeners;
    protected ChangeSupport monitoringListeners;
    protected ChangeSupport muteListeners;
    protected ChangeSupport outputListeners;
    protected ChangeSupport pinnedListeners;
    protected ChangeSupport playingListeners;
    protected ChangeSupport recordingListeners;
    protected ChangeSupport routingModeListeners;
    protected ChangeSupport selectedListeners;
    protected ChangeSupport sidechainListeners;
    protected ChangeSupport soloListeners;

    /**
     * Writes the field directly. It records nothing in the edit session, does not notify the
     * owner, skips onRoutingModeChanged and fires no routingModeListeners, unlike
     * recordRoutingMode.
     */
    protected final void assignRoutingMode(RoutingMode newMode) {
        this.routingMode = newMode;
    }

    /**
     * Does no set-up itself. The owned parts appear only after one of initialize, initializeFrom
     * or readFrom has run.
     */
    protected AbstractMasterDeviceRoute() {
    }

    @Override
    protected void initialize() {
        super.initialize();
        this.primarySection = this.createPrimarySection();
        this.secondarySection = this.createSecondarySection();
        this.mainRoute = this.createMainRoute();
        this.output = this.createOutputRoute();
        this.input = this.createInputRoute();
        this.meter = this.createMeter();
        this.primarySection.attach(this.getFactory().primarySectionProperty(), this);
        this.secondarySection.attach(this.getFactory().secondarySectionProperty(), this);
        this.mainRoute.attach(this.getFactory().mainRouteProperty(), this);
        this.output.attach(this.getFactory().outputProperty(), this);
        this.input.attach(this.getFactory().inputProperty(), this);
        this.meter.attach(this.getFactory().meterProperty(), this);
    }

    /**
     * Each builder must return a new, non-null part. The initializers call attach on the result at
     * once and assert that the field was empty beforehand.
     */
    protected abstract PrimarySection createPrimarySection();

    protected abstract SecondarySection createSecondarySection();

    protected abstract MainRoute createMainRoute();

    protected abstract OutputRoute createOutputRoute();

    protected abstract InputRoute createInputRoute();

    protected abstract Meter createMeter();

    @Override
    public void initializeFrom(com.drarovan.ramona.core.ChangeContext ctx) {
        super.initializeFrom(ctx);
        assert (Guard.check(this.primarySection == null));
        this.primarySection = this.createPrimarySection();
        this.primarySection.attach(this.getFactory().primarySectionProperty(), this);
        assert (Guard.check(this.secondarySection == null));
        this.secondarySection = this.createSecondarySection();
        this.secondarySection.attach(this.getFactory().secondarySectionProperty(), this);
        assert (Guard.check(this.mainRoute == null));
        this.mainRoute = this.createMainRoute();
        this.mainRoute.attach(this.getFactory().mainRouteProperty(), this);
        assert (Guard.check(this.output == null));
        this.output = this.createOutputRoute();
        this.output.attach(this.getFactory().outputProperty(), this);
        assert (Guard.check(this.input == null));
        this.input = this.createInputRoute();
        this.input.attach(this.getFactory().inputProperty(), this);
        assert (Guard.check(this.meter == null));
        this.meter = this.createMeter();
        this.meter.attach(this.getFactory().meterProperty(), this);
    }

    @Override
    public void readFrom(com.drarovan.ramona.serial.SerialReader in) {
        super.readFrom(in);
        assert (Guard.check(this.primarySection == null));
        this.primarySection = this.createPrimarySection();
        this.primarySection.attach(this.getFactory().primarySectionProperty(), this);
        assert (Guard.check(this.secondarySection == null));
        this.secondarySection = this.createSecondarySection();
        this.secondarySection.attach(this.getFactory().secondarySectionProperty(), this);
        assert (Guard.check(this.mainRoute == null));
        this.mainRoute = this.createMainRoute();
        this.mainRoute.attach(this.getFactory().mainRouteProperty(), this);
        assert (Guard.check(this.output == null));
        this.output = this.createOutputRoute();
        this.output.attach(this.getFactory().outputProperty(), this);
        assert (Guard.check(this.input == null));
        this.input = this.createInputRoute();
        this.input.attach(this.getFactory().inputProperty(), this);
        assert (Guard.check(this.meter == null));
        this.meter = this.createMeter();
        this.meter.attach(this.getFactory().meterProperty(), this);
    }

    /**
     * Every copy method at the end of the class, clone included, returns the result of this one
     * method. That makes it the single point that decides how a copy of this node is built.
     */
    public abstract RouteSnapshot createSnapshot();

    /**
     * The base version always throws IllegalStateException. The initializers, the observers field
     * initializer and every target builder call it, so a usable subclass must override it.
     */
    public RouteFactory getFactory() {
        throw new IllegalStateException();
    }

    public PrimarySection getPrimarySection() {
        return this.primarySection;
    }

    /**
     * Despite its name, this reference points at the primarySection property, not at the active
     * flag.
     */
    public com.drarovan.ramona.core.ObjectValueRef newActiveTarget() {
        assert (Guard.check(this.canAccess()));
        return new com.drarovan.ramona.core.ObjectValueRef(this, this.getFactory().primarySectionProperty());
    }

    /**
     * Points at the active property. setActiveRecorded and updateActive both use it as the
     * reference for the active flag.
     */
    public com.drarovan.ramona.core.BoolValueRef newArmedTarget() {
        assert (Guard.check(this.canAccess()));
        return new com.drarovan.ramona.core.BoolValueRef(this, this.getFactory().activeProperty());
    }

    public boolean isActive() {
        assert (Guard.check(this.canAccess()));
        return this.active;
    }

    /**
     * Unlike the other flag setters, this one is protected and not final. With an edit session it
     * brackets the change with beginChange and endChange; when EditSession.of returns null it just
     * applies the value.
     */
    protected void setActiveRecorded(boolean newValue) {
        assert (Guard.check(this.canAccess()));
        com.drarovan.ramona.core.EditSession editSession = com.drarovan.ramona.core.EditSession.of(this);
        if (editSession != null) {
            editSession.beginChange(this.newArmedTarget(), newValue);
        }
        this.applyActive(newValue);
        if (editSession != null) {
            editSession.endChange();
        }
    }

    /**
     * A protected override point between recording and storing. A subclass can veto or adjust the
     * value here for recorded and unrecorded changes alike.
     */
    protected void applyActive(boolean newValue) {
        assert (Guard.check(this.canAccess()));
        this.updateActive(newValue);
    }

    /**
     * If newValue equals the stored flag, the method does nothing: no owner notification, no hook
     * and no listener call. For example, calling it with true when active is already true fires
     * nothing.
     */
    protected void updateActive(boolean newValue) {
        assert (Guard.check(this.canAccess()));
        if (newValue != this.active) {
            // The owner is notified before the field changes. During that call isActive still
            // returns the old value, while listeners that run later see the new one.
            this.notifyChange(this.getFactory().activeProperty(), this, newValue);
            boolean oldValue = this.active;
            this.active = newValue;
            // The hook runs after the field is stored and before the listeners fire, so an
            // override sees the new value and receives the old one as its argument.
            this.onActiveChanged(oldValue);
            // The reference is built only when someone is listening. Listeners get the new value
            // first and the old value second.
            if (this.activeListeners != null) {
                com.drarovan.ramona.core.BoolValueRef ref = this.newArmedTarget();
                this.activeListeners.fireValueChanged(ref, newValue, oldValue);
            }
        }
    }

    /**
     * Empty by default. Subclasses override it to react to an active change before external
     * listeners are told.
     */
    protected void onActiveChanged(boolean oldValue) {
        assert (Guard.check(this.canAccess()));
    }

    /**
     * The first call creates the ChangeSupport. A listener that is never added leaves the field
     * null, which keeps updateActive from building any reference.
     */
    public void addActiveListener(ChangeListener listener) {
        assert (Guard.check(listener != null));
        assert (Guard.check(this.canAccess()));
        if (this.activeListeners == null) {
            this.activeListeners = new ChangeSupport();
        }
        this.activeListeners.addListener(listener);
    }

    /**
     * Removing before any add fails the assert when asserts are enabled. Without asserts the null
     * check makes it do nothing.
     */
    public void removeActiveListener(ChangeListener listener) {
        assert (Guard.check(this.canAccess()));
        assert (Guard.check(this.activeListeners != null));
        if (this.activeListeners != null) {
            this.activeListeners.removeListener(listener);
        }
    }

    public SecondarySection getSecondarySection() {
        return this.secondarySection;
    }

    /**
     * Points at the secondarySection property; nothing else in this class calls it.
     */
    public com.drarovan.ramona.core.ObjectValueRef newArmTarget() {
        assert (Guard.check(this.canAccess()));
        return new com.drarovan.ramona.core.ObjectValueRef(this, this.getFactory().secondarySectionProperty());
    }

    /**
     * Calls super.getPlayingChannelModel rather than this class's override. That override calls
     * this method, so routing through this class's own method instead would recurse without end.
     */
    public PlayingChannel getPlayingChannel() {
        return (PlayingChannel)super.getPlayingChannelModel();
    }

    /**
     * Used by both recordRoutingMode and updateRoutingMode, so the recorded change and the
     * listener event name the same property.
     */
    public com.drarovan.ramona.core.EnumValueRef newRoutingTarget() {
        assert (Guard.check(this.canAccess()));
        return new com.drarovan.ramona.core.EnumValueRef(this, this.getFactory().routingModeProperty());
    }

    @Override
    public RoutingMode getRoutingMode() {
        assert (Guard.check(this.canAccess()));
        return this.routingMode;
    }

    /**
     * Records the change in the edit session around applyRoutingMode. This is the routing-mode
     * counterpart of the public flag setters, but it is protected.
     */
    protected void recordRoutingMode(RoutingMode newValue) {
        assert (Guard.check(this.canAccess()));
        com.drarovan.ramona.core.EditSession editSession = com.drarovan.ramona.core.EditSession.of(this);
        if (editSession != null) {
            editSession.beginChange(this.newRoutingTarget(), newValue);
        }
        this.applyRoutingMode(newValue);
        if (editSession != null) {
            editSession.endChange();
        }
    }

    protected void applyRoutingMode(RoutingMode newValue) {
        assert (Guard.check(this.canAccess()));
        this.updateRoutingMode(newValue);
    }

    /**
     * A null mode fails the assert. The change test uses equals on the new value, so two equal
     * enum constants count as no change.
     */
    protected void updateRoutingMode(RoutingMode newValue) {
        assert (Guard.check(this.canAccess()));
        assert (Guard.check(newValue != null));
        if (!newValue.equals(this.routingMode)) {
            this.notifyChange(this.getFactory().routingModeProperty(), this, newValue);
            RoutingMode oldValue = this.routingMode;
            this.routingMode = newValue;
            this.onRoutingModeChanged(oldValue);
            if (this.routingModeListeners != null) {
                com.drarovan.ramona.core.EnumValueRef ref = this.newRoutingTarget();
                this.routingModeListeners.fireValueChanged(ref, newValue, oldValue);
            }
        }
    }

    protected void onRoutingModeChanged(RoutingMode oldValue) {
        assert (Guard.check(this.canAccess()));
    }

    public void addRoutingListener(ChangeListener listener) {
        assert (Guard.check(listener != null));
        assert (Guard.check(this.canAccess()));
        if (this.routingModeListeners == null) {
            this.routingModeListeners = new ChangeSupport();
        }
        this.routingModeListeners.addListener(listener);
    }

    @Override
    public void removeRoutingListener(ChangeListener listener) {
        assert (Guard.check(this.canAccess()));
        assert (Guard.check(this.routingModeListeners != null));
        if (this.routingModeListeners != null) {
            this.routingModeListeners.removeListener(listener);
        }
    }

    /**
     * Like the other typed getters here, this casts what the superclass returns. The cast fails if
     * the superclass model is not a NodeChannel.
     */
    public NodeChannel getNodeChannel() {
        return (NodeChannel)super.getNodeChannelModel();
    }

    public TrackSlot getTrackSlot() {
        return (TrackSlot)super.getTrackSlotModel();
    }

    /**
     * Returns the stored route without copying it. Set-up code can read null before any
     * initializer has run.
     */
    public MainRoute getMainRoute() {
        assert (Guard.check(this.canAccess()));
        return this.mainRoute;
    }

    /**
     * Despite its name, this builds a reference to the mainRoute property.
     */
    public com.drarovan.ramona.core.ObjectValueRef newRecordingTarget() {
        assert (Guard.check(this.canAccess()));
        return new com.drarovan.ramona.core.ObjectValueRef(this, this.getFactory().mainRouteProperty());
    }

    /**
     * Unlike the flag setters, this never opens an edit-session change; it goes straight to
     * applyMainRoute. The same holds for setOutput and setInput.
     */
    public final void setMainRoute(MainRouteModel in) {
        assert (Guard.check(this.canAccess()));
        this.applyMainRoute(in);
    }

    /**
     * The argument must be a MainRoute, since it is cast without a check. A null argument fails
     * the assert in updateMainRoute.
     */
    protected void applyMainRoute(MainRouteModel in) {
        assert (Guard.check(this.canAccess()));
        assert (Guard.check(in instanceof MainRoute));
        assert (Guard.check(this.canAccess()));
        this.updateMainRoute((MainRoute)in);
    }

    /**
     * Replacing a route runs in a fixed order: notify the owner, store the new route, attach and
     * adopt it, run the hook, fire listeners, and only then detach the old route. The old route
     * therefore stays attached while the hook and the listeners run.
     */
    protected void updateMainRoute(MainRoute newValue) {
        assert (Guard.check(newValue != null));
        assert (Guard.check(newValue instanceof MainRoute));
        assert (Guard.check(this.canAccess()));
        if (!newValue.equals(this.mainRoute)) {
            // Route changes pass true as the fourth argument, while updateSidechain passes false.
            // The two paths also differ in that only this one attaches and adopts the new value.
            this.notifyChange(this.getFactory().mainRouteProperty(), this, newValue, true);
            MainRoute oldValue = this.mainRoute;
            this.mainRoute = newValue;
            if (newValue != null) {
                // The new route is attached under the mainRoute key with this node as owner before
                // adoptChild, which matches the order the initializers use.
                newValue.attach(this.getFactory().mainRouteProperty(), this);
                this.adoptChild(newValue);
            }
            // The hook receives the old route while that route is still attached to this node.
            this.onMainRouteChanged(oldValue);
            if (this.mainRouteListeners != null) {
                com.drarovan.ramona.core.ObjectValueRef ref = new com.drarovan.ramona.core.ObjectValueRef(this, this.getFactory().mainRouteProperty());
                // Builds a fresh reference here instead of calling newRecordingTarget, but it
                // points at the same mainRoute property.
                this.mainRouteListeners.fireValueChanged(ref, newValue, oldValue);
            }
            if (oldValue != null) {
                // Detach the replaced route from this owner.
                oldValue.attach((PropertyKey) null, (com.drarovan.ramona.core.ChangeContext) null);
            }
        }
    }

    protected void onMainRouteChanged(MainRoute oldValue) {
        assert (Guard.check(this.canAccess()));
    }

    public void addMainRouteListener(ChangeListener listener) {
        assert (Guard.check(listener != null));
        assert (Guard.check(this.canAccess()));
        if (this.mainRouteListeners == null) {
            this.mainRouteListeners = new ChangeSupport();
        }
        this.mainRouteListeners.addListener(listener);
    }

    /**
     * Unlike the flag remove methods, this one also asserts that the listener is not null.
     */
    public void removeMainRouteListener(ChangeListener listener) {
        assert (Guard.check(listener != null));
        assert (Guard.check(this.canAccess()));
        assert (Guard.check(this.mainRouteListeners != null));
        if (this.mainRouteListeners != null) {
            this.mainRouteListeners.removeListener(listener);
        }
    }

    public com.drarovan.ramona.core.BoolValueRef newSoloTarget() {
        assert (Guard.check(this.canAccess()));
        return new com.drarovan.ramona.core.BoolValueRef(this, this.getFactory().soloedProperty());
    }

    public boolean isSoloed() {
        assert (Guard.check(this.canAccess()));
        return this.soloed;
    }

    /**
     * Brackets the change with beginChange and endChange only when EditSession.of gives a session.
     * Either way applySoloed runs exactly once. The same public-final pattern holds for armed,
     * recording, muted, locked, frozen, index, monitoring, pinned, playing, selected and bypassed.
     */
    public final void setSoloed(boolean newValue) {
        assert (Guard.check(this.canAccess()));
        com.drarovan.ramona.core.EditSession editSession = com.drarovan.ramona.core.EditSession.of(this);
        if (editSession != null) {
            editSession.beginChange(this.newSoloTarget(), newValue);
        }
        this.applySoloed(newValue);
        if (editSession != null) {
            editSession.endChange();
        }
    }

    protected void applySoloed(boolean newValue) {
        assert (Guard.check(this.canAccess()));
        this.updateSoloed(newValue);
    }

    /**
     * Same compare, notify, store, hook, fire order as updateActive. A repeat value such as false
     * when soloed is already false is ignored completely.
     */
    protected void updateSoloed(boolean newValue) {
        assert (Guard.check(this.canAccess()));
        if (newValue != this.soloed) {
            this.notifyChange(this.getFactory().soloedProperty(), this, newValue);
            boolean oldValue = this.soloed;
            this.soloed = newValue;
            this.onSoloedChanged(oldValue);
            if (this.soloListeners != null) {
                com.drarovan.ramona.core.BoolValueRef ref = this.newSoloTarget();
                this.soloListeners.fireValueChanged(ref, newValue, oldValue);
            }
        }
    }

    protected void onSoloedChanged(boolean oldValue) {
        assert (Guard.check(this.canAccess()));
    }

    public void addSoloListener(ChangeListener listener) {
        assert (Guard.check(listener != null));
        assert (Guard.check(this.canAccess()));
        if (this.soloListeners == null) {
            this.soloListeners = new ChangeSupport();
        }
        this.soloListeners.addListener(listener);
    }

    public void removeSoloListener(ChangeListener listener) {
        assert (Guard.check(this.canAccess()));
        assert (Guard.check(this.soloListeners != null));
        if (this.soloListeners != null) {
            this.soloListeners.removeListener(listener);
        }
    }

    /**
     * Points at the armed property. Both setArmed and updateArmed use it, so the recorded change
     * and the listener event agree.
     */
    public com.drarovan.ramona.core.BoolValueRef newArmedStateTarget() {
        assert (Guard.check(this.canAccess()));
        return new com.drarovan.ramona.core.BoolValueRef(this, this.getFactory().armedProperty());
    }

    @Override
    public boolean isArmed() {
        assert (Guard.check(this.canAccess()));
        return this.armed;
    }

    public final void setArmed(boolean newValue) {
        assert (Guard.check(this.canAccess()));
        com.drarovan.ramona.core.EditSession editSession = com.drarovan.ramona.core.EditSession.of(this);
        if (editSession != null) {
            editSession.beginChange(this.newArmedStateTarget(), newValue);
        }
        this.applyArmed(newValue);
        if (editSession != null) {
            editSession.endChange();
        }
    }

    protected void applyArmed(boolean newValue) {
        assert (Guard.check(this.canAccess()));
        this.updateArmed(newValue);
    }

    /**
     * Notifies the owner with the new value before the armed field changes, then runs
     * onArmedChanged with the old value, then the listeners.
     */
    protected void updateArmed(boolean newValue) {
        assert (Guard.check(this.canAccess()));
        if (newValue != this.armed) {
            this.notifyChange(this.getFactory().armedProperty(), this, newValue);
            boolean oldValue = this.armed;
            this.armed = newValue;
            this.onArmedChanged(oldValue);
            if (this.armedListeners != null) {
                com.drarovan.ramona.core.BoolValueRef ref = this.newArmedStateTarget();
                this.armedListeners.fireValueChanged(ref, newValue, oldValue);
            }
        }
    }

    protected void onArmedChanged(boolean oldValue) {
        assert (Guard.check(this.canAccess()));
    }

    public void addArmedListener(ChangeListener listener) {
        assert (Guard.check(listener != null));
        assert (Guard.check(this.canAccess()));
        if (this.armedListeners == null) {
            this.armedListeners = new ChangeSupport();
        }
        this.armedListeners.addListener(listener);
    }

    public void removeArmedListener(ChangeListener listener) {
        assert (Guard.check(this.canAccess()));
        assert (Guard.check(this.armedListeners != null));
        if (this.armedListeners != null) {
            this.armedListeners.removeListener(listener);
        }
    }

    /**
     * Despite its name, this reference points at the recording property; setRecording and
     * updateRecording use it for that flag.
     */
    public com.drarovan.ramona.core.BoolValueRef newLockTarget() {
        assert (Guard.check(this.canAccess()));
        return new com.drarovan.ramona.core.BoolValueRef(this, this.getFactory().recordingProperty());
    }

    public boolean isRecording() {
        assert (Guard.check(this.canAccess()));
        return this.recording;
    }

    public final void setRecording(boolean newValue) {
        assert (Guard.check(this.canAccess()));
        com.drarovan.ramona.core.EditSession editSession = com.drarovan.ramona.core.EditSession.of(this);
        if (editSession != null) {
            editSession.beginChange(this.newLockTarget(), newValue);
        }
        this.applyRecording(newValue);
        if (editSession != null) {
            editSession.endChange();
        }
    }

    protected void applyRecording(boolean newValue) {
        assert (Guard.check(this.canAccess()));
        this.updateRecording(newValue);
    }

    /**
     * A recording change goes through the same steps as the other flags. The reference it fires
     * with comes from newLockTarget, so listeners see the recording property key.
     */
    protected void updateRecording(boolean newValue) {
        assert (Guard.check(this.canAccess()));
        if (newValue != this.recording) {
            this.notifyChange(this.getFactory().recordingProperty(), this, newValue);
            boolean oldValue = this.recording;
            this.recording = newValue;
            this.onRecordingChanged(oldValue);
            if (this.recordingListeners != null) {
                com.drarovan.ramona.core.BoolValueRef ref = this.newLockTarget();
                this.recordingListeners.fireValueChanged(ref, newValue, oldValue);
            }
        }
    }

    protected void onRecordingChanged(boolean oldValue) {
        assert (Guard.check(this.canAccess()));
    }

    public void addRecordingListener(ChangeListener listener) {
        assert (Guard.check(listener != null));
        assert (Guard.check(this.canAccess()));
        if (this.recordingListeners == null) {
            this.recordingListeners = new ChangeSupport();
        }
        this.recordingListeners.addListener(listener);
    }

    public void removeRecordingListener(ChangeListener listener) {
        assert (Guard.check(this.canAccess()));
        assert (Guard.check(this.recordingListeners != null));
        if (this.recordingListeners != null) {
            this.recordingListeners.removeListener(listener);
        }
    }

    /**
     * Points at the muted property and is shared by setMuted and updateMuted.
     */
    public com.drarovan.ramona.core.BoolValueRef newMuteTarget() {
        assert (Guard.check(this.canAccess()));
        return new com.drarovan.ramona.core.BoolValueRef(this, this.getFactory().mutedProperty());
    }

    @Override
    public boolean isMuted() {
        assert (Guard.check(this.canAccess()));
        return this.muted;
    }

    public final void setMuted(boolean newValue) {
        assert (Guard.check(this.canAccess()));
        com.drarovan.ramona.core.EditSession editSession = com.drarovan.ramona.core.EditSession.of(this);
        if (editSession != null) {
            editSession.beginChange(this.newMuteTarget(), newValue);
        }
        this.applyMuted(newValue);
        if (editSession != null) {
            editSession.endChange();
        }
    }

    protected void applyMuted(boolean newValue) {
        assert (Guard.check(this.canAccess()));
        this.updateMuted(newValue);
    }

    /**
     * Ignores a value equal to the stored muted flag. Otherwise it notifies the owner first, then
     * stores, then runs the hook, then fires muteListeners.
     */
    protected void updateMuted(boolean newValue) {
        assert (Guard.check(this.canAccess()));
        if (newValue != this.muted) {
            this.notifyChange(this.getFactory().mutedProperty(), this, newValue);
            boolean oldValue = this.muted;
            this.muted = newValue;
            this.onMutedChanged(oldValue);
            if (this.muteListeners != null) {
                com.drarovan.ramona.core.BoolValueRef ref = this.newMuteTarget();
                this.muteListeners.fireValueChanged(ref, newValue, oldValue);
            }
        }
    }

    protected void onMutedChanged(boolean oldValue) {
        assert (Guard.check(this.canAccess()));
    }

    public void addMuteListener(ChangeListener listener) {
        assert (Guard.check(listener != null));
        assert (Guard.check(this.canAccess()));
        if (this.muteListeners == null) {
            this.muteListeners = new ChangeSupport();
        }
        this.muteListeners.addListener(listener);
    }

    public void removeMuteListener(ChangeListener listener) {
        assert (Guard.check(this.canAccess()));
        assert (Guard.check(this.muteListeners != null));
        if (this.muteListeners != null) {
            this.muteListeners.removeListener(listener);
        }
    }

    /**
     * Despite its name, this reference points at the locked property, and the locked setter and
     * update method use it.
     */
    public com.drarovan.ramona.core.BoolValueRef newFreezeTarget() {
        assert (Guard.check(this.canAccess()));
        return new com.drarovan.ramona.core.BoolValueRef(this, this.getFactory().lockedProperty());
    }

    public boolean isLocked() {
        assert (Guard.check(this.canAccess()));
        return this.locked;
    }

    public final void setLocked(boolean newValue) {
        assert (Guard.check(this.canAccess()));
        com.drarovan.ramona.core.EditSession editSession = com.drarovan.ramona.core.EditSession.of(this);
        if (editSession != null) {
            editSession.beginChange(this.newFreezeTarget(), newValue);
        }
        this.applyLocked(newValue);
        if (editSession != null) {
            editSession.endChange();
        }
    }

    protected void applyLocked(boolean newValue) {
        assert (Guard.check(this.canAccess()));
        this.updateLocked(newValue);
    }

    /**
     * Locked changes fire lockListeners with the reference from newFreezeTarget, which is the
     * locked property.
     */
    protected void updateLocked(boolean newValue) {
        assert (Guard.check(this.canAccess()));
        if (newValue != this.locked) {
            this.notifyChange(this.getFactory().lockedProperty(), this, newValue);
            boolean oldValue = this.locked;
            this.locked = newValue;
            this.onLockedChanged(oldValue);
            if (this.lockListeners != null) {
                com.drarovan.ramona.core.BoolValueRef ref = this.newFreezeTarget();
                this.lockListeners.fireValueChanged(ref, newValue, oldValue);
            }
        }
    }

    protected void onLockedChanged(boolean oldValue) {
        assert (Guard.check(this.canAccess()));
    }

    public void addLockListener(ChangeListener listener) {
        assert (Guard.check(listener != null));
        assert (Guard.check(this.canAccess()));
        if (this.lockListeners == null) {
            this.lockListeners = new ChangeSupport();
        }
        this.lockListeners.addListener(listener);
    }

    public void removeLockListener(ChangeListener listener) {
        assert (Guard.check(this.canAccess()));
        assert (Guard.check(this.lockListeners != null));
        if (this.lockListeners != null) {
            this.lockListeners.removeListener(listener);
        }
    }

    /**
     * Points at the frozen property. Frozen changes fire freezeListeners, not lockListeners.
     */
    public com.drarovan.ramona.core.BoolValueRef newFrozenTarget() {
        assert (Guard.check(this.canAccess()));
        return new com.drarovan.ramona.core.BoolValueRef(this, this.getFactory().frozenProperty());
    }

    public boolean isFrozen() {
        assert (Guard.check(this.canAccess()));
        return this.frozen;
    }

    public final void setFrozen(boolean newValue) {
        assert (Guard.check(this.canAccess()));
        com.drarovan.ramona.core.EditSession editSession = com.drarovan.ramona.core.EditSession.of(this);
        if (editSession != null) {
            editSession.beginChange(this.newFrozenTarget(), newValue);
        }
        this.applyFrozen(newValue);
        if (editSession != null) {
            editSession.endChange();
        }
    }

    protected void applyFrozen(boolean newValue) {
        assert (Guard.check(this.canAccess()));
        this.updateFrozen(newValue);
    }

    /**
     * Frozen follows the same flag pipeline. A call that leaves the flag unchanged produces no
     * owner notification and no listener call.
     */
    protected void updateFrozen(boolean newValue) {
        assert (Guard.check(this.canAccess()));
        if (newValue != this.frozen) {
            this.notifyChange(this.getFactory().frozenProperty(), this, newValue);
            boolean oldValue = this.frozen;
            this.frozen = newValue;
            this.onFrozenChanged(oldValue);
            if (this.freezeListeners != null) {
                com.drarovan.ramona.core.BoolValueRef ref = this.newFrozenTarget();
                this.freezeListeners.fireValueChanged(ref, newValue, oldValue);
            }
        }
    }

    protected void onFrozenChanged(boolean oldValue) {
        assert (Guard.check(this.canAccess()));
    }

    public void addFreezeListener(ChangeListener listener) {
        assert (Guard.check(listener != null));
        assert (Guard.check(this.canAccess()));
        if (this.freezeListeners == null) {
            this.freezeListeners = new ChangeSupport();
        }
        this.freezeListeners.addListener(listener);
    }

    public void removeFreezeListener(ChangeListener listener) {
        assert (Guard.check(this.canAccess()));
        assert (Guard.check(this.freezeListeners != null));
        if (this.freezeListeners != null) {
            this.freezeListeners.removeListener(listener);
        }
    }

    /**
     * An IntValueRef on the index property. Both setIndex and updateIndex use it.
     */
    public com.drarovan.ramona.core.IntValueRef newIndexTarget() {
        assert (Guard.check(this.canAccess()));
        return new com.drarovan.ramona.core.IntValueRef(this, this.getFactory().indexProperty());
    }

    public int getIndex() {
        assert (Guard.check(this.canAccess()));
        return this.index;
    }

    /**
     * Records the raw int in the edit session before applyIndex runs, so the value recorded is the
     * value passed in.
     */
    public final void setIndex(int newValue) {
        assert (Guard.check(this.canAccess()));
        com.drarovan.ramona.core.EditSession editSession = com.drarovan.ramona.core.EditSession.of(this);
        if (editSession != null) {
            editSession.beginChange(this.newIndexTarget(), newValue);
        }
        this.applyIndex(newValue);
        if (editSession != null) {
            editSession.endChange();
        }
    }

    protected void applyIndex(int newValue) {
        assert (Guard.check(this.canAccess()));
        assert (Guard.check(this.canAccess()));
        // Clamp to the property's bounds.
        this.updateIndex(Math.min(Math.max(newValue, Integer.MIN_VALUE), Integer.MAX_VALUE));
    }

    /**
     * Compares with != on ints. For example, setting 3 when index is 3 does nothing, while setting
     * 4 notifies the owner, stores 4 and calls onIndexChanged(3).
     */
    protected void updateIndex(int newValue) {
        assert (Guard.check(newValue >= Integer.MIN_VALUE));
        assert (Guard.check(newValue <= Integer.MAX_VALUE));
        assert (Guard.check(this.canAccess()));
        if (newValue != this.index) {
            this.notifyChange(this.getFactory().indexProperty(), this, newValue);
            int oldValue = this.index;
            this.index = newValue;
            this.onIndexChanged(oldValue);
            if (this.indexListeners != null) {
                com.drarovan.ramona.core.IntValueRef ref = this.newIndexTarget();
                this.indexListeners.fireValueChanged(ref, newValue, oldValue);
            }
        }
    }

    /**
     * Receives the previous index. The stored field already holds the new one when this runs.
     */
    protected void onIndexChanged(int oldValue) {
        assert (Guard.check(this.canAccess()));
    }

    public void addIndexListener(ChangeListener listener) {
        assert (Guard.check(listener != null));
        assert (Guard.check(this.canAccess()));
        if (this.indexListeners == null) {
            this.indexListeners = new ChangeSupport();
        }
        this.indexListeners.addListener(listener);
    }

    public void removeIndexListener(ChangeListener listener) {
        assert (Guard.check(this.canAccess()));
        assert (Guard.check(this.indexListeners != null));
        if (this.indexListeners != null) {
            this.indexListeners.removeListener(listener);
        }
    }

    /**
     * Points at the monitoring property and overrides the interface's target builder.
     */
    @Override
    public com.drarovan.ramona.core.BoolValueRef newMonitoringTarget() {
        assert (Guard.check(this.canAccess()));
        return new com.drarovan.ramona.core.BoolValueRef(this, this.getFactory().monitoringProperty());
    }

    @Override
    public boolean isMonitoring() {
        assert (Guard.check(this.canAccess()));
        return this.monitoring;
    }

    @Override
    public final void setMonitoring(boolean newValue) {
        assert (Guard.check(this.canAccess()));
        com.drarovan.ramona.core.EditSession editSession = com.drarovan.ramona.core.EditSession.of(this);
        if (editSession != null) {
            editSession.beginChange(this.newMonitoringTarget(), newValue);
        }
        this.applyMonitoring(newValue);
        if (editSession != null) {
            editSession.endChange();
        }
    }

    protected void applyMonitoring(boolean newValue) {
        assert (Guard.check(this.canAccess()));
        this.updateMonitoring(newValue);
    }

    /**
     * Monitoring starts true, so the first call that changes anything is setMonitoring(false),
     * which fires listeners with new false and old true.
     */
    protected void updateMonitoring(boolean newValue) {
        assert (Guard.check(this.canAccess()));
        if (newValue != this.monitoring) {
            this.notifyChange(this.getFactory().monitoringProperty(), this, newValue);
            boolean oldValue = this.monitoring;
            this.monitoring = newValue;
            this.onMonitoringChanged(oldValue);
            if (this.monitoringListeners != null) {
                com.drarovan.ramona.core.BoolValueRef ref = this.newMonitoringTarget();
                this.monitoringListeners.fireValueChanged(ref, newValue, oldValue);
            }
        }
    }

    protected void onMonitoringChanged(boolean oldValue) {
        assert (Guard.check(this.canAccess()));
    }

    public void addMonitoringListener(ChangeListener listener) {
        assert (Guard.check(listener != null));
        assert (Guard.check(this.canAccess()));
        if (this.monitoringListeners == null) {
            this.monitoringListeners = new ChangeSupport();
        }
        this.monitoringListeners.addListener(listener);
    }

    public void removeMonitoringListener(ChangeListener listener) {
        assert (Guard.check(this.canAccess()));
        assert (Guard.check(this.monitoringListeners != null));
        if (this.monitoringListeners != null) {
            this.monitoringListeners.removeListener(listener);
        }
    }

    /**
     * Despite its name, this reference points at the expanded property; setExpanded and
     * updateExpanded use it.
     */
    @Override
    public com.drarovan.ramona.core.BoolValueRef newMonitoringEventTarget() {
        assert (Guard.check(this.canAccess()));
        return new com.drarovan.ramona.core.BoolValueRef(this, this.getFactory().expandedProperty());
    }

    public boolean isExpanded() {
        assert (Guard.check(this.canAccess()));
        return this.expanded;
    }

    /**
     * Protected and not final, unlike most flag setters, so only subclasses and this package can
     * change the expanded state through a recorded edit.
     */
    protected void setExpanded(boolean newValue) {
        assert (Guard.check(this.canAccess()));
        com.drarovan.ramona.core.EditSession editSession = com.drarovan.ramona.core.EditSession.of(this);
        if (editSession != null) {
            editSession.beginChange(this.newMonitoringEventTarget(), newValue);
        }
        this.applyExpanded(newValue);
        if (editSession != null) {
            editSession.endChange();
        }
    }

    protected void applyExpanded(boolean newValue) {
        assert (Guard.check(this.canAccess()));
        this.updateExpanded(newValue);
    }

    /**
     * Expanded starts true. A change notifies the owner with the expanded property key, then runs
     * the hook and fires expandedListeners.
     */
    protected void updateExpanded(boolean newValue) {
        assert (Guard.check(this.canAccess()));
        if (newValue != this.expanded) {
            this.notifyChange(this.getFactory().expandedProperty(), this, newValue);
            boolean oldValue = this.expanded;
            this.expanded = newValue;
            this.onExpandedChanged(oldValue);
            if (this.expandedListeners != null) {
                com.drarovan.ramona.core.BoolValueRef ref = this.newMonitoringEventTarget();
                this.expandedListeners.fireValueChanged(ref, newValue, oldValue);
            }
        }
    }

    protected void onExpandedChanged(boolean oldValue) {
        assert (Guard.check(this.canAccess()));
    }

    public void addExpandedListener(ChangeListener listener) {
        assert (Guard.check(listener != null));
        assert (Guard.check(this.canAccess()));
        if (this.expandedListeners == null) {
            this.expandedListeners = new ChangeSupport();
        }
        this.expandedListeners.addListener(listener);
    }

    public void removeExpandedListener(ChangeListener listener) {
        assert (Guard.check(this.canAccess()));
        assert (Guard.check(this.expandedListeners != null));
        if (this.expandedListeners != null) {
            this.expandedListeners.removeListener(listener);
        }
    }

    /**
     * Returns the owned output route as stored. The initializers set it, and later only setOutput
     * replaces it.
     */
    public OutputRoute getOutput() {
        assert (Guard.check(this.canAccess()));
        return this.output;
    }

    /**
     * Despite its name, this reference points at the output property; nothing in this class calls
     * it.
     */
    public com.drarovan.ramona.core.ObjectValueRef newMonitorTarget() {
        assert (Guard.check(this.canAccess()));
        return new com.drarovan.ramona.core.ObjectValueRef(this, this.getFactory().outputProperty());
    }

    /**
     * Sets the route directly without opening an edit-session change, the same as setMainRoute.
     */
    public final void setOutput(OutputRouteModel in) {
        assert (Guard.check(this.canAccess()));
        this.applyOutput(in);
    }

    protected void applyOutput(OutputRouteModel in) {
        assert (Guard.check(this.canAccess()));
        assert (Guard.check(in instanceof OutputRoute));
        assert (Guard.check(this.canAccess()));
        this.updateOutput((OutputRoute)in);
    }

    /**
     * Uses the same ordered hand-over as updateMainRoute: notify, store, attach and adopt the new
     * route, hook, listeners, and detach the old route last. Passing the route already stored is
     * ignored because of the equals test.
     */
    protected void updateOutput(OutputRoute newValue) {
        assert (Guard.check(newValue != null));
        assert (Guard.check(newValue instanceof OutputRoute));
        assert (Guard.check(this.canAccess()));
        if (!newValue.equals(this.output)) {
            this.notifyChange(this.getFactory().outputProperty(), this, newValue, true);
            OutputRoute oldValue = this.output;
            this.output = newValue;
            if (newValue != null) {
                newValue.attach(this.getFactory().outputProperty(), this);
                this.adoptChild(newValue);
            }
            this.onOutputChanged(oldValue);
            if (this.outputListeners != null) {
                com.drarovan.ramona.core.ObjectValueRef ref = new com.drarovan.ramona.core.ObjectValueRef(this, this.getFactory().outputProperty());
                this.outputListeners.fireValueChanged(ref, newValue, oldValue);
            }
            // The old output is detached last by attaching it to a null key and a null context,
            // after every listener has seen the hand-over.
            if (oldValue != null) {
                oldValue.attach((PropertyKey) null, (com.drarovan.ramona.core.ChangeContext) null);
            }
        }
    }

    protected void onOutputChanged(OutputRoute oldValue) {
        assert (Guard.check(this.canAccess()));
    }

    public void addOutputListener(ChangeListener listener) {
        assert (Guard.check(listener != null));
        assert (Guard.check(this.canAccess()));
        if (this.outputListeners == null) {
            this.outputListeners = new ChangeSupport();
        }
        this.outputListeners.addListener(listener);
    }

    public void removeOutputListener(ChangeListener listener) {
        assert (Guard.check(listener != null));
        assert (Guard.check(this.canAccess()));
        assert (Guard.check(this.outputListeners != null));
        if (this.outputListeners != null) {
            this.outputListeners.removeListener(listener);
        }
    }

    /**
     * Returns the owned input route; replacing it goes through setInput and updateInput.
     */
    public InputRoute getInput() {
        assert (Guard.check(this.canAccess()));
        return this.input;
    }

    public com.drarovan.ramona.core.ObjectValueRef newInputTarget() {
        assert (Guard.check(this.canAccess()));
        return new com.drarovan.ramona.core.ObjectValueRef(this, this.getFactory().inputProperty());
    }

    /**
     * Like the other route setters, this skips the edit session and goes straight to applyInput.
     */
    public final void setInput(InputRouteModel in) {
        assert (Guard.check(this.canAccess()));
        this.applyInput(in);
    }

    protected void applyInput(InputRouteModel in) {
        assert (Guard.check(this.canAccess()));
        assert (Guard.check(in instanceof InputRoute));
        assert (Guard.check(this.canAccess()));
        this.updateInput((InputRoute)in);
    }

    /**
     * Needs a non-null InputRoute. It attaches and adopts the new route under the input key and
     * detaches the previous one only after the listeners have run.
     */
    protected void updateInput(InputRoute newValue) {
        assert (Guard.check(newValue != null));
        assert (Guard.check(newValue instanceof InputRoute));
        assert (Guard.check(this.canAccess()));
        if (!newValue.equals(this.input)) {
            this.notifyChange(this.getFactory().inputProperty(), this, newValue, true);
            InputRoute oldValue = this.input;
            this.input = newValue;
            if (newValue != null) {
                newValue.attach(this.getFactory().inputProperty(), this);
                this.adoptChild(newValue);
            }
            this.onInputChanged(oldValue);
            if (this.inputListeners != null) {
                com.drarovan.ramona.core.ObjectValueRef ref = new com.drarovan.ramona.core.ObjectValueRef(this, this.getFactory().inputProperty());
                this.inputListeners.fireValueChanged(ref, newValue, oldValue);
            }
            if (oldValue != null) {
                oldValue.attach((PropertyKey) null, (com.drarovan.ramona.core.ChangeContext) null);
            }
        }
    }

    protected void onInputChanged(InputRoute oldValue) {
        assert (Guard.check(this.canAccess()));
    }

    public void addInputListener(ChangeListener listener) {
        assert (Guard.check(listener != null));
        assert (Guard.check(this.canAccess()));
        if (this.inputListeners == null) {
            this.inputListeners = new ChangeSupport();
        }
        this.inputListeners.addListener(listener);
    }

    public void removeInputListener(ChangeListener listener) {
        assert (Guard.check(listener != null));
        assert (Guard.check(this.canAccess()));
        assert (Guard.check(this.inputListeners != null));
        if (this.inputListeners != null) {
            this.inputListeners.removeListener(listener);
        }
    }

    /**
     * Points at the pinned property.
     */
    @Override
    public com.drarovan.ramona.core.BoolValueRef newPinnedTarget() {
        assert (Guard.check(this.canAccess()));
        return new com.drarovan.ramona.core.BoolValueRef(this, this.getFactory().pinnedProperty());
    }

    public boolean isPinned() {
        assert (Guard.check(this.canAccess()));
        return this.pinned;
    }

    public final void setPinned(boolean newValue) {
        assert (Guard.check(this.canAccess()));
        com.drarovan.ramona.core.EditSession editSession = com.drarovan.ramona.core.EditSession.of(this);
        if (editSession != null) {
            editSession.beginChange(this.newPinnedTarget(), newValue);
        }
        this.applyPinned(newValue);
        if (editSession != null) {
            editSession.endChange();
        }
    }

    protected void applyPinned(boolean newValue) {
        assert (Guard.check(this.canAccess()));
        this.updatePinned(newValue);
    }

    protected void updatePinned(boolean newValue) {
        assert (Guard.check(this.canAccess()));
        if (newValue != this.pinned) {
            this.notifyChange(this.getFactory().pinnedProperty(), this, newValue);
            boolean oldValue = this.pinned;
            this.pinned = newValue;
            this.onPinnedChanged(oldValue);
            if (this.pinnedListeners != null) {
                com.drarovan.ramona.core.BoolValueRef ref = this.newPinnedTarget();
                this.pinnedListeners.fireValueChanged(ref, newValue, oldValue);
            }
        }
    }

    protected void onPinnedChanged(boolean oldValue) {
        assert (Guard.check(this.canAccess()));
    }

    public void addPinnedListener(ChangeListener listener) {
        assert (Guard.check(listener != null));
        assert (Guard.check(this.canAccess()));
        if (this.pinnedListeners == null) {
            this.pinnedListeners = new ChangeSupport();
        }
        this.pinnedListeners.addListener(listener);
    }

    public void removePinnedListener(ChangeListener listener) {
        assert (Guard.check(this.canAccess()));
        assert (Guard.check(this.pinnedListeners != null));
        if (this.pinnedListeners != null) {
            this.pinnedListeners.removeListener(listener);
        }
    }

    /**
     * Unlike the other part getters, this one has no access assert. There is no setter, so the
     * meter stays the one built by an initializer.
     */
    public Meter getMeter() {
        return this.meter;
    }

    /**
     * Points at the meter property; the meter is never replaced, so this reference is not used by
     * any update path here.
     */
    public com.drarovan.ramona.core.ObjectValueRef newMeterTarget() {
        assert (Guard.check(this.canAccess()));
        return new com.drarovan.ramona.core.ObjectValueRef(this, this.getFactory().meterProperty());
    }

    /**
     * Returns a read-only view rather than a copy, so later inserts and removes show through it.
     * With no list yet it returns the shared empty list.
     */
    public List getChildren() {
        assert (Guard.check(this.canAccess()));
        return this.children == null ? Collections.EMPTY_LIST : Collections.unmodifiableList(this.children);
    }

    @Override
    public com.drarovan.ramona.core.ChildListTarget newChildListTarget() {
        assert (Guard.check(this.canAccess()));
        return new com.drarovan.ramona.core.ChildListTarget(this, this.getFactory().childrenProperty());
    }

    /**
     * Counts 0 both before the first insert and after clearChildren, because both leave the list
     * null.
     */
    public int getChildCount() {
        assert (Guard.check(this.canAccess()));
        return this.children == null ? 0 : this.children.size();
    }

    /**
     * Asserts that the index lies in 0 to getChildCount()-1. With no list at all, the count is 0,
     * so any index fails the assert.
     */
    public RouteChild getChild(int index) {
        assert (Guard.check(index >= 0));
        assert (Guard.check(index < this.getChildCount()));
        assert (Guard.check(this.canAccess()));
        return (RouteChild)this.children.get(index);
    }

    /**
     * Returns -1 when the list was never built or the child is absent. The argument must be a
     * RouteChild according to the assert.
     */
    public int indexOfChild(ChildElement in) {
        assert (Guard.check(in != null));
        assert (Guard.check(in instanceof RouteChild));
        assert (Guard.check(this.canAccess()));
        return this.children == null ? -1 : this.children.indexOf(in);
    }

    /**
     * Forwards to insertChildAt, which lets subclasses override either the public entry point or
     * the worker.
     */
    public void insertChild(RouteChild in, int index) {
        assert (Guard.check(this.canAccess()));
        this.insertChildAt(in, index);
    }

    /**
     * Appends by inserting at the current count. For example, with three children the new one goes
     * to index 3.
     */
    public final void addChild(RouteChild in) {
        assert (Guard.check(this.canAccess()));
        this.insertChild(in, this.getChildCount());
    }

    /**
     * The child must already be present. Otherwise indexOf gives -1 and the assert in
     * removeChildAt fails, and a null list cannot be searched at all.
     */
    public void removeChild(RouteChild in) {
        assert (Guard.check(this.canAccess()));
        this.removeChildAt(in, this.children.indexOf(in));
    }

    /**
     * The child must be new to the list, and the index must lie from 0 to the count inclusive.
     * Inserting at 0 into an empty list first builds the ArrayList.
     */
    public void insertChildAt(RouteChild newChild, int index) {
        assert (Guard.check(newChild != null));
        assert (Guard.check(this.children == null || !this.children.contains(newChild)));
        assert (Guard.check(index >= 0 && index <= this.getChildCount()));
        assert (Guard.check(this.canAccess()));
        if (this.children == null) {
            this.children = new ArrayList();
        }
        // The owner is told before the list changes, while the observers below are told after it.
        this.notifyInsert(this.getFactory().childrenProperty(), this, newChild, index);
        this.children.add(index, newChild);
        // Fires one inserted element at the given index. For example, addChild on three children
        // fires inserted at index 3 with count 1.
        if (this.childObservers != null && !this.childObservers.isEmpty()) {
            com.drarovan.ramona.core.ChildListTarget changeSpot = new com.drarovan.ramona.core.ChildListTarget(this, this.getFactory().childrenProperty());
            this.childObservers.fireInserted(changeSpot, index, 1);
        }
    }

    /**
     * The caller must pass the child together with its exact current index. All five asserts check
     * that the pair matches the list.
     */
    protected void removeChildAt(RouteChild oldChild, int index) {
        assert (Guard.check(oldChild != null));
        assert (Guard.check(this.children != null));
        assert (Guard.check(this.children.contains(oldChild)));
        assert (Guard.check(index >= 0 && index < this.children.size()));
        assert (Guard.check(this.children.get(index).equals(oldChild)));
        assert (Guard.check(this.canAccess()));
        // Both the owner and the observers are told before the element leaves the list, so they
        // can still read it at the given index.
        this.notifyRemove(this.getFactory().childrenProperty(), this, oldChild, index, false);
        if (this.childObservers != null && !this.childObservers.isEmpty()) {
            com.drarovan.ramona.core.ChildListTarget changeSpot = new com.drarovan.ramona.core.ChildListTarget(this, this.getFactory().childrenProperty());
            this.childObservers.fireRemoved(changeSpot, index, 1);
        }
        // Removes by position. This relies on the asserts above, which guarantee that the position
        // holds oldChild.
        this.children.remove(index);
    }

    /**
     * Does nothing for a null or empty list, so clearing twice fires once. A list of four children
     * fires one removal from index 0 with count 4.
     */
    protected void clearChildren() {
        assert (Guard.check(this.canAccess()));
        if (this.children != null && !this.children.isEmpty()) {
            this.notifyClear(this.getFactory().childrenProperty(), this);
            if (this.childObservers != null && !this.childObservers.isEmpty()) {
                com.drarovan.ramona.core.ChildListTarget changeSpot = new com.drarovan.ramona.core.ChildListTarget(this, this.getFactory().childrenProperty());
                this.childObservers.fireRemoved(changeSpot, 0, this.children.size());
            }
            // Sets the list to null rather than emptying it. The next insert builds a fresh
            // ArrayList, and views taken earlier from getChildren keep the old elements.
            this.children = null;
        }
    }

    /**
     * Registers the listener under a newly built children target. The observer set is created by
     * the first call.
     */
    public void addChildListListener(CollectionListener listener) {
        assert (Guard.check(listener != null));
        assert (Guard.check(this.canAccess()));
        if (this.childObservers == null) {
            this.childObservers = new CollectionObserverSet();
        }
        this.childObservers.addListener(this.newChildListTarget(), listener);
    }

    /**
     * Does nothing when no observer set exists yet, unlike the property remove methods, which
     * assert.
     */
    public void removeChildListListener(CollectionListener listener) {
        assert (Guard.check(listener != null));
        assert (Guard.check(this.canAccess()));
        if (this.childObservers != null) {
            this.childObservers.removeListener(this.newChildListTarget(), listener);
        }
    }

    /**
     * Points at the playing property. Playing starts true, so the first effective call is
     * setPlaying(false).
     */
    public com.drarovan.ramona.core.BoolValueRef newPlayingTarget() {
        assert (Guard.check(this.canAccess()));
        return new com.drarovan.ramona.core.BoolValueRef(this, this.getFactory().playingProperty());
    }

    public boolean isPlaying() {
        assert (Guard.check(this.canAccess()));
        return this.playing;
    }

    /**
     * Recorded through the edit session like the other flags. applyPlaying runs exactly once
     * whether or not a session exists.
     */
    public final void setPlaying(boolean newValue) {
        assert (Guard.check(this.canAccess()));
        com.drarovan.ramona.core.EditSession editSession = com.drarovan.ramona.core.EditSession.of(this);
        if (editSession != null) {
            editSession.beginChange(this.newPlayingTarget(), newValue);
        }
        this.applyPlaying(newValue);
        if (editSession != null) {
            editSession.endChange();
        }
    }

    protected void applyPlaying(boolean newValue) {
        assert (Guard.check(this.canAccess()));
        this.updatePlaying(newValue);
    }

    /**
     * Follows the same pipeline as the other flags: owner notified first, then store, then
     * onPlayingChanged with the old value, then playingListeners.
     */
    protected void updatePlaying(boolean newValue) {
        assert (Guard.check(this.canAccess()));
        if (newValue != this.playing) {
            this.notifyChange(this.getFactory().playingProperty(), this, newValue);
            boolean oldValue = this.playing;
            this.playing = newValue;
            this.onPlayingChanged(oldValue);
            if (this.playingListeners != null) {
                com.drarovan.ramona.core.BoolValueRef ref = this.newPlayingTarget();
                this.playingListeners.fireValueChanged(ref, newValue, oldValue);
            }
        }
    }

    protected void onPlayingChanged(boolean oldValue) {
        assert (Guard.check(this.canAccess()));
    }

    public void addPlayingListener(ChangeListener listener) {
        assert (Guard.check(listener != null));
        assert (Guard.check(this.canAccess()));
        if (this.playingListeners == null) {
            this.playingListeners = new ChangeSupport();
        }
        this.playingListeners.addListener(listener);
    }

    public void removePlayingListener(ChangeListener listener) {
        assert (Guard.check(this.canAccess()));
        assert (Guard.check(this.playingListeners != null));
        if (this.playingListeners != null) {
            this.playingListeners.removeListener(listener);
        }
    }

    /**
     * Points at the selected property and is shared by setSelected and updateSelected.
     */
    public com.drarovan.ramona.core.BoolValueRef newSelectedTarget() {
        assert (Guard.check(this.canAccess()));
        return new com.drarovan.ramona.core.BoolValueRef(this, this.getFactory().selectedProperty());
    }

    public boolean isSelected() {
        assert (Guard.check(this.canAccess()));
        return this.selected;
    }

    public final void setSelected(boolean newValue) {
        assert (Guard.check(this.canAccess()));
        com.drarovan.ramona.core.EditSession editSession = com.drarovan.ramona.core.EditSession.of(this);
        if (editSession != null) {
            editSession.beginChange(this.newSelectedTarget(), newValue);
        }
        this.applySelected(newValue);
        if (editSession != null) {
            editSession.endChange();
        }
    }

    protected void applySelected(boolean newValue) {
        assert (Guard.check(this.canAccess()));
        this.updateSelected(newValue);
    }

    /**
     * Selected starts false, so setSelected(false) on a fresh node notifies no one.
     */
    protected void updateSelected(boolean newValue) {
        assert (Guard.check(this.canAccess()));
        if (newValue != this.selected) {
            this.notifyChange(this.getFactory().selectedProperty(), this, newValue);
            boolean oldValue = this.selected;
            this.selected = newValue;
            this.onSelectedChanged(oldValue);
            if (this.selectedListeners != null) {
                com.drarovan.ramona.core.BoolValueRef ref = this.newSelectedTarget();
                this.selectedListeners.fireValueChanged(ref, newValue, oldValue);
            }
        }
    }

    protected void onSelectedChanged(boolean oldValue) {
        assert (Guard.check(this.canAccess()));
    }

    public void addSelectedListener(ChangeListener listener) {
        assert (Guard.check(listener != null));
        assert (Guard.check(this.canAccess()));
        if (this.selectedListeners == null) {
            this.selectedListeners = new ChangeSupport();
        }
        this.selectedListeners.addListener(listener);
    }

    public void removeSelectedListener(ChangeListener listener) {
        assert (Guard.check(this.canAccess()));
        assert (Guard.check(this.selectedListeners != null));
        if (this.selectedListeners != null) {
            this.selectedListeners.removeListener(listener);
        }
    }

    /**
     * Points at the bypassed property and is shared by setBypassed and updateBypassed.
     */
    public com.drarovan.ramona.core.BoolValueRef newBypassTarget() {
        assert (Guard.check(this.canAccess()));
        return new com.drarovan.ramona.core.BoolValueRef(this, this.getFactory().bypassedProperty());
    }

    public boolean isBypassed() {
        assert (Guard.check(this.canAccess()));
        return this.bypassed;
    }

    public final void setBypassed(boolean newValue) {
        assert (Guard.check(this.canAccess()));
        com.drarovan.ramona.core.EditSession editSession = com.drarovan.ramona.core.EditSession.of(this);
        if (editSession != null) {
            editSession.beginChange(this.newBypassTarget(), newValue);
        }
        this.applyBypassed(newValue);
        if (editSession != null) {
            editSession.endChange();
        }
    }

    protected void applyBypassed(boolean newValue) {
        assert (Guard.check(this.canAccess()));
        this.updateBypassed(newValue);
    }

    /**
     * Bypass changes notify the owner with the bypassed key before storing. The listeners receive
     * the new value first and the old value second.
     */
    protected void updateBypassed(boolean newValue) {
        assert (Guard.check(this.canAccess()));
        if (newValue != this.bypassed) {
            this.notifyChange(this.getFactory().bypassedProperty(), this, newValue);
            boolean oldValue = this.bypassed;
            this.bypassed = newValue;
            this.onBypassedChanged(oldValue);
            if (this.bypassListeners != null) {
                com.drarovan.ramona.core.BoolValueRef ref = this.newBypassTarget();
                this.bypassListeners.fireValueChanged(ref, newValue, oldValue);
            }
        }
    }

    protected void onBypassedChanged(boolean oldValue) {
        assert (Guard.check(this.canAccess()));
    }

    public void addBypassListener(ChangeListener listener) {
        assert (Guard.check(listener != null));
        assert (Guard.check(this.canAccess()));
        if (this.bypassListeners == null) {
            this.bypassListeners = new ChangeSupport();
        }
        this.bypassListeners.addListener(listener);
    }

    public void removeBypassListener(ChangeListener listener) {
        assert (Guard.check(this.canAccess()));
        assert (Guard.check(this.bypassListeners != null));
        if (this.bypassListeners != null) {
            this.bypassListeners.removeListener(listener);
        }
    }

    /**
     * May return null, since no initializer sets the sidechain.
     */
    public Sidechain getSidechain() {
        assert (Guard.check(this.canAccess()));
        return this.sidechain;
    }

    public com.drarovan.ramona.core.ObjectValueRef newSidechainTarget() {
        assert (Guard.check(this.canAccess()));
        return new com.drarovan.ramona.core.ObjectValueRef(this, this.getFactory().sidechainProperty());
    }

    /**
     * Like the route setters, this skips the edit session. Unlike them, it accepts null.
     */
    public final void setSidechain(SidechainSource in) {
        assert (Guard.check(this.canAccess()));
        this.applySidechain(in);
    }

    /**
     * Allows null or a Sidechain. The cast to Sidechain passes null through unchanged.
     */
    protected void applySidechain(SidechainSource in) {
        assert (Guard.check(this.canAccess()));
        assert (Guard.check(in == null || in instanceof Sidechain));
        assert (Guard.check(this.canAccess()));
        this.updateSidechain((Sidechain)in);
    }

    /**
     * Unlike the route updates, this one neither attaches nor adopts the new sidechain and never
     * detaches the old one. It only stores the value and reports the change.
     */
    protected void updateSidechain(Sidechain newValue) {
        assert (Guard.check(newValue == null || newValue instanceof Sidechain));
        assert (Guard.check(this.canAccess()));
        // Counts as a change when null is replaced by a value, when a value is replaced by null,
        // or when two values differ by equals. Going from null to null is no change.
        if (this.sidechain == null && newValue != null || this.sidechain != null && !this.sidechain.equals(newValue)) {
            // Passes false as the fourth argument, where the route updates pass true.
            this.notifyChange(this.getFactory().sidechainProperty(), this, newValue, false);
            Sidechain oldValue = this.sidechain;
            this.sidechain = newValue;
            this.onSidechainChanged(oldValue);
            if (this.sidechainListeners != null) {
                com.drarovan.ramona.core.ObjectValueRef ref = new com.drarovan.ramona.core.ObjectValueRef(this, this.getFactory().sidechainProperty());
                this.sidechainListeners.fireValueChanged(ref, newValue, oldValue);
            }
        }
    }

    protected void onSidechainChanged(Sidechain oldValue) {
        assert (Guard.check(this.canAccess()));
    }

    public void addSidechainListener(ChangeListener listener) {
        assert (Guard.check(listener != null));
        assert (Guard.check(this.canAccess()));
        if (this.sidechainListeners == null) {
            this.sidechainListeners = new ChangeSupport();
        }
        this.sidechainListeners.addListener(listener);
    }

    public void removeSidechainListener(ChangeListener listener) {
        assert (Guard.check(listener != null));
        assert (Guard.check(this.canAccess()));
        assert (Guard.check(this.sidechainListeners != null));
        if (this.sidechainListeners != null) {
            this.sidechainListeners.removeListener(listener);
        }
    }

    /**
     * Action references name an action key rather than a property. The edit session records the
     * action together with its argument array.
     */
    public com.drarovan.ramona.core.ActionRef newNameTarget() {
        assert (Guard.check(this.canAccess()));
        return new com.drarovan.ramona.core.ActionRef(this, this.getFactory().nameAction());
    }

    /**
     * Records a name action carrying the name, then lets the subclass's applyName do the work. No
     * stored field here changes, so any state change and any notification come from the subclass.
     */
    @Override
    public final void setName(String name) {
        assert (Guard.check(this.canAccess()));
        com.drarovan.ramona.core.EditSession editSession = com.drarovan.ramona.core.EditSession.of(this);
        if (editSession != null) {
            editSession.beginAction(this.newNameTarget(), new Object[]{name});
        }
        this.applyName(name);
        if (editSession != null) {
            editSession.endAction();
        }
    }

    /**
     * The base class only calls this, inside the recorded action; all storing and notifying is
     * left to the subclass.
     */
    protected abstract void applyName(String name);

    public com.drarovan.ramona.core.ActionRef newNameTargetAlt() {
        assert (Guard.check(this.canAccess()));
        return new com.drarovan.ramona.core.ActionRef(this, this.getFactory().nameAltAction());
    }

    /**
     * Records an action with a null argument array, because this action takes no arguments.
     */
    @Override
    public final void changeNameAlt() {
        assert (Guard.check(this.canAccess()));
        com.drarovan.ramona.core.EditSession editSession = com.drarovan.ramona.core.EditSession.of(this);
        if (editSession != null) {
            editSession.beginAction(this.newNameTargetAlt(), null);
        }
        this.applyNameAlt();
        if (editSession != null) {
            editSession.endAction();
        }
    }

    protected abstract void applyNameAlt();

    public com.drarovan.ramona.core.ActionRef newChildTarget() {
        assert (Guard.check(this.canAccess()));
        return new com.drarovan.ramona.core.ActionRef(this, this.getFactory().childrenAction());
    }

    /**
     * Wraps applyChildren in an action, unlike insertChild and removeChild, which change the child
     * list directly and record nothing in the edit session.
     */
    @Override
    public final void changeChildren() {
        assert (Guard.check(this.canAccess()));
        com.drarovan.ramona.core.EditSession editSession = com.drarovan.ramona.core.EditSession.of(this);
        if (editSession != null) {
            editSession.beginAction(this.newChildTarget(), null);
        }
        this.applyChildren();
        if (editSession != null) {
            editSession.endAction();
        }
    }

    protected abstract void applyChildren();

    public com.drarovan.ramona.core.ActionRef newPlayingStateTarget() {
        assert (Guard.check(this.canAccess()));
        return new com.drarovan.ramona.core.ActionRef(this, this.getFactory().playingStateAction());
    }

    /**
     * Every no-argument action below follows this pattern: beginAction with a null argument array,
     * the abstract apply method, then endAction. It does so only when EditSession.of returns a
     * session.
     */
    public final void changePlayingState() {
        assert (Guard.check(this.canAccess()));
        com.drarovan.ramona.core.EditSession editSession = com.drarovan.ramona.core.EditSession.of(this);
        if (editSession != null) {
            editSession.beginAction(this.newPlayingStateTarget(), null);
        }
        this.applyPlayingState();
        if (editSession != null) {
            editSession.endAction();
        }
    }

    protected abstract void applyPlayingState();

    public com.drarovan.ramona.core.ActionRef newPlayingFlagTarget() {
        assert (Guard.check(this.canAccess()));
        return new com.drarovan.ramona.core.ActionRef(this, this.getFactory().playingFlagResetAction());
    }

    /**
     * Records the action with the key from playingFlagResetAction. The playing field changes only
     * if applyPlayingFlagReset changes it.
     */
    public final void resetPlayingFlag() {
        assert (Guard.check(this.canAccess()));
        com.drarovan.ramona.core.EditSession editSession = com.drarovan.ramona.core.EditSession.of(this);
        if (editSession != null) {
            editSession.beginAction(this.newPlayingFlagTarget(), null);
        }
        this.applyPlayingFlagReset();
        if (editSession != null) {
            editSession.endAction();
        }
    }

    protected abstract void applyPlayingFlagReset();

    public com.drarovan.ramona.core.ActionRef newSelectedFlagTarget() {
        assert (Guard.check(this.canAccess()));
        return new com.drarovan.ramona.core.ActionRef(this, this.getFactory().selectedFlagResetAction());
    }

    /**
     * Wraps applySelectedFlagReset in a recorded action. The selected field changes only if the
     * subclass changes it.
     */
    public final void resetSelectedFlag() {
        assert (Guard.check(this.canAccess()));
        com.drarovan.ramona.core.EditSession editSession = com.drarovan.ramona.core.EditSession.of(this);
        if (editSession != null) {
            editSession.beginAction(this.newSelectedFlagTarget(), null);
        }
        this.applySelectedFlagReset();
        if (editSession != null) {
            editSession.endAction();
        }
    }

    protected abstract void applySelectedFlagReset();

    public com.drarovan.ramona.core.ActionRef newSelectedStateTarget() {
        assert (Guard.check(this.canAccess()));
        return new com.drarovan.ramona.core.ActionRef(this, this.getFactory().selectedStateResetAction());
    }

    /**
     * Wraps applySelectedStateReset in a recorded action with no arguments, so no argument array
     * is recorded.
     */
    public final void resetSelectedState() {
        assert (Guard.check(this.canAccess()));
        com.drarovan.ramona.core.EditSession editSession = com.drarovan.ramona.core.EditSession.of(this);
        if (editSession != null) {
            editSession.beginAction(this.newSelectedStateTarget(), null);
        }
        this.applySelectedStateReset();
        if (editSession != null) {
            editSession.endAction();
        }
    }

    protected abstract void applySelectedStateReset();

    public com.drarovan.ramona.core.ActionRef newNameChangeTarget() {
        assert (Guard.check(this.canAccess()));
        return new com.drarovan.ramona.core.ActionRef(this, this.getFactory().nameChangeAction());
    }

    /**
     * Separate from setName: it records a different action key, nameChangeAction, and calls
     * applyNameChange, even though it carries the same one-string argument.
     */
    @Override
    public final void changeName(String name) {
        assert (Guard.check(this.canAccess()));
        com.drarovan.ramona.core.EditSession editSession = com.drarovan.ramona.core.EditSession.of(this);
        if (editSession != null) {
            editSession.beginAction(this.newNameChangeTarget(), new Object[]{name});
        }
        this.applyNameChange(name);
        if (editSession != null) {
            editSession.endAction();
        }
    }

    protected abstract void applyNameChange(String name);

    public com.drarovan.ramona.core.ActionRef newPreviewTarget() {
        assert (Guard.check(this.canAccess()));
        return new com.drarovan.ramona.core.ActionRef(this, this.getFactory().previewAction());
    }

    /**
     * The argument array keeps the caller's order, list first and flag second, and the same values
     * go to applyPreview. The list itself is placed in the array as given.
     */
    public final void setPreview(List items, boolean flag) {
        assert (Guard.check(this.canAccess()));
        com.drarovan.ramona.core.EditSession editSession = com.drarovan.ramona.core.EditSession.of(this);
        if (editSession != null) {
            editSession.beginAction(this.newPreviewTarget(), new Object[]{items, flag});
        }
        this.applyPreview(items, flag);
        if (editSession != null) {
            editSession.endAction();
        }
    }

    protected abstract void applyPreview(List items, boolean flag);

    public com.drarovan.ramona.core.ActionRef newEventTarget() {
        assert (Guard.check(this.canAccess()));
        return new com.drarovan.ramona.core.ActionRef(this, this.getFactory().eventAction());
    }

    /**
     * Records the snapshot and the flag as action arguments, then hands them to applyEvent.
     */
    public final void setEvent(RouteSnapshot snapshot, boolean flag) {
        assert (Guard.check(this.canAccess()));
        com.drarovan.ramona.core.EditSession editSession = com.drarovan.ramona.core.EditSession.of(this);
        if (editSession != null) {
            editSession.beginAction(this.newEventTarget(), new Object[]{snapshot, flag});
        }
        this.applyEvent(snapshot, flag);
        if (editSession != null) {
            editSession.endAction();
        }
    }

    protected abstract void applyEvent(RouteSnapshot snapshot, boolean flag);

    public com.drarovan.ramona.core.ActionRef newRangeTarget() {
        assert (Guard.check(this.canAccess()));
        return new com.drarovan.ramona.core.ActionRef(this, this.getFactory().rangeAction());
    }

    /**
     * Records the list and both flags in order as a three-element array, then calls applyRange
     * with the same three values.
     */
    @Override
    public final void setRange(List items, boolean firstFlag, boolean secondFlag) {
        assert (Guard.check(this.canAccess()));
        com.drarovan.ramona.core.EditSession editSession = com.drarovan.ramona.core.EditSession.of(this);
        if (editSession != null) {
            editSession.beginAction(this.newRangeTarget(), new Object[]{items, firstFlag, secondFlag});
        }
        this.applyRange(items, firstFlag, secondFlag);
        if (editSession != null) {
            editSession.endAction();
        }
    }

    protected abstract void applyRange(List items, boolean firstFlag, boolean secondFlag);

    public com.drarovan.ramona.core.ActionRef newBatchTarget() {
        assert (Guard.check(this.canAccess()));
        return new com.drarovan.ramona.core.ActionRef(this, this.getFactory().batchAction());
    }

    /**
     * Has the same shape as setRange but records the batch action key and calls applyBatch.
     */
    @Override
    public final void setBatch(List items, boolean firstFlag, boolean secondFlag) {
        assert (Guard.check(this.canAccess()));
        com.drarovan.ramona.core.EditSession editSession = com.drarovan.ramona.core.EditSession.of(this);
        if (editSession != null) {
            editSession.beginAction(this.newBatchTarget(), new Object[]{items, firstFlag, secondFlag});
        }
        this.applyBatch(items, firstFlag, secondFlag);
        if (editSession != null) {
            editSession.endAction();
        }
    }

    protected abstract void applyBatch(List items, boolean firstFlag, boolean secondFlag);

    public com.drarovan.ramona.core.ActionRef newSelectionTarget() {
        assert (Guard.check(this.canAccess()));
        return new com.drarovan.ramona.core.ActionRef(this, this.getFactory().selectionAction());
    }

    /**
     * Records the list and the flag under the selection action key, then calls applySelection.
     */
    public final void setSelection(List items, boolean flag) {
        assert (Guard.check(this.canAccess()));
        com.drarovan.ramona.core.EditSession editSession = com.drarovan.ramona.core.EditSession.of(this);
        if (editSession != null) {
            editSession.beginAction(this.newSelectionTarget(), new Object[]{items, flag});
        }
        this.applySelection(items, flag);
        if (editSession != null) {
            editSession.endAction();
        }
    }

    protected abstract void applySelection(List items, boolean flag);

    public com.drarovan.ramona.core.ActionRef newValueTarget() {
        assert (Guard.check(this.canAccess()));
        return new com.drarovan.ramona.core.ActionRef(this, this.getFactory().valueAction());
    }

    /**
     * Passes its string argument to applyValue and records it under the value action key. It is
     * not related to the valueEvents listeners.
     */
    @Override
    public final void setValue(String name) {
        assert (Guard.check(this.canAccess()));
        com.drarovan.ramona.core.EditSession editSession = com.drarovan.ramona.core.EditSession.of(this);
        if (editSession != null) {
            editSession.beginAction(this.newValueTarget(), new Object[]{name});
        }
        this.applyValue(name);
        if (editSession != null) {
            editSession.endAction();
        }
    }

    protected abstract void applyValue(String value);

    public com.drarovan.ramona.core.ActionRef newStateTarget() {
        assert (Guard.check(this.canAccess()));
        return new com.drarovan.ramona.core.ActionRef(this, this.getFactory().stateAction());
    }

    /**
     * Records a two-element array of the list and the flag under the state action, then calls
     * applyState.
     */
    public final void setState(List items, boolean flag) {
        assert (Guard.check(this.canAccess()));
        com.drarovan.ramona.core.EditSession editSession = com.drarovan.ramona.core.EditSession.of(this);
        if (editSession != null) {
            editSession.beginAction(this.newStateTarget(), new Object[]{items, flag});
        }
        this.applyState(items, flag);
        if (editSession != null) {
            editSession.endAction();
        }
    }

    protected abstract void applyState(List items, boolean flag);

    public com.drarovan.ramona.core.ActionRef newListTarget() {
        assert (Guard.check(this.canAccess()));
        return new com.drarovan.ramona.core.ActionRef(this, this.getFactory().listAction());
    }

    /**
     * Records the list and the flag under the list action key, then calls applyList.
     */
    public final void setList(List items, boolean flag) {
        assert (Guard.check(this.canAccess()));
        com.drarovan.ramona.core.EditSession editSession = com.drarovan.ramona.core.EditSession.of(this);
        if (editSession != null) {
            editSession.beginAction(this.newListTarget(), new Object[]{items, flag});
        }
        this.applyList(items, flag);
        if (editSession != null) {
            editSession.endAction();
        }
    }

    protected abstract void applyList(List items, boolean flag);

    public com.drarovan.ramona.core.ActionRef newTargetRoute() {
        assert (Guard.check(this.canAccess()));
        return new com.drarovan.ramona.core.ActionRef(this, this.getFactory().targetAction());
    }

    /**
     * Records the snapshot and the flag under the target action key, then calls applyTarget.
     */
    public final void setTarget(RouteSnapshot snapshot, boolean flag) {
        assert (Guard.check(this.canAccess()));
        com.drarovan.ramona.core.EditSession editSession = com.drarovan.ramona.core.EditSession.of(this);
        if (editSession != null) {
            editSession.beginAction(this.newTargetRoute(), new Object[]{snapshot, flag});
        }
        this.applyTarget(snapshot, flag);
        if (editSession != null) {
            editSession.endAction();
        }
    }

    protected abstract void applyTarget(RouteSnapshot snapshot, boolean flag);

    public com.drarovan.ramona.core.ActionRef newSyncTarget() {
        assert (Guard.check(this.canAccess()));
        return new com.drarovan.ramona.core.ActionRef(this, this.getFactory().syncAction());
    }

    /**
     * The last list-and-flag action: it records under the sync key, then calls applySync.
     */
    public final void setSync(List items, boolean flag) {
        assert (Guard.check(this.canAccess()));
        com.drarovan.ramona.core.EditSession editSession = com.drarovan.ramona.core.EditSession.of(this);
        if (editSession != null) {
            editSession.beginAction(this.newSyncTarget(), new Object[]{items, flag});
        }
        this.applySync(items, flag);
        if (editSession != null) {
            editSession.endAction();
        }
    }

    protected abstract void applySync(List items, boolean flag);

    /**
     * Wraps the type and the name in a NamedEvent whose source is this node, then hands it to
     * fireEvent.
     */
    protected void fireNamedEvent(EventType type, String name) {
        this.fireEvent(new NamedEvent(this, type, name));
    }

    /**
     * Direct listeners are called first, then the owner is notified under the named-event property
     * key. The owner notification happens even when no listener was ever added.
     */
    protected void fireEvent(NamedEvent event) {
        if (this.errorEvents != null) {
            this.errorEvents.fireEvent(event);
        }
        this.notifyChange(this.getFactory().namedEventProperty(), this, event);
    }

    /**
     * Needs no access check, unlike the property listeners, and creates the EventSupport on first
     * use.
     */
    @Override
    public void addErrorEventListener(ChangeListener listener) {
        assert (Guard.check(listener != null));
        if (this.errorEvents == null) {
            this.errorEvents = new EventSupport();
        }
        this.errorEvents.addListener(listener);
    }

    /**
     * Must come after at least one addErrorEventListener, because the EventSupport is created only
     * there and is used here without a null check.
     */
    @Override
    public void removeErrorEventListener(ChangeListener listener) {
        assert (Guard.check(listener != null));
        this.errorEvents.removeListener(listener);
    }

    /**
     * Wraps the type and the number in a ValueEvent whose source is this node, then hands it to
     * fireNumericEvent.
     */
    protected void fireValueEvent(EventType type, double value) {
        this.fireNumericEvent(new ValueEvent(this, type, value));
    }

    /**
     * Calls the value listeners first, then notifies the owner under the value-event property key.
     */
    protected void fireNumericEvent(ValueEvent event) {
        if (this.valueEvents != null) {
            this.valueEvents.fireEvent(event);
        }
        this.notifyChange(this.getFactory().valueEventProperty(), this, event);
    }

    /**
     * Creates the value EventSupport on the first call; no access check is made.
     */
    @Override
    public void addValueEventListener(ChangeListener listener) {
        assert (Guard.check(listener != null));
        if (this.valueEvents == null) {
            this.valueEvents = new EventSupport();
        }
        this.valueEvents.addListener(listener);
    }

    /**
     * Must follow an add, because valueEvents is read without a null check.
     */
    @Override
    public void removeValueEventListener(ChangeListener listener) {
        assert (Guard.check(listener != null));
        this.valueEvents.removeListener(listener);
    }

    @Override
    public abstract boolean isAvailable();

    /**
     * makePair calls this, so the subclass decides the concrete pair type for both entry points.
     */
    public abstract RoutePair createPair(Object first, Object second);

    @Override
    public com.drarovan.ramona.core.ActionRef newResetFlagTarget() {
        assert (Guard.check(this.canAccess()));
        return new com.drarovan.ramona.core.ActionRef(this, this.getFactory().resetFlagAction());
    }

    /**
     * Wraps applyResetFlag in a recorded action with no arguments, which is why beginAction gets a
     * null array.
     */
    public final void resetFlag() {
        assert (Guard.check(this.canAccess()));
        com.drarovan.ramona.core.EditSession editSession = com.drarovan.ramona.core.EditSession.of(this);
        if (editSession != null) {
            editSession.beginAction(this.newResetFlagTarget(), null);
        }
        this.applyResetFlag();
        if (editSession != null) {
            editSession.endAction();
        }
    }

    protected abstract void applyResetFlag();

    @Override
    public com.drarovan.ramona.core.ActionRef newResetFlagStateTarget() {
        assert (Guard.check(this.canAccess()));
        return new com.drarovan.ramona.core.ActionRef(this, this.getFactory().resetFlagStateAction());
    }

    /**
     * Records the resetFlagState action with no arguments and calls applyResetFlagState.
     */
    public final void resetFlagState() {
        assert (Guard.check(this.canAccess()));
        com.drarovan.ramona.core.EditSession editSession = com.drarovan.ramona.core.EditSession.of(this);
        if (editSession != null) {
            editSession.beginAction(this.newResetFlagStateTarget(), null);
        }
        this.applyResetFlagState();
        if (editSession != null) {
            editSession.endAction();
        }
    }

    protected abstract void applyResetFlagState();

    /**
     * Both getters return the same ObserverList built at construction. Only this one asserts
     * access.
     */
    public com.drarovan.ramona.core.ObserverList getObservers() {
        assert (Guard.check(this.canAccess()));
        return this.observers;
    }

    @Override
    public com.drarovan.ramona.core.ObserverList getObserverList() {
        return this.observers;
    }

    @Override
    public com.drarovan.ramona.core.ModelObject copyAsModelObject() {
        return this.createSnapshot();
    }

    @Override
    public FactoryBase getFactoryBase() {
        return this.getFactory();
    }

    @Override
    public NodeChannelModel getNodeChannelModel() {
        return this.getNodeChannel();
    }

    @Override
    public TrackSlotModel getTrackSlotModel() {
        return this.getTrackSlot();
    }

    @Override
    public PlayingChannelModel getPlayingChannelModel() {
        return this.getPlayingChannel();
    }

    @Override
    public NodeFactory getNodeFactory() {
        return this.getFactory();
    }

    @Override
    public DocumentNode copyAsDocumentNode() {
        return this.createSnapshot();
    }

    @Override
    public ObjectFactory getObjectFactory() {
        return this.getFactory();
    }

    @Override
    public RouteModel copyAsRouteModel() {
        return this.createSnapshot();
    }

    @Override
    public ElementFactory getElementFactory() {
        return this.getFactory();
    }

    @Override
    public RouteElement copyAsRouteElement() {
        return this.createSnapshot();
    }

    @Override
    public com.drarovan.ramona.core.ChangeContext copyAsChangeContext() {
        return this.createSnapshot();
    }

    @Override
    public ContextScope getContextScope() {
        return this.getFactory();
    }

    @Override
    public Object clone() {
        return this.createSnapshot();
    }

    @Override
    public Pair makePair(Object first, Object second) {
        return this.createPair(first, second);
    }

    @Override
    public InputRouteModel getInputRouteModel() {
        return this.getInput();
    }

    @Override
    public OutputRouteModel getOutputRouteModel() {
        return this.getOutput();
    }

    @Override
    public MainRouteModel getMainRouteModel() {
        return this.getMainRoute();
    }

    @Override
    public TrackSlotView getTrackSlotView() {
        return this.getTrackSlot();
    }

    @Override
    public PlayingChannelView getPlayingChannelView() {
        return this.getPlayingChannel();
    }

    @Override
    public SecondarySectionModel getSecondarySectionModel() {
        return this.getSecondarySection();
    }

    @Override
    public PrimarySectionModel getPrimarySectionModel() {
        return this.getPrimarySection();
    }
}
