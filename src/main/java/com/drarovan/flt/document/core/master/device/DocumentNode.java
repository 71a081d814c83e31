/*
 * Extends the core document node with the device layer's hooks. These cover lifecycle
 * (attachBinding, initialize, initializeFrom, readFrom, restoreState, rebind), notifications,
 * listener registration and getters for related models, factories and copies. Every method body
 * here is either empty or returns a default: null for objects and false for booleans. DeviceNode
 * and DeviceTarget build on this class, and DeviceNode redefines getContextScope and clone with
 * the same null results.
 */
package com.drarovan.flt.document.core.master.device;


import unnamed.PrimarySectionModel;

import unnamed.SecondarySectionModel;

import unnamed.PlayingChannelView;

import unnamed.TrackSlotView;

import unnamed.MainRouteModel;

import unnamed.OutputRouteModel;

import unnamed.InputRouteModel;

import unnamed.Pair;

import unnamed.RouteElement;

import unnamed.ElementFactory;

import unnamed.RouteModel;

import unnamed.ObjectFactory;

import unnamed.TrackSlotModel;

import unnamed.NodeChannelModel;

import unnamed.FactoryBase;

import unnamed.ChangeListener;

import unnamed.RoutingMode;

import unnamed.StateModel;

import unnamed.ContextScope;

import unnamed.ItemView;

import unnamed.ItemContext;

import unnamed.ItemTarget;

import unnamed.DeviceParent;

import com.drarovan.ramona.core.TargetView;

import unnamed.ContextNode;

import unnamed.HostModel;

import unnamed.ObjectModel;

import com.drarovan.ramona.serial.StateRestorer;

import com.drarovan.ramona.core.ChangeContext;

/**
 * The simple name matches the core superclass. In this package an unqualified DocumentNode
 * resolves to this class, so reaching the core type needs its full name, as the extends clause
 * shows.
 */
public class DocumentNode extends com.drarovan.ramona.core.DocumentNode {


	protected void attachBinding() {
	}

	public void rebind(final ChangeContext context) {
	}

	public void restoreState(final StateRestorer restorer) {
	}

	public void notifyPlay() {
	}

	/**
	 * The name and the int are both ignored. Nothing is stored, so no later getter can read them
	 * back.
	 */
	public void setNamedValue(final String name, final int value) {
	}

	/**
	 * The items, position and insert flag are all unused, and no listener is told of anything.
	 */
	public void notifyInsertItems(final java.util.List items, final int position, final boolean insert) {
	}

	public void notifyClearItems(final java.util.List items, final int amount, final boolean both) {
	}

	/**
	 * Like every object getter in this class, it returns null, so callers must check the result
	 * before using it.
	 */
	public ObjectModel getDeviceData() {
		return null;
	}

	public ParentContext getParentContext() {
		return null;
	}

	public DocumentNode getSelf() {
		return null;
	}

	public HostModel getDeviceHost() {
		return null;
	}

	public ContextNode getOwnerContext() {
		return null;
	}

	public TargetView getTargetView() {
		return null;
	}

	public ChildContext getChildContext() {
		return null;
	}

	public ChildTarget getChildTarget() {
		return null;
	}

	public unnamed.DeviceParent getParentDevice() {
		return null;
	}

	public ItemTarget getItemTarget() {
		return null;
	}

	public ItemContext getItemContext() {
		return null;
	}

	public ItemView getItemView() {
		return null;
	}

	public ChangeContext getDispatcher() {
		return null;
	}

	public ContextScope getRootContext() {
		return null;
	}

	/**
	 * Returns null without calling Object.clone, so no copy is made and no
	 * CloneNotSupportedException can arise.
	 */
	public Object clone() {
		return null;
	}

	public StateModel getDeviceState() {
		return null;
	}

	protected void initialize() {
	}

	public void initializeFrom(final com.drarovan.ramona.core.ChangeContext context) {
	}

	public void readFrom(final com.drarovan.ramona.serial.SerialReader reader) {
	}

	public RoutingMode getRoutingMode() {
		return null;
	}

	public void removeRoutingListener(final ChangeListener listener) {
	}

