package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import com.drarovan.base.json.JsonWriter;
import com.drarovan.base.json.parser.JsonParser;
import com.drarovan.base.json.scanner.JSONException;
import com.drarovan.flt.app.App;
import com.drarovan.flt.device.DeviceDefinition;

import com.drarovan.flt.document.core.master.device.ChannelDevice;
import com.drarovan.flt.document.core.master.device.DeviceSelection;
import com.drarovan.flt.document.core.master.device.MasterDevice;
import com.drarovan.flt.document.core.master.device.MasterDeviceNode;
import com.drarovan.flt.document.core.master.device.MasterDeviceRoute;
import com.drarovan.flt.document.core.master.device.Modulator;
import com.drarovan.flt.document.core.master.device.RangedParameter;
import com.drarovan.graphics.GraphicsContext;
import com.drarovan.ramona.serial.SerialReader;

/**
 * The selected document's target track's device chain, under the timeline: a row of device slots.
 * A click on an empty slot opens the popup browser beside the row, listing the devices of the
 * factory and user library; the chosen one goes in through the insert action whose target is that
 * slot, and is selected. A click on a filled slot selects its device (the track's device container's
 * selected device, framed twice), a click on the selected one turns it on or off, the right button
 * takes it out, and a filled slot dragged onto an empty one moves its device there; a filled slot shows its device's volume,
 * and the wheel over it steps the volume (over the popup browser, the wheel scrolls its list). The selected device's parameters show at the bottom, as the controllers set them. Over the slots, the track's master device route: its mute, solo,
 * arm, record and lock, each turned on or off by a click, and its routing mode. A filled slot's "+ Mod"
 * opens the popup browser for its device's modulators, which the slot lists. The slots are the track's; each of these edits is one
 * change of the document's edit session.
 */
public class DeviceChainView extends RenderNode {
	static final int SLOT_COUNT = 4;
	static final double SLOT_WIDTH = 150;
	static final double SLOT_HEIGHT = 60;
	static final double ROW_HEIGHT = 18;
	static final double BROWSER_X = 16 + SLOT_COUNT * (SLOT_WIDTH + 10) + 24;
	static final Color BACKGROUND = new Color(0.85f, 0.87f, 0.9f);
	static final Color SLOT = new Color(1f, 1f, 1f);
	static final Color OFF = new Color(0.6f, 0.6f, 0.6f);
	static final double VOLUME_STEP = 0.05;
	static final double MODULATOR_WIDTH = 44;
	static final String[] ROUTE_FLAGS = {"Mute", "Solo", "Arm", "Rec", "Lock"};
	static final double ROUTE_X = 250;
	static final double ROUTE_WIDTH = 60;

	private final MainWindow window;
	private BrowserActivity browser;
	private List browserItems;
	/** The popup browser's first row shown: the wheel over the browser scrolls its list. */
	private int browserTop;
	private int action;
	private final DeviceViewResolver resolver = new DeviceViewResolver();
	private RenderNode deviceView;
	private Invoker pressedSlot;
	private final java.util.Set listened = Collections.newSetFromMap(new java.util.WeakHashMap());

	public DeviceChainView(final MainWindow window) {
		this.window = window;
	}

	/** The target track of the selected document (its first track when none is set), or null. */
	ProjectTrack getTrack() {
		if (!(window.getSelected() instanceof EditorContext)) {
			return null;
		}
		return ((ProjectDocument) ((EditorContext) window.getSelected()).getDocument()).getContent().getTargetTrack();
	}

