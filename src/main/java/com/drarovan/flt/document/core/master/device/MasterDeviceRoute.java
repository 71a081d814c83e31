/*
 * Fills in the factory methods for a master route's parts, each returning a new instance of a
 * fixed type, and shares one RouteFactory across all routes. Reading from a document passes
 * through readFrom in beforeRead. The apply methods and both reset hooks have empty bodies,
 * isAvailable reports false, and createPair builds a pair without its arguments.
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

/** The master route the program creates: its sections and routes, and the calls that come only from the audio engine, which runs as a separate program. */
public class MasterDeviceRoute extends AbstractMasterDeviceRoute {

	/**
	 * One factory for the whole class, made when the class loads and returned by every getFactory
	 * call.
	 */
	private static final RouteFactory FACTORY = new RouteFactory();

	@Override
	public RouteFactory getFactory() {
		return FACTORY;
	}

	/** A new master route with its sections, main, input and output routes and meter. */
	public static MasterDeviceRoute create() {
		// initialize runs before the route is returned; a route made with new alone has not had
		// it.
		final MasterDeviceRoute route = new MasterDeviceRoute();
		route.initialize();
		return route;
	}

	/** A route read from a document makes its parts anew; the document holds its flags. */
	@Override
	public void beforeRead(final com.drarovan.ramona.serial.SerialReader reader) {
		// The reader goes to readFrom unchanged, and nothing else happens in this hook.
		readFrom(reader);
	}

	/**
	 * Each create method returns a new object, so no part is ever shared between two routes.
	 */
	@Override
	protected PrimarySection createPrimarySection() {
		return new PrimarySection();
	}

	@Override
	protected SecondarySection createSecondarySection() {
		return new SecondarySection();
	}

	@Override
	protected MainRoute createMainRoute() {
		return new MainRoute();
	}

	@Override
	protected OutputRoute createOutputRoute() {
		return new OutputRoute();
	}

	@Override
	protected InputRoute createInputRoute() {
		return new InputRoute();
	}

	@Override
	protected Meter createMeter() {
		return new Meter();
	}

	@Override
	public RouteSnapshot createSnapshot() {
		// A new RouteSnapshot built with no arguments, so nothing from this route is passed into
		// it.
		return new RouteSnapshot();
	}

	// From here on, the calls that come only from the audio engine, which runs as a separate
	// program: they change nothing here.
	@Override
	protected void applyName(final String name) {
	}

	@Override
	protected void applyNameAlt() {
	}

	@Override
	protected void applyChildren() {
	}

	@Override
	protected void applyPlayingState() {
	}

	/**
	 * Three reset hooks in a row, for the playing flag, the selected flag and the selected state,
	 * all do nothing.
	 */
	@Override
	protected void applyPlayingFlagReset() {
	}

	@Override
	protected void applySelectedFlagReset() {
	}

	@Override
	protected void applySelectedStateReset() {
	}

	@Override
	protected void applyNameChange(final String name) {
	}

	/**
	 * The list and flag are ignored here, as in every apply method that takes them.
	 */
	@Override
	protected void applyPreview(final List items, final boolean flag) {
	}

	/**
	 * applyEvent and applyTarget receive a RouteSnapshot and the flag, and use neither.
	 */
	@Override
	protected void applyEvent(final RouteSnapshot snapshot, final boolean flag) {
	}

	@Override
	protected void applyRange(final List items, final boolean firstFlag, final boolean secondFlag) {
	}

	@Override
	protected void applyBatch(final List items, final boolean firstFlag, final boolean secondFlag) {
	}

	@Override
	protected void applySelection(final List items, final boolean flag) {
	}

	@Override
	protected void applyValue(final String value) {
	}

	@Override
	protected void applyState(final List items, final boolean flag) {
	}

	@Override
	protected void applyList(final List items, final boolean flag) {
	}

	@Override
	protected void applyTarget(final RouteSnapshot snapshot, final boolean flag) {
	}

	@Override
	protected void applySync(final List items, final boolean flag) {
	}

	@Override
	public boolean isAvailable() {
		// Always false, so any check of availability finds this route unavailable.
		return false;
	}

	@Override
	public RoutePair createPair(final Object first, final Object second) {
		// Both arguments are dropped, and the RoutePair is built with no constructor arguments.
		return new RoutePair();
	}

	/**
	 * Like the apply methods above, the two reset-flag hooks change nothing.
	 */
	@Override
	protected void applyResetFlag() {
	}

	@Override
	protected void applyResetFlagState() {
	}
}