	/**
	 * isArmed, isMuted and isMonitoring all return false, so a node reads as neither armed, muted
	 * nor monitoring.
	 */
	public boolean isArmed() {
		return false;
	}

	public boolean isMuted() {
		return false;
	}

	public com.drarovan.ramona.core.BoolValueRef newMonitoringTarget() {
		return null;
	}

	public boolean isMonitoring() {
		return false;
	}

	/**
	 * The flag is not stored, so isMonitoring stays false even after setMonitoring(true).
	 */
	public void setMonitoring(final boolean monitoring) {
	}

	public com.drarovan.ramona.core.BoolValueRef newMonitoringEventTarget() {
		return null;
	}

	/**
	 * Like the other new-target methods, it returns null rather than a fresh reference.
	 */
	public com.drarovan.ramona.core.BoolValueRef newPinnedTarget() {
		return null;
	}

	public com.drarovan.ramona.core.ChildListTarget newChildListTarget() {
		return null;
	}

	/**
	 * Neither setName nor the protected changeName keeps the name, so setting a name has no
	 * visible effect here.
	 */
	public void setName(final String name) {
	}

	public void changeNameAlt() {
	}

	public void changeChildren() {
	}

	protected void changeName(final String name) {
	}

	/**
	 * setRange and setBatch share one signature, a list and two flags, and both bodies ignore all
	 * three.
	 */
	public void setRange(final java.util.List items, final boolean firstFlag, final boolean secondFlag) {
	}

	public void setBatch(final java.util.List items, final boolean firstFlag, final boolean secondFlag) {
	}

	public void setValue(final String value) {
	}

	/**
	 * The listener add and remove methods keep no list. Adding and then removing leaves nothing
	 * changed, and no listener is called from this class.
	 */
	public void addErrorEventListener(final ChangeListener listener) {
	}

	public void removeErrorEventListener(final ChangeListener listener) {
	}

	public void addValueEventListener(final ChangeListener listener) {
	}

	public void removeValueEventListener(final ChangeListener listener) {
	}

	public boolean isAvailable() {
		return false;
	}

	public com.drarovan.ramona.core.ActionRef newResetFlagTarget() {
		return null;
	}

	public com.drarovan.ramona.core.ActionRef newResetFlagStateTarget() {
		return null;
	}

	public com.drarovan.ramona.core.ObserverList getObserverList() {
		return null;
	}

	/**
	 * The copyAs methods return null instead of a copy of the node.
	 */
	public com.drarovan.ramona.core.ModelObject copyAsModelObject() {
		return null;
	}

	public FactoryBase getFactoryBase() {
		return null;
	}

	public NodeChannelModel getNodeChannelModel() {
		return null;
	}

	public TrackSlotModel getTrackSlotModel() {
		return null;
	}

	public PlayingChannelModel getPlayingChannelModel() {
		return null;
	}

	public NodeFactory getNodeFactory() {
		return null;
	}

	public DocumentNode copyAsDocumentNode() {
		return null;
	}

	public ObjectFactory getObjectFactory() {
		return null;
	}

	public RouteModel copyAsRouteModel() {
		return null;
	}

	public ElementFactory getElementFactory() {
		return null;
	}

	public RouteElement copyAsRouteElement() {
		return null;
	}

	public com.drarovan.ramona.core.ChangeContext copyAsChangeContext() {
		return null;
	}

	public ContextScope getContextScope() {
		return null;
	}

	/**
	 * Ignores both arguments and returns null rather than a Pair holding them.
	 */
	public Pair makePair(final Object first, final Object second) {
		return null;
	}

	/**
	 * The route, slot, channel and section getters from here to the end all return null.
	 */
	public InputRouteModel getInputRouteModel() {
		return null;
	}

	public OutputRouteModel getOutputRouteModel() {
		return null;
	}

	public MainRouteModel getMainRouteModel() {
		return null;
	}

	public TrackSlotView getTrackSlotView() {
		return null;
	}

	public PlayingChannelView getPlayingChannelView() {
		return null;
	}

	public SecondarySectionModel getSecondarySectionModel() {
		return null;
	}

	public PrimarySectionModel getPrimarySectionModel() {
		return null;
	}
}