	@Override
	protected void paint(final GraphicsContext graphics) {
		graphics.setColor(BACKGROUND);
		graphics.rectangle(0, 0, getWidth(), getHeight());
		graphics.fill();
		final ProjectTrack track = getTrack();
		graphics.setColor(Label.TEXT);
		graphics.drawText(track == null ? "No track selected" : "Device chain of " + track.getName(), 16, 20);
		showDeviceView(track);
		if (track == null) {
			return;
		}
		if (track.getRoute() != null) {
			drawRouteFlags(graphics, track.getRoute(), ROUTE_X, 20, true);
			graphics.drawText(track.getRoute().getRoutingMode().toString(), ROUTE_X + ROUTE_FLAGS.length * ROUTE_WIDTH + 6, 20);
		}
		for (int i = 0; i < Math.min(SLOT_COUNT, track.getSlots().size()); i++) {
			final Invoker slot = (Invoker) track.getSlots().get(i);
			final double x = 16 + i * (SLOT_WIDTH + 10);
			graphics.setColor(SLOT);
			graphics.rectangle(x, 32, SLOT_WIDTH, SLOT_HEIGHT);
			graphics.fill();
			graphics.setColor(slot.getDevice() != null && !slot.getDevice().isEnabled() ? OFF : Label.TEXT);
			graphics.rectangle(x, 32, SLOT_WIDTH, SLOT_HEIGHT);
			if (slot.getDevice() != null && slot.getDevice() == track.getSelectedDevice()) {
				graphics.rectangle(x + 2, 34, SLOT_WIDTH - 4, SLOT_HEIGHT - 4);
			}
			graphics.stroke();
			graphics.drawText(slot.getDevice() == null ? "+ Empty slot" : slot.getDevice().getName() + (slot.getDevice().isEnabled() ? "" : " (off)"), x + 8, 32 + SLOT_HEIGHT / 2 + 4);
			if (slot.getDevice() != null) {
				listenTo(slot.getDevice());
				final StringBuilder modulators = new StringBuilder();
				for (final Object modulator : slot.getDevice().getDeviceChain().getModulators()) {
					modulators.append(modulators.length() == 0 ? "Mod " : ", ").append(((Modulator) modulator).getName());
				}
				graphics.drawText(modulators.toString(), x + 8, 32 + 14);
				graphics.drawText("+ Mod", x + SLOT_WIDTH - MODULATOR_WIDTH, 32 + 14);
				graphics.drawText(slot.getDevice().getMarker(GroupItem.class) instanceof GroupItem ? "+ Layer" : "", x + SLOT_WIDTH - MODULATOR_WIDTH, 32 + SLOT_HEIGHT - 8);
			}
			if (volume(slot) != null) {
				graphics.drawText(String.format("Volume %.2f", volume(slot).getNumber()), x + 8, 32 + SLOT_HEIGHT - 8);
			}
		}
		final com.drarovan.flt.document.core.master.device.Device selected = track.getSelectedDevice();
		if (selected != null && !selected.getParameters().isEmpty()) {
			final StringBuilder line = new StringBuilder(selected.getName() + ":");
			for (final Object each : selected.getParameters()) {
				final RangedParameter parameter = (RangedParameter) each;
				line.append("  ").append(parameter.getPopupNotificationName()).append(' ').append(parameter.getPopupNotificationValueText());
			}
			graphics.setColor(Label.TEXT);
			graphics.drawText(line.toString(), 16, getHeight() - 8);
		}
		if (browser != null) {
			graphics.setColor(Label.TEXT);
			graphics.drawText(currentAction(browser).getLabel() + (PopupBrowserAction.offeredIn(browser).size() > 1 ? " (click: next)" : "") + ":", BROWSER_X, 20);
			for (int i = 0; i < browserItems.size(); i++) {
				drawBrowserRow(graphics, ((ResultItem) browserItems.get(i)).getName(), 8, i);
			}
			drawBrowserRow(graphics, "Collections:", 0, browserItems.size() + 1);
			final List collections = browser.getCollections().getChildren();
			for (int i = 0; i < collections.size(); i++) {
				drawBrowserRow(graphics, ((BrowserEntry) collections.get(i)).getName(), 8, browserItems.size() + i + 2);
			}
		}
	}

