/*
 * Creates a device container and supplies the parts it is built from. Each factory call returns a
 * new part, and one schema object is shared by all containers. create runs attach before
 * returning, so callers receive a container that has already been through it. The overrides from
 * doCommit on receive values and commands and leave the container as it was.
 */
package com.drarovan.flt.document.core.master.device;

import com.drarovan.base.serial.InvalidDocumentException;
import com.drarovan.ramona.core.BoolValueRef;
import com.drarovan.ramona.core.CallRef;
import com.drarovan.ramona.core.ChangeContext;
import com.drarovan.ramona.core.ContainerRef;
import com.drarovan.ramona.core.CopyableObject;
import com.drarovan.ramona.core.CoreObject;
import com.drarovan.ramona.core.EditSession;
import com.drarovan.ramona.core.EnumValueRef;
import com.drarovan.ramona.core.IntValueRef;
import com.drarovan.ramona.core.MethodCall;
import com.drarovan.ramona.core.ObjectState;
import com.drarovan.ramona.core.ObjectValueRef;
import com.drarovan.ramona.core.StringValueRef;
import com.drarovan.ramona.core.ValueRef;
import com.drarovan.ramona.serial.SerialReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import unnamed.AbstractChain;
import unnamed.AbstractDocumentObject;
import unnamed.AbstractLink;
import unnamed.AttachmentData;
import unnamed.BaseDevice;
import unnamed.Chain;
import unnamed.ChainContainer;
import unnamed.ChangeListener;
import unnamed.ChangeSupport;
import unnamed.ChannelMode;
import unnamed.ChildContainer;
import unnamed.ChildItem;
import unnamed.ChildNode;
import unnamed.ClosingEvent;
import unnamed.CollectionListener;
import unnamed.CollectionObserverSet;
import unnamed.ContextBase;
import unnamed.ContextHandle;
import unnamed.ContextNode;
import unnamed.ContextScope;
import unnamed.CreationSource;
import unnamed.Descriptor;
import unnamed.DeviceAttachment;
import unnamed.DeviceChain;
import unnamed.DeviceContainer;
import unnamed.DeviceContainerApi;
import unnamed.DeviceContainerModel;
import unnamed.DeviceDescriptor;
import unnamed.DeviceEntry;
import unnamed.DeviceEvent;
import unnamed.DeviceHost;
import unnamed.DeviceItem;
import unnamed.DeviceModel;
import unnamed.DeviceNode;
import unnamed.DeviceSettings;
import unnamed.DocumentElement;
import unnamed.DocumentNode;
import unnamed.EventDispatcher;
import unnamed.EventSupport;
import unnamed.GeometryEvent;
import unnamed.Guard;
import unnamed.Handle;
import unnamed.HostSession;
import unnamed.HostWriter;
import unnamed.Inspector;
import unnamed.LaneItem;
import unnamed.LinkTarget;
import unnamed.LongValueEvent;
import unnamed.MessageEvent;
import unnamed.MessageKind;
import unnamed.ModelItem;
import unnamed.MoveEvent;
import unnamed.NamedEvent;
import unnamed.ParentHost;
import unnamed.PluginState;
import unnamed.Presentation;
import unnamed.PresetBank;
import unnamed.PropertyDescriptor;
import unnamed.RemoteCall;
import unnamed.RemoteConnection;
import unnamed.RoutingNode;
import unnamed.Signal;
import unnamed.Slot;
import unnamed.Summary;
import unnamed.TextEvent;
import unnamed.TitleSource;
import unnamed.ValueOrigin;

/** The device container the program creates: its parts, and the calls that come only from the audio engine, which runs as a separate program. */
public class DeviceContainerNode extends AbstractDeviceContainer {

	/**
	 * Static and final, so every container returns this one instance from schema() and any two
	 * containers' schemas are the same object.
	 */
	private static final ContainerSchema SCHEMA = new ContainerSchema();

	@Override
	public ContainerSchema schema() {
		return SCHEMA;
	}