	/** A row of the popup browser's list, from the first row shown on. */
	private void drawBrowserRow(final GraphicsContext graphics, final String text, final double indent, final int row) {
		if (row >= browserTop) {
			graphics.drawText(text, BROWSER_X + indent, 32 + (row - browserTop + 0.8) * ROW_HEIGHT);
		}
	}

	/** The event's point in this view. */
	private double[] local(final PointerEvent event) {
		final double[] point = {event.x, event.y};
		for (RenderNode node = this; node != null; node = node.getParent()) {
			point[0] -= node.getBounds().x;
			point[1] -= node.getBounds().y;
		}
		return point;
	}

	/** The track's slot at a point of this view, or null. */
	private Invoker slotAt(final ProjectTrack track, final double x, final double y) {
		return y >= 32 && y < 32 + SLOT_HEIGHT && (x - 16) % (SLOT_WIDTH + 10) < SLOT_WIDTH && x >= 16 && x < BROWSER_X - 24
			&& (int) ((x - 16) / (SLOT_WIDTH + 10)) < track.getSlots().size() ? (Invoker) track.getSlots().get((int) ((x - 16) / (SLOT_WIDTH + 10))) : null;
	}

	/** The insert action a popup browser offers now: a click on its title steps to the next. */
	private PopupBrowserAction currentAction(final BrowserActivity activity) {
		final List actions = PopupBrowserAction.offeredIn(activity);
		return (PopupBrowserAction) actions.get(action % actions.size());
	}

	/** Takes a slot's device out (one change of the document), and the document's registry lets its view go. */
	private void removeDevice(final ProjectTrack track, final Invoker slot) {
		final ChannelDevice device = slot.getDevice();
		edit(() -> track.removeDevices(slot));
		((EditorContext) window.getSelected()).getElementRegistry().disposeForDevice(device);
	}

	/** A flag of the track's route: mute, solo, arm, record or lock. */
	static boolean routeFlag(final MasterDeviceRoute route, final int flag) {
		return flag == 0 ? route.isMuted() : flag == 1 ? route.isSoloed() : flag == 2 ? route.isArmed() : flag == 3 ? route.isRecording() : route.isLocked();
	}

	/**
	 * Draws a route's flags in a row from x, their names on the baseline y: boxed, each box shaded when on (over
	 * the chain); else each name dark when on (the track list).
	 */
	static void drawRouteFlags(final GraphicsContext graphics, final MasterDeviceRoute route, final double x, final double y, final boolean boxed) {
		for (int i = 0; i < ROUTE_FLAGS.length; i++) {
			if (boxed) {
				graphics.setColor(routeFlag(route, i) ? OFF : SLOT);
				graphics.rectangle(x + i * ROUTE_WIDTH, y - 14, ROUTE_WIDTH - 4, 20);
				graphics.fill();
			}
			graphics.setColor(boxed || routeFlag(route, i) ? Label.TEXT : OFF);
			graphics.drawText(ROUTE_FLAGS[i], x + i * ROUTE_WIDTH + (boxed ? 6 : 0), y);
		}
	}

	/** The flag of a row of route flags at a distance from its left, or -1 for none. */
	static int routeFlagAt(final double x) {
		final int flag = (int) Math.floor(x / ROUTE_WIDTH);
		return flag >= 0 && flag < ROUTE_FLAGS.length ? flag : -1;
	}

	/** Turns a flag of the track's route on or off. */
	static void toggleRouteFlag(final MasterDeviceRoute route, final int flag) {
		final boolean on = !routeFlag(route, flag);
		if (flag == 0) {
			route.setMuted(on);
		} else if (flag == 1) {
			route.setSoloed(on);
		} else if (flag == 2) {
			route.setArmed(on);
		} else if (flag == 3) {
			route.setRecording(on);
		} else {
			route.setLocked(on);
		}
	}

	/** The volume of a slot's device, or null. */
	private static Host volume(final Invoker slot) {
		return slot.getDevice() == null || slot.getDevice().getMixer() == null ? null : slot.getDevice().getMixer().getVolume();
	}

	/** The wheel over the popup browser scrolls its list; over a filled slot it steps its device's volume: up raises it. */
	@Override
	protected void onWheel(final MouseWheelEvent event) {
		final double[] point = local(event);
		if (browser != null && point[0] >= BROWSER_X) {
			browserTop = Math.max(0, Math.min(browserItems.size() + 1 + browser.getCollections().getChildren().size(), browserTop + event.amount));
			repaint();
			return;
		}
		final ProjectTrack track = getTrack();
		final Invoker slot = track == null ? null : slotAt(track, point[0], point[1]);
		if (slot != null && volume(slot) != null) {
			edit(() -> volume(slot).setStep(-event.amount * VOLUME_STEP));
			repaint();
		}
	}

	@Override
	protected void onPointerPressed(final PointerEvent event) {
		final double x = local(event)[0];
		final double y = local(event)[1];
		final ProjectTrack track = getTrack();
		if (track == null) {
			return;
		}
		if (browser != null && x >= BROWSER_X) {
			final int row = (int) ((y - 32) / ROW_HEIGHT) + browserTop;
			final BrowserActivity chosen = browser;
			if (y < 26) {
				action++;
			} else if (y >= 32 && row < browserItems.size()) {
				final ResultItem item = (ResultItem) browserItems.get(row);
				chosen.select(item);
				new BrowserItemDrag(getHost(), item, item.getType() == ResultType.SAMPLE || item.getType() == ResultType.MIDI_FILE ? () -> insertFile(chosen, item) : () -> currentAction(chosen).insertDevice(chosen, item.getResource()), () -> {
					browser = null;
					repaint();
				});
			} else if (y >= 32 && row - browserItems.size() - 2 >= 0 && row - browserItems.size() - 2 < browser.getCollections().getChildren().size()) {
				// a collection: the browser lists its items
				browserItems = new ArrayList(browser.getCollections().collectResults((BrowserEntry) browser.getCollections().getChildren().get(row - browserItems.size() - 2)));
				browserTop = 0;
			} else {
				browser = null;
			}
		} else if (track.getRoute() != null && y >= 6 && y < 26 && routeFlagAt(x - ROUTE_X) >= 0) {
			edit(() -> toggleRouteFlag(track.getRoute(), routeFlagAt(x - ROUTE_X)));
		} else if (slotAt(track, x, y) != null) {
			final Invoker slot = slotAt(track, x, y);
			if (slot.getDevice() == null) {
				openBrowser(track, slot);
			} else if (event instanceof MouseButtonPressedEvent && ((MouseButtonPressedEvent) event).getButton() == MouseButton.RIGHT) {
				removeDevice(track, slot);
			} else if (y < 32 + 20 && (x - 16) % (SLOT_WIDTH + 10) >= SLOT_WIDTH - MODULATOR_WIDTH) {
				openModulatorBrowser(slot.getDevice());
			} else if (y >= 32 + SLOT_HEIGHT - 20 && (x - 16) % (SLOT_WIDTH + 10) >= SLOT_WIDTH - MODULATOR_WIDTH && slot.getDevice().getMarker(GroupItem.class) instanceof GroupItem) {
				openLayerBrowser((GroupItem) slot.getDevice().getMarker(GroupItem.class));
			} else {
				pressedSlot = slot;
			}
		}
		repaint();
	}

	/**
	 * A filled slot pressed and let go selects its device, or turns the selected one on or off; let go
	 * over an empty slot, its devices move there (over a filled one, nothing moves).
	 */
	@Override
	protected void onPointerReleased(final PointerEvent event) {
		final ProjectTrack track = getTrack();
		final Invoker slot = pressedSlot;
		pressedSlot = null;
		final Invoker target = track == null || slot == null || slot.getDevice() == null ? null : slotAt(track, local(event)[0], local(event)[1]);
		if (target == slot && slot != null && slot.getDevice() != track.getSelectedDevice()) {
			edit(() -> track.selectDevice(slot));
		} else if (target == slot && slot != null) {
			edit(() -> slot.getDevice().setEnabled(!slot.getDevice().isEnabled()));
		} else if (target != null && target.getDevice() == null) {
			edit(() -> track.moveDevices(slot, target));
		}
		repaint();
	}