	/** A new container with its child owner, routing, settings, parameter source and enabled parameter. */
	public static DeviceContainerNode create() {
		final DeviceContainerNode container = new DeviceContainerNode();
		// attach runs before create returns. A container made with the bare constructor has not
		// been through it.
		container.attach();
		return container;
	}

	@Override
	protected ContainerOwner createChild() {
		// A new owner per call, so no two containers share a child owner.
		return new ContainerOwner();
	}

	@Override
	protected RoutingNode createRoute() {
		// The route part is a fresh RoutingNode.
		return new RoutingNode();
	}

	@Override
	protected DeviceSettings createSettings() {
		// A fresh DeviceSettings for each call.
		return new DeviceSettings();
	}

	@Override
	protected ParameterSource createBinding() {
		// The binding part is a new ParameterSource.
		return new ParameterSource();
	}

	@Override
	protected EnabledParameter createTitleModel() {
		// The title-model part is a new EnabledParameter.
		return new EnabledParameter();
	}

	@Override
	public DevicePanel createPanel() {
		// Each call returns a new DevicePanel, so no two callers share one panel.
		return new DevicePanel();
	}

	// From here on, the calls that come only from the audio engine (through the container's remote
	// connection or its recorded calls), which runs as a separate program: they change nothing here.
	@Override
	protected void doCommit() {
	}

	@Override
	protected void applyIntValue(final int value) {
	}

	@Override
	protected void applyNamedValue(final int index, final String value) {
	}

	@Override
	protected void applyEnumValue(final int index) {
	}

	@Override
	protected void applyLongAndFlag(final long longValue, final boolean boolValue) {
	}

	@Override
	protected void doRefresh() {
	}

	/**
	 * The window title passed in is not stored.
	 */
	@Override
	protected void applyText(final String windowTitle) {
	}

	@Override
	protected void applyPair(final int index, final String name) {
	}

	@Override
	protected void applyKeyed(final int index, final String name) {
	}

	@Override
	protected void applySecondValue(final int index, final String value) {
	}

	@Override
	protected void applyPairValue(final int first, final int second) {
	}

	@Override
	protected void applyIndexValue(final int index) {
	}

	/**
	 * Takes thirteen values in one call, and none of them is stored or passed on.
	 */
	@Override
	protected void applyDeviceSettings(final int index, final String name, final float value, final String text, final String detail, final boolean flag, final int code, final String key, final String extra, final boolean firstOption, final boolean secondOption, final int rangeStart, final int rangeEnd) {
	}

	@Override
	protected void applyFloatValue(final int index, final float value) {
	}

	/**
	 * The array is never read, so a null or empty array is accepted.
	 */
	@Override
	protected void applyArrayValue(final String key, final int[] values) {
	}

	/**
	 * As above, the key and array are not read.
	 */
	@Override
	protected void applyNamedArray(final String key, final int[] values) {
	}

	@Override
	protected void applyTripleValue(final int index, final String key, final String value) {
	}

	@Override
	protected void applyTenthValue(final int value) {
	}

	@Override
	protected void applyEleventhValue(final int value) {
	}

	@Override
	protected void applyTwelfthValue(final int value) {
	}

	/**
	 * A reset request leaves the container's values as they were.
	 */
	@Override
	protected void applyReset() {
	}

	@Override
	protected void applyTripleIndex(final int first, final int second, final int third) {
	}

	@Override
	protected void applyFifteenthValue(final int value) {
	}

	@Override
	protected void applySixteenthValue(final int index, final String value) {
	}

	@Override
	protected void applySeventeenthValue(final int value) {
	}

	@Override
	protected void applyBooleanNamed(final boolean flag, final String value) {
	}

	@Override
	protected void applyNineteenthValue(final int value) {
	}

	@Override
	protected void applyTwentiethValue(final boolean b) {
	}

	/**
	 * Like applyReset, this leaves the container unchanged.
	 */
	@Override
	protected void applyResetState() {
	}

	/**
	 * The four values are not read.
	 */
	@Override
	protected void applyQuadValue(final int first, final int second, final int third, final int fourth) {
	}
}