	/**
	 * Shows under the slots the view of the track's first drum machine, or none: the document's element
	 * registry keeps a device's view (made once per device), which holds what the resolver makes for it.
	 */
	private void showDeviceView(final ProjectTrack track) {
		RenderNode view = null;
		for (final Object slot : track == null ? Collections.emptyList() : track.getSlots()) {
			final Device device = ((Invoker) slot).getDevice();
			if (device != null && device.getMarker(GroupItem.class) instanceof GroupItem) {
				view = ((EditorContext) window.getSelected()).getElementRegistry().getOrCreateDeviceView((ViewParent) null, (DeviceKey) device, null);
				if (view.getChildren().isEmpty()) {
					view.add(resolver.resolveView(device, new ResolveContext((EditorContext) window.getSelected())));
					((RenderNode) view.getChildren().get(0)).setBounds(0, 0, DrumPadHandle.COLUMNS * (DrumPadHandle.PAD_WIDTH + 4), 2 * (DrumPadHandle.PAD_HEIGHT + 4));
				}
				break;
			}
		}
		if (view != deviceView) {
			if (deviceView != null) {
				remove(deviceView);
			}
			deviceView = view;
			if (view != null) {
				add(view);
				view.setBounds(16, 32 + SLOT_HEIGHT + 8, DrumPadHandle.COLUMNS * (DrumPadHandle.PAD_WIDTH + 4), 2 * (DrumPadHandle.PAD_HEIGHT + 4));
			}
		}
	}

	/** Repaints the chain when a shown device's volume, on/off state, name or parameters change, by whatever means (each device listened to once). */
	private void listenTo(final ChannelDevice device) {
		if (!listened.add(device)) {
			return;
		}
		if (device.getMixer() != null) {
			device.getMixer().getVolume().addListener((ref, newValue, oldValue) -> repaint());
		}
		device.addEnabledListener((ref, newValue, oldValue) -> repaint());
		device.addNameListener((ref, newValue, oldValue) -> repaint());
		for (final Object parameter : device.getParameters()) {
			((RangedParameter) parameter).getValue().addListener(event -> repaint());
		}
	}

	/** Opens the popup browser for an empty slot: a chosen device goes in the slot, turned on and selected. */
	private void openBrowser(final ProjectTrack track, final Invoker slot) {
		browser = window.getBrowserActivity().open();
		browser.setTarget("slot", description -> {
			final ChannelDevice device = (ChannelDevice) DrumMachine.createDevice(description);
			edit(() -> {
				track.getChain().setSelectedIndex(track.getSlots().indexOf(slot));
				track.getMasterDevice().addChannel(device);
				((DocumentServices) ApplicationRegistry.getCurrent()).addDeviceToChain(track.getMasterDevice());
			});
			findPreset(description.getName(), device);
		});
		listBrowserItems();
	}

	/**
	 * A sample chosen in the browser goes in the target track's first empty slot as a Sampler holding it;
	 * a MIDI file's notes join the target track's, as when it is dropped on its lane.
	 */
	private void insertFile(final BrowserActivity chosen, final ResultItem item) {
		final ProjectTrack track = getTrack();
		final File file = new File(java.net.URI.create(item.getResource().getLocation().toString()));
		if (item.getType() == ResultType.MIDI_FILE) {
			window.addFile(track, file);
			window.select(window.getSelected());
			return;
		}
		chosen.setTarget("sampler_resource", description -> {
			final Invoker slot = track.getEmptySlot();
			if (slot == null) {
				Debug.LOG.warn("No empty slot for a Sampler of " + file.getName());
				return;
			}
			final ChannelDevice device = (ChannelDevice) DrumMachine.createDevice(description);
			device.setSample(file.getPath());
			edit(() -> track.insertDevices(slot, Collections.singletonList(device)));
		});
		new InsertSamplerResourceAction().insertDevice(chosen, chosen.findDevice("Sampler").getResource());
	}

	/** The definition a device of this name is stored under: its id comes from its name. */
	static DeviceDefinition definitionOf(final String name) {
		return new DeviceDefinition(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), name, DeviceType.INSTRUMENT);
	}

	/**
	 * Looks, away from the event thread, for the preset and settings stored for an inserted device, and logs
	 * what it finds; the device then takes the stored device's data and parameter values (one change).
	 */
	private void findPreset(final String name, final ChannelDevice device) {
		final DocumentServices services = (DocumentServices) App.getInstance();
		new Thread(() -> {
			final DeviceDefinition definition = definitionOf(name);
			final File preset = services.resolveDeviceFile(definition);
			final File settings = services.findDeviceSettingsFile(definition);
			Debug.LOG.info(preset == null ? name + " has no stored preset" : name + " uses its stored preset " + preset + (settings == null ? "" : " and settings " + settings));
			if (preset != null) {
				ApplicationRegistry.getCurrent().invokeLater(() -> edit(() -> takePreset(device, preset)));
			}
		}, "Device preset lookup").start();
	}

	/** Gives an inserted device the data (on/off, volume, chain) and parameter values of the device that its preset file holds. */
	private static void takePreset(final ChannelDevice device, final File preset) {
		try {
			final ChannelDevice stored = (ChannelDevice) SerialReader.readDocument(JsonWriter.write(JsonParser.parse(preset).get("document")));
			device.load(stored.createData(null), null);
			for (int i = 0; i < device.getParameters().size(); i++) {
				((RangedParameter) device.getParameters().get(i)).setCurrentValue(((RangedParameter) stored.getParameters().get(i)).getCurrentValue());
			}
		} catch (IOException | JSONException e) {
			Debug.LOG.error(e);
		}
	}

	/**
	 * Runs a key's command on the target track's selected device: "copy-device" puts it on the program's
	 * clipboard, "paste-device" puts a copy of the clipboard's device in the first empty slot (selected),
	 * "remove-device" takes it out of its slot, "store-device-preset" stores its preset.
	 */
	void runDeviceCommand(final String command) {
		final ProjectTrack track = getTrack();
		Invoker selected = null;
		for (final Object slot : track == null ? Collections.emptyList() : track.getSlots()) {
			final Device device = ((Invoker) slot).getDevice();
			selected = device != null && device == track.getSelectedDevice() ? (Invoker) slot : selected;
		}
		final Invoker empty = track == null ? null : track.getEmptySlot();
		final SerializationHost host = (SerializationHost) App.getInstance();
		if (command.equals("paste-device")) {
			if (ClipboardSupport.getContent() == null || empty == null) {
				Debug.LOG.warn(empty == null ? "No empty slot to paste a device in" : "No device was copied to paste");
				return;
			}
			try {
				final ClipboardContent pasted = (ClipboardContent) host.getEmptyDocument();
				host.deserializeInto(pasted, (byte[]) ClipboardSupport.getContent());
				final ChannelDevice device = (ChannelDevice) pasted.getItems().get(0);
				device.attachTo(null, null);
				device.renewUids();
				final Invoker slot = empty;
				edit(() -> track.insertDevices(slot, Collections.singletonList(device)));
			} catch (IOException e) {
				Debug.LOG.error(e);
			}
		} else if (selected == null) {
			Debug.LOG.warn("No device is selected to " + command.replace("-device", "").replace('-', ' '));
		} else if (command.equals("copy-device")) {
			ClipboardSupport.setContent(host.serializeToBytes(host.serializeDeviceAsObject(new DeviceSelection(List.of(selected.getDevice())))));
		} else if (command.equals("remove-device")) {
			removeDevice(track, selected);
		} else if (command.equals("store-device-preset")) {
			final MasterDevice device = MasterDevice.create();
			device.setDefinition(definitionOf(selected.getDevice().getName()));
			selected.getDevice().duplicate().attachTo(null, device);
			final ProjectContent project = ((ProjectDocument) ((EditorContext) window.getSelected()).getDocument()).getContent();
			if (((PluginHost) App.getInstance()).storeDevicePreset(new MasterDeviceNode(device, new DeviceLocation(project.getTracks().indexOf(track), track.getSlots().indexOf(selected))))) {
				Debug.LOG.info("Stored the preset of " + device.getDefinition().getName());
			}
		}
		repaint();
	}

	/**
	 * Makes a change of the selected document one change of its edit session (opened at the first),
	 * so that it can be undone; the document is then modified.
	 */
	void edit(final Runnable change) {
		final ProjectDocument document = (ProjectDocument) ((EditorContext) window.getSelected()).getDocument();
		DocumentActions.record(document, change);
		document.setModified(true);
	}

	/** Opens the popup browser for a filled slot's modulators: the chosen one goes in its device's chain. */
	private void openModulatorBrowser(final ChannelDevice device) {
		browser = window.getBrowserActivity().open();
		browser.setTarget("modulator", description -> edit(() -> device.getDeviceChain().insertModulator(Modulator.create(description.getName()), device.getDeviceChain().getModulatorCount())));
		listBrowserItems();
	}

	/** Opens the popup browser for a drum pad: a chosen device is dropped on the pad. */
	void openPadBrowser(final DrumPadView pad) {
		browser = window.getBrowserActivity().open();
		browser.setTarget("drum_pad", description -> pad.findDropTarget(new BrowserItemPayload(description), new DropContext()).drop());
		listBrowserItems();
		repaint();
	}

	/**
	 * Opens the popup browser below the track list: the chosen device goes on a new track named after it, or
	 * (the next actions) on a new empty audio or instrument track.
	 */
	void openTrackBrowser(final ProjectContent project) {
		browser = window.getBrowserActivity().open();
		browser.setTarget("new_track", description -> addTrack(project, description.getName(), description));
		browser.setTarget("empty_audio_track", description -> addTrack(project, "Audio " + (project.getTracks().size() + 1), description));
		browser.setTarget("empty_instrument_track", description -> addTrack(project, "Instrument " + (project.getTracks().size() + 1), description));
		listBrowserItems();
		repaint();
	}

	/** Adds a track with the device in its first slot, and makes it the target track: one undoable change. */
	private void addTrack(final ProjectContent project, final String name, final DeviceDescription description) {
		edit(() -> {
			final ProjectTrack track = project.addTrack(name);
			project.setTargetTrack(track);
			track.insertDevices((Invoker) track.getSlots().get(0), Collections.singletonList(DrumMachine.createDevice(description)));
		});
		window.select(window.getSelected());
	}

	/** Opens the popup browser for a container device's new layer: the chosen device goes in its first empty pad. */
	private void openLayerBrowser(final GroupItem container) {
		browser = window.getBrowserActivity().open();
		final BrowserTarget layer = description -> {
			for (final Object pad : container.getPads()) {
				if (((Invoker) pad).getDevices().isEmpty()) {
					edit(() -> DrumPadDropTargets.create((Invoker) pad, new DropContext(), null, new BrowserItemPayload(description)).drop());
					return;
				}
			}
			Debug.LOG.warn("No empty layer is left for " + description.getName());
		};
		browser.setTarget("new_instrument_layer", layer);
		browser.setTarget("new_audio_layer", layer);
		listBrowserItems();
	}

	private void listBrowserItems() {
		action = 0;
		browserTop = 0;
		browserItems = new ArrayList();
		for (final Object group : browser.getLibrary().getGroups()) {
			browserItems.addAll(((ResultGroup) group).getResults());
		}
	}
}
