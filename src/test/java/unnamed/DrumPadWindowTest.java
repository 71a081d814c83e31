/*
 * Drives the running program's main window with real X pointer and key events sent through
 * xdotool, then checks the model objects behind the window. Each test starts the application in a
 * temporary home directory and finds the X window id by its title. It also looks for the
 * DeviceChainView among the main window's children, then clicks at points computed from the
 * chain's bounds and the view's layout constants. Input arrives asynchronously, so results are
 * polled with waitFor, while direct model edits and undo run on the event thread. The exit method
 * closes the application after every test that started one.
 */
package unnamed;

import static com.drarovan.flt.app.StartupTest.waitFor;
import static com.drarovan.flt.app.StartupTest.window;
import static com.drarovan.flt.app.StartupTest.xdotool;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.drarovan.base.geom.DoubleRectangle;
import com.drarovan.base.json.JsonWriter;
import com.drarovan.base.json.parser.JsonParser;
import com.drarovan.flt.app.MainApplication;
import com.drarovan.flt.app.StartupTest;
import com.drarovan.flt.document.core.master.device.ChannelDevice;
import com.drarovan.flt.document.core.master.device.MasterDeviceRoute;
import com.drarovan.flt.document.core.master.device.RangedParameter;
import com.drarovan.graphics.Graphics;
import com.drarovan.ramona.core.EditSession;

/** The drum pads of a drum machine in the main window's device chain, on the X display of DISPLAY (Xvfb in CI), driven with xdotool. */
class DrumPadWindowTest {
	/**
	 * JUnit gives each test a fresh directory; it serves as the program's home, so library files,
	 * scripts and logs written by one test never reach another.
	 */
	@TempDir
	Path home;

	/**
	 * Set by start, or directly by a test that needs no window lookup; it stays null when a test
	 * fails before starting, which exit checks.
	 */
	private MainApplication application;
	/**
	 * The X window id that every xdotool command targets with --window.
	 */
	private String id;
	/**
	 * Found by start among the main window's children; all slot and browser coordinates are
	 * measured from its bounds.
	 */
	private DeviceChainView chain;

	/** Starts the program behind the licence check, and puts a drum machine in the first slot: the browser's first device. */
	private DrumPadHandle startWithDrumMachine() throws Exception {
		// The popup browser only exists once the window is up, so start must run before insert.
		start();
		// Inserts the browser's first row into the first slot; this test class treats that row as
		// the drum machine.
		insert(0, 0);
		// The insert happens through asynchronous input, so this polls until the chain shows the
		// new device's view as its single child.
		waitFor(() -> chain.getChildren().size() == 1);
		// The device view's first child is the pad handle, whose children are the pads.
		return (DrumPadHandle) ((RenderNode) chain.getChildren().get(0)).getChildren().get(0);
	}

	/** Puts the device of a row of the popup browser in an empty slot as a user does: the slot, then the device. */
	private void insert(final int slot, final int row) throws Exception {
		// The slots begin 32 pixels below the chain's top edge, the same offset every test in this
		// class uses.
		final int top = (int) chain.getBounds().y + 32;
		// Slot 0 is clicked at x 80, and each further slot lies one SLOT_WIDTH plus a 10-pixel gap
		// to the right; y is 30 pixels into the slot.
		xdotool("mousemove", "--window", id, "" + (80 + slot * (int) (DeviceChainView.SLOT_WIDTH + 10)), "" + (top + 30), "click", "1");
		// Gives the popup browser time to open before its row is clicked.
		Thread.sleep(300);
		// Row 0 is aimed at top + 9 and each further row one ROW_HEIGHT lower; x is 30 pixels into
		// the browser's column.
		xdotool("mousemove", "--window", id, "" + (int) (DeviceChainView.BROWSER_X + 30), "" + (top + 9 + row * (int) DeviceChainView.ROW_HEIGHT), "click", "1");
	}

	private void start() throws Exception {
		application = WindowTests.start(home);
		id = window("Drarovan Studio - Untitled");
		// If several DeviceChainViews were children, the last one found would be kept.
		for (final Object child : application.getMainWindow().getChildren()) {
			if (child instanceof DeviceChainView) {
				chain = (DeviceChainView) child;
			}
		}
	}

	@Test
	void theTargetTracksRouteFlagsAreSetOverTheChainAndUndone() throws Exception {
		start();
		// The route belongs to the track the chain shows, so clicks on the chain's flag buttons
		// change this object.
		final MasterDeviceRoute route = chain.getTrack().getRoute();
		// The flag buttons sit 16 pixels below the chain's top edge, above the slots' 32-pixel
		// offset.
		final int y = (int) chain.getBounds().y + 16;
		// Clicks 10 pixels into the first flag button, which the wait below shows to be mute.
		xdotool("mousemove", "--window", id, "" + (int) (DeviceChainView.ROUTE_X + 10), "" + y, "click", "1");
		// The fifth button starts four ROUTE_WIDTHs after ROUTE_X; this click sets the lock flag.
		xdotool("mousemove", "--window", id, "" + (int) (DeviceChainView.ROUTE_X + 4 * DeviceChainView.ROUTE_WIDTH + 10), "" + y, "click", "1");
		waitFor(() -> route.isMuted() && route.isLocked());
		assertFalse(route.isSoloed());
		// Undo reverses only the latest edit, the lock, so mute stays set.
		onEventThread(() -> EditSession.of(route).undo());
		assertTrue(route.isMuted());
		assertFalse(route.isLocked());
		// in the track list, Track 1's line (the fifth) shows the flags too: a click on Arm sets it
		xdotool("mousemove", "--window", id, "" + (int) (16 + MainWindow.ROUTE_FLAGS_X + 2 * DeviceChainView.ROUTE_WIDTH + 10),
			"" + (int) (16 + 4.5 * application.getMainWindow().listLineHeight), "click", "1");
		waitFor(route::isArmed);
		// Undoes the arm only; the earlier mute is kept, as the next two assertions check.
		onEventThread(() -> EditSession.of(route).undo());
		assertFalse(route.isArmed());
		assertTrue(route.isMuted());
	}

	@Test
	void remoteControlsFollowTheSelectedDevicesParametersAndTheirChangesAreUndone() throws Exception {
		// The program loads controller scripts from this library folder at startup, so they must
		// be written before start.
		final Path scripts = Files.createDirectories(home.resolve("Drarovan Studio/Library/Controller Scripts"));
		// A device that comes (its first parameter at 0.5) gets control changes 1 and 0 at 90 through the MIDI port, which
		// loops them back to the remote controls of index 3 and 0; the second device, the Delay, has no parameter 3.
		Files.writeString(scripts.resolve("knobs.js"), "loadAPI(4); host.setName('Knobs'); host.setVendor('Acme'); host.setVersion('1.0');"
			+ " host.setScriptId('7b1a3c8e-1f4e-4a8e-9d2b-3c5a6f7e8d92'); host.setMidiPorts(1, 0);\n"
			+ "function init(surface) { var port = surface.getMidiInPort(0), knobs = [surface.createRemoteControl(0), surface.createRemoteControl(3)], devices = 0;"
			+ " port.setMidiCallback(function (status, control, value) { knobs[control].setImmediately(value / 127); });"
			+ " knobs[0].addValueObserver(function (value) { if (value == 0.5 && devices++ < 2) { port.sendMidi(0xB0, 1, 90); port.sendMidi(0xB0, 0, 90); } }); }");
		// A script of API version 2 whose observer calls what needs version 4: it stops, and the program and the other script go on.
		Files.writeString(scripts.resolve("old.js"), "loadAPI(2); host.setName('Old'); host.setVendor('Acme'); host.setVersion('1.0');"
			+ " host.setScriptId('7b1a3c8e-1f4e-4a8e-9d2b-3c5a6f7e8d93');\n"
			+ "function init(surface) { var knob = surface.createRemoteControl(0); knob.addValueObserver(function (value) { knob.setImmediately(value); }); }");
		// Both scripts are already in place when the program starts, so it loads them.
		start();
		insert(0, 2);
		// Each knob value is 90 / 127 ≈ 0.709, shown as 0.71; knobs 0 and 3 reach the Polysynth's
		// first and fourth parameters, and the others keep their 0.50.
		waitFor(() -> parameters().equals("Polysynth 0.71 0.50 0.50 0.71"));
		// Row 4 inserted in slot 1 is the Delay; having only three parameters, only its first
		// parameter moves to 0.71.
		insert(1, 4);
		waitFor(() -> parameters().equals("Polysynth 0.71 0.50 0.50 0.71 Delay 0.71 0.50 0.50"));
		// The single undo restores the Delay's first parameter to 0.50 and leaves the Polysynth as
		// it was.
		onEventThread(() -> EditSession.of(chain.getTrack()).undo());
		assertEquals("Polysynth 0.71 0.50 0.50 0.71 Delay 0.50 0.50 0.50", parameters());
		// The old script's failure is only logged, and the assertions above show that the other
		// script and the program kept working.
		assertTrue(Files.readString(home.resolve(".DrarovanStudio/log/DrarovanStudio.log")).contains("old.js failed: This call needs API version 4 or later"));
	}

	/** The names of the track's devices, each followed by its parameters' values. */
	private String parameters() {
		final StringBuilder text = new StringBuilder();
		// Slots without a device add nothing, so empty slots leave no gaps in the text.
		for (final Object slot : chain.getTrack().getSlots()) {
			if (((Invoker) slot).getDevice() != null) {
				text.append(' ').append(((Invoker) slot).getDevice().getName());
				for (final Object parameter : ((Invoker) slot).getDevice().getParameters()) {
					// Values appear in their popup notation, so 90 / 127 reads as 0.71.
					text.append(' ').append(((RangedParameter) parameter).getPopupNotificationValueText());
				}
			}
		}
		// Each name and value is appended with a leading space, and trim removes the first one.
		return text.toString().trim();
	}

	@Test
	void aFilledSlotsModulatorsComeFromThePopupBrowser() throws Exception {
		final DrumPadHandle handle = startWithDrumMachine();
		// The device in the first slot is the drum machine that startWithDrumMachine inserted.
		final ChannelDevice device = ((Invoker) chain.getTrack().getSlots().get(0)).getDevice();
		final int top = (int) chain.getBounds().y + 32;
		for (final int row : new int[] {5}) {
			// Clicks 20 pixels in from the first slot's right edge and 8 pixels down, where the +
			// Mod button named in the assertion message sits.
			xdotool("mousemove", "--window", id, "" + (int) (16 + DeviceChainView.SLOT_WIDTH - 20), "" + (top + 8), "click", "1");
			Thread.sleep(300);
			// Row 5 is clicked at its middle, top + 5.5 × ROW_HEIGHT.
			xdotool("mousemove", "--window", id, "" + (int) (DeviceChainView.BROWSER_X + 30), "" + (int) (top + (row + 0.5) * DeviceChainView.ROW_HEIGHT), "click", "1");
		}
		// The chosen row adds a modulator to the device's inner chain, not a device to a slot.
		waitFor(() -> device.getDeviceChain().getModulatorCount() == 1);
		// Leaves time for the modulator's name to be in place before it is read.
		Thread.sleep(300);
		assertEquals("LFO", device.getDeviceChain().getModulator(0).getName());
		assertTrue(device.isEnabled(), "a click on + Mod does not turn the device off");
	}

	@AfterEach
	void exit() throws Exception {
		// A test that failed before any start left application null, and there is nothing to close
		// then.
		if (application != null) {
			onEventThread(() -> application.exit(true));
		}
	}

	private void onEventThread(final Runnable task) throws Exception {
		// Hands the task to the application's event thread and returns once it has run, so model
		// reads afterwards see its effect.
		StartupTest.onEventThread(application, task);
	}

	private DrumPadView pad(final DrumPadHandle handle, final int index) {
		// Pads are the handle's children in note order; index 0 is titled C1, as one test asserts.
		return (DrumPadView) handle.getChildren().get(index);
	}

	/** Clicks a pad with a button, at a point inside it (with keys held, if any). */
	private void click(final DrumPadView pad, final String button, final String... keys) throws Exception {
		// The point 40 pixels right and 30 pixels down from the pad's corner lies inside the pad.
		final DoubleRectangle bounds = pad.getWindowBounds();
		// The command is built as one list so that held keys stay down for the click and are
		// released only afterwards, all in one xdotool run.
		final List command = new ArrayList(List.of("mousemove", "--window", id, "" + (int) (bounds.x + 40), "" + (int) (bounds.y + 30)));
		for (final String key : keys) {
			command.addAll(List.of("keydown", key));
		}
		command.addAll(List.of("click", button));
		for (final String key : keys) {
			command.addAll(List.of("keyup", key));
		}
		// xdotool takes a String array, so the raw list is copied into one.
		xdotool((String[]) command.toArray(new String[0]));
	}

	/** Clicks the row of the menu that shows at the pointer. */
	private void chooseRow(final DrumPadView pad, final int row) throws Exception {
		final DoubleRectangle bounds = pad.getWindowBounds();
		// Waits for the context menu opened by the last click before aiming at it.
		Thread.sleep(200);
		// The menu opens at the pointer, 30 pixels into the pad, and its row n is aimed at its
		// middle, (n + 0.5) menu row heights below that point.
		xdotool("mousemove", "--window", id, "" + (int) (bounds.x + 80), "" + (int) (bounds.y + 30 + (row + 0.5) * ContextMenu.ROW_HEIGHT), "click", "1");
		// Gives the click time to open a submenu or apply the item before the next step.
		Thread.sleep(200);
	}

	private String text(final RenderNode node, final Class type) {
		final RenderNode child = find(node, type);
		// EditableLabel gives its text directly; any other type is read as a CountLabel whose
		// value becomes a string.
		return child instanceof EditableLabel ? ((EditableLabel) child).getText() : String.valueOf(((CountLabel) child).text().getValue());
	}

	/** The first node of a type under a node, or null. */
	private RenderNode find(final RenderNode node, final Class type) {
		// Depth-first: each child is tested before its own subtree is searched, so the first match
		// in child order wins.
		for (final Object child : node.getChildren()) {
			final RenderNode found = type.isInstance(child) ? (RenderNode) child : find((RenderNode) child, type);
			if (found != null) {
				return found;
			}
		}
		// Reached when neither a child nor any node below it has the type.
		return null;
	}

	/** Clicks the middle of a pad's icon of a type (its mute or solo icon). */
	private void clickIcon(final DrumPadView pad, final Class type) throws Exception {
		// The first node of the type in depth-first order is the icon clicked, so which icon a
		// type picks depends on the pad's child order.
		final DoubleRectangle bounds = ((LayoutItem) find(pad, type)).getWindowBounds();
		xdotool("mousemove", "--window", id, "" + (int) (bounds.x + bounds.width / 2), "" + (int) (bounds.y + bounds.height / 2), "click", "1");
	}

	@Test
	void aProjectWithoutSlotsShowsInTheWindow() throws Exception {
		// Opens no window id, because this test only paints and never sends X input.
		application = WindowTests.start(home);
		final File file = home.resolve("Bare/Bare.bwproject").toFile();
		final ProjectDocument bare = ProjectDocument.createNew("test");
		// Builds a document with one track and saves it, so that a real project file exists to be
		// edited.
		bare.setupTracks(1, 0);
		bare.save(file);
		// The saved JSON is edited so that the first track's properties hold an empty slot list.
		final Map root = (Map) JsonParser.parse(Files.readString(file.toPath()));
		((Map) ((Map) ((List) ((Map) ((Map) root.get("root")).get("properties")).get("tracks")).get(0)).get("properties")).put("slots", List.of());
		// Writes the edited JSON back, so that opening it yields a track with no slots at all.
		Files.writeString(file.toPath(), JsonWriter.write(root));
		// Opening runs on the event thread because it changes the application's document list.
		onEventThread(() -> application.openDocument(file.getParent(), 1, true));
		// Opening is asynchronous; the document is named after the edited folder, Bare.
		waitFor(() -> ((EditorContext) application.getDocuments().get(0)).getDocument().getName().equals("Bare"));
		onEventThread(() -> {
			// Selects the opened document so the main window shows its track.
			application.getMainWindow().select((EditorContext) application.getDocuments().get(0));
			// Paints the whole window into a 1024 × 960 image; the test passes when painting the
			// slot-less track throws nothing.
			application.getMainWindow().paintTree(new Graphics(new BufferedImage(1024, 960, BufferedImage.TYPE_INT_RGB)));
		});
	}

	@Test
	void aPadShowsTheNameOfItsDeviceAndHowManyDevicesItsChainHolds() throws Exception {
		final DrumPadHandle handle = startWithDrumMachine();
		final DrumPadView pad = pad(handle, 0);
		// The drum machine starts with 16 pads.
		assertEquals(16, handle.getChildren().size());
		assertEquals("C1", pad.getTitle());
		onEventThread(() -> {
			// Drops on the pad's drop target directly, not through the pointer; two devices land
			// in the pad's chain.
			pad.findDropTarget(new BrowserItemPayload(new DeviceDescription("Polysynth", DeviceCategory.INSTRUMENT)), new DropContext()).drop();
			pad.findDropTarget(new BrowserItemPayload(new DeviceDescription("Delay", DeviceCategory.AUDIO_EFFECT)), new DropContext()).drop();
		});
		// The label shows the chain's last device, the Delay, and the counter shows two devices.
		assertEquals("Delay", text(pad, EditableLabel.class));
		assertEquals("2", text(pad, CountLabel.class));
	}

	@Test
	void theSlotsEditsInTheWindowAreUndoneThroughTheDocumentsEditSession() throws Exception {
		startWithDrumMachine();
		final ProjectTrack track = chain.getTrack();
		final Invoker slot = (Invoker) track.getSlots().get(0);
		// The window shows the chain's slot list itself, so edits to one appear in the other.
		assertEquals(track.getChain().getSlots(), track.getSlots(), "the window's slots are the chain's");
		assertEquals(slot.getDevice(), track.getContainer().getSelectedDevice(), "the inserted device is selected");
		assertEquals(0, track.getChain().getSelectedIndex());
		// The chain's first child must be the same object the element registry returns for this
		// device, not a copy.
		assertSame(chain.getChildren().get(0), ((EditorContext) application.getMainWindow().getSelected()).getElementRegistry()
			.getOrCreateDeviceView(null, (DeviceKey) slot.getDevice(), null), "the drum machine's view is the document's element registry's");
		// Clicking 30 pixels into the first slot at x 80 turns the device off, as the wait shows.
		xdotool("mousemove", "--window", id, "80", "" + (int) (chain.getBounds().y + 32 + 30), "click", "1");
		waitFor(() -> !slot.getDevice().isEnabled());
		// The window edit marks the document modified, which shows that it went through the
		// document.
		assertTrue(((ProjectDocument) ((EditorContext) application.getMainWindow().getSelected()).getDocument()).isModified());
		// Undo through the slot's edit session turns the device back on.
		onEventThread(() -> EditSession.of(slot).undo());
		assertTrue(slot.getDevice().isEnabled());
		final Object device = slot.getDevice();
		final int y = (int) chain.getBounds().y + 32 + 30;
		// Presses at the slot, drags through x 200 to x 400 and releases, moving the device to the
		// third slot.
		xdotool("mousemove", "--window", id, "80", "" + y, "mousedown", "1", "mousemove", "--window", id, "200", "" + y,
			"mousemove", "--window", id, "400", "" + y, "mouseup", "1");
		waitFor(() -> ((Invoker) track.getSlots().get(2)).getDevice() == device);
		assertNull(slot.getDevice(), "a device dragged to an empty slot moves there");
		// The selected index moves with the device from 0 to 2.
		assertEquals(2, track.getChain().getSelectedIndex(), "the chain's selected slot follows its device");
		// After the undo the device is back in slot 0.
		onEventThread(() -> EditSession.of(slot).undo());
		assertSame(device, slot.getDevice());
		// A right click on the device removes it, leaving the chain empty and nothing selected, as
		// the wait and the next two assertions show.
		xdotool("mousemove", "--window", id, "80", "" + (int) (chain.getBounds().y + 32 + 30), "click", "3");
		waitFor(() -> slot.getDevice() == null && chain.getChildren().isEmpty());
		assertNull(track.getContainer().getSelectedDevice());
		assertEquals(-1, track.getChain().getSelectedIndex());
		// The first undo brings the removed device back.
		onEventThread(() -> EditSession.of(slot).undo());
		assertSame(device, slot.getDevice());
		// The turning off and the move are already undone, so this undo takes back the first
		// insertion and the slot is left without devices.
		onEventThread(() -> EditSession.of(slot).undo());
		assertNull(slot.getDevice());
		assertTrue(slot.getDevices().isEmpty());
		// Inserts the browser's row 1 into slot 3.
		insert(3, 1);
		waitFor(() -> ((Invoker) track.getSlots().get(3)).getDevice() != null);
		assertNull(slot.getDevice(), "the browser's device goes in the slot clicked, through the application's addDeviceToChain");
		// One undo empties slot 3 again, so the insertion is a single step.
		onEventThread(() -> EditSession.of(slot).undo());
		assertNull(((Invoker) track.getSlots().get(3)).getDevice(), "as one step");
	}

	@Test
	void aDeviceChosenInThePopupBrowserOfAnEmptyPadGoesInThePad() throws Exception {
		final DrumPadHandle handle = startWithDrumMachine();
		final DrumPadView pad = pad(handle, 1);
		// A left click on an empty pad opens the popup browser for that pad.
		click(pad, "1");
		Thread.sleep(300);
		// Clicks the browser row at top + 27, which gives a Sampler.
		xdotool("mousemove", "--window", id, "" + (int) (DeviceChainView.BROWSER_X + 30), "" + (int) (chain.getBounds().y + 32 + 18 + 9), "click", "1");
		waitFor(() -> pad.getChain().getDevice() != null);
		assertEquals("Sampler", pad.getChain().getDevice().getName());
		// The pad's chain holds that one device and no other.
		assertEquals(List.of(pad.getChain().getDevice()), ((Invoker) pad.getChain()).getDevices());
		assertEquals("Sampler", text(pad, EditableLabel.class));
	}

	@Test
	void aDeviceDraggedFromThePopupBrowserOntoAPadGoesInThePad() throws Exception {
		final DrumPadHandle handle = startWithDrumMachine();
		final DrumPadView pad = pad(handle, 2);
		final int top = (int) chain.getBounds().y + 32;
		// Clicks 80 pixels into the second slot, opening the browser that belongs to that slot.
		xdotool("mousemove", "--window", id, "" + (int) (16 + DeviceChainView.SLOT_WIDTH + 10 + 80), "" + (top + 30), "click", "1");
		Thread.sleep(300);
		final DoubleRectangle bounds = pad.getWindowBounds();
		// Presses on a browser row, moves onto pad 2 and releases, so the device is dropped on the
		// pad rather than chosen.
		xdotool("mousemove", "--window", id, "" + (int) (DeviceChainView.BROWSER_X + 30), "" + (top + 18 + 9), "mousedown", "1",
			"mousemove", "--window", id, "" + (int) (bounds.x + 40), "" + (int) (bounds.y + 30), "mouseup", "1");
		waitFor(() -> pad.getChain().getDevice() != null);
		assertEquals("Sampler", pad.getChain().getDevice().getName());
		// The target is the pad, so the slot that opened the browser gets nothing.
		assertNull(((Invoker) chain.getTrack().getSlots().get(1)).getDevice(), "the slot whose browser it was stays empty");
	}

	@Test
	void aFilledPadShowsItsHoverUnderThePointerAndItsDropHoverWhileADeviceIsDraggedOverIt() throws Exception {
		final DrumPadHandle handle = startWithDrumMachine();
		final DrumPadView filled = pad(handle, 0);
		// The Delay is dropped directly so that the pad has a device and, with it, a hover
		// handler.
		onEventThread(() -> filled.findDropTarget(new BrowserItemPayload(new DeviceDescription("Delay", DeviceCategory.AUDIO_EFFECT)), new DropContext()).drop());
		final DoubleRectangle bounds = filled.getWindowBounds();
		final DoubleRectangle empty = pad(handle, 1).getWindowBounds();
		xdotool("mousemove", "--window", id, "" + (int) (bounds.x + 40), "" + (int) (bounds.y + 30));
		// Moving the pointer inside the filled pad sets its hover.
		waitFor(filled::isHovered);
		// Moving the pointer to the empty pad clears the filled pad's hover.
		xdotool("mousemove", "--window", id, "" + (int) (empty.x + 40), "" + (int) (empty.y + 30));
		waitFor(() -> !filled.isHovered());
		assertFalse(pad(handle, 1).isHovered(), "an empty pad has no hover handler");
		final int top = (int) chain.getBounds().y + 32;
		// Opens the second slot's browser in order to start a drag from it.
		xdotool("mousemove", "--window", id, "" + (int) (16 + DeviceChainView.SLOT_WIDTH + 10 + 80), "" + (top + 30), "click", "1");
		Thread.sleep(300);
		// The button stays down over the filled pad, so the pad shows drop hover while the drag
		// lasts.
		xdotool("mousemove", "--window", id, "" + (int) (DeviceChainView.BROWSER_X + 30), "" + (top + 18 + 9), "mousedown", "1",
			"mousemove", "--window", id, "" + (int) (bounds.x + 40), "" + (int) (bounds.y + 30));
		waitFor(filled::isDropHover);
		// Releasing ends the drag, which clears the drop hover.
		xdotool("mouseup", "1");
		waitFor(() -> !filled.isDropHover());
	}

	@Test
	void theChokeMenusItemsSetAndClearChokeGroups() throws Exception {
		final DrumPadHandle handle = startWithDrumMachine();
		final DrumPadView first = pad(handle, 0);
		// The pad's chain belongs to the drum machine, whose choke state the menu edits.
		final DrumMachine machine = (DrumMachine) first.getChain().getGroup();
		onEventThread(() -> {
			for (int i = 0; i < 2; i++) {
				// Both of the first two pads get a Sampler, so the menu's entries for them name a
				// device.
				pad(handle, i).findDropTarget(new BrowserItemPayload(new DeviceDescription("Sampler", DeviceCategory.INSTRUMENT)), new DropContext()).drop();
			}
		});
		// A right click on a pad opens its context menu.
		click(first, "3");
		chooseRow(first, 2); // Choke targets
		chooseRow(first, 0); // All
		// Pad 0 plays note 36, and All makes it choke every other pad, here checked for 37, the
		// next pad, and 51, the sixteenth (36 + 15).
		waitFor(() -> machine.chokes(36, 37) && machine.chokes(36, 51));
		click(first, "3");
		chooseRow(first, 2);
		// Unchecking C#1 removes only 36 → 37, so 36 → 38 stays.
		chooseRow(first, 3); // the check item of C#1 - Sampler
		waitFor(() -> !machine.chokes(36, 37));
		assertTrue(machine.chokes(36, 38));
		click(first, "3");
		chooseRow(first, 3); // Choked by
		chooseRow(first, 0); // All
		// Choked by All makes the other pads choke 36, so 37 → 36 now holds.
		waitFor(() -> machine.chokes(37, 36));
		click(first, "3");
		chooseRow(first, 2);
		// Clear in the targets submenu removes the targets of 36 but leaves 37 → 36, which belongs
		// to pad 1.
		chooseRow(first, 1); // Clear
		waitFor(() -> !machine.chokes(36, 38));
		assertTrue(machine.chokes(37, 36));
	}

	@Test
	void aPadMutedOrMutedByAnotherPadsSoloDoesNotSound() throws Exception {
		final DrumPadHandle handle = startWithDrumMachine();
		// The pads' chains belong to the drum machine that reports which notes are playing.
		final DrumMachine machine = (DrumMachine) pad(handle, 0).getChain().getGroup();
		onEventThread(() -> {
			for (int i = 0; i < 2; i++) {
				pad(handle, i).findDropTarget(new BrowserItemPayload(new DeviceDescription("Sampler", DeviceCategory.INSTRUMENT)), new DropContext()).drop();
			}
		});
		// The first IconView under pad 0 is the icon whose click silences the pad in the next
		// steps.
		clickIcon(pad(handle, 0), IconView.class);
		click(pad(handle, 0), "1");
		// The pad still flashes while muted, so the flash is what the wait can use to know the
		// click arrived.
		waitFor(() -> pad(handle, 0).flashAnimation != null);
		assertFalse(machine.isPlaying(36), "a muted pad");
		// The second click on the same icon takes back the first.
		clickIcon(pad(handle, 0), IconView.class);
		// Pad 1's ToggleIcon turns on its solo, so pad 0 is silenced by the other pad.
		clickIcon(pad(handle, 1), ToggleIcon.class);
		click(pad(handle, 0), "1");
		click(pad(handle, 1), "1");
		// Pad 1 sounds because it is the soloed pad.
		waitFor(() -> machine.isPlaying(37));
		assertFalse(machine.isPlaying(36), "a pad muted by another's solo");
	}

	/** Whether the pad's flash shows hard (red) in its picture, painted at the flash's full strength. */
	private boolean flashesHard(final DrumPadView pad) throws Exception {
		// A final array lets the event-thread lambda hand its two results back to this thread.
		final boolean[] hard = new boolean[2];
		onEventThread(() -> {
			// Records whether the pad was pressed before the level below is forced.
			hard[0] = pad.pressLevel > 0;
			// Forces the flash to full strength, so the colour depends on hard or soft and not on
			// how far the flash has faded.
			pad.pressLevel = 1f;
			final BufferedImage image = new BufferedImage(80, 64, BufferedImage.TYPE_INT_RGB);
			final Graphics graphics = new Graphics(image);
			// Shifts the drawing so that the pad's top-left corner lands at the image's origin.
			graphics.translate(-pad.getBounds().x, -pad.getBounds().y);
			pad.paintTree(graphics);
			// Samples one pixel inside the pad, at (60, 40) from its corner.
			final int rgb = image.getRGB(60, 40);
			// Hard means red exceeds blue by more than 40; for example, red 192 and blue 32 give
			// 192 > 72, so the flash is hard.
			hard[1] = (rgb >> 16 & 255) > (rgb & 255) + 40;
		});
		assertTrue(hard[0], "the pad flashes");
		return hard[1];
	}

	@Test
	void aClickTriggersThePadAndFlashesItHardWithShiftAndSoftAfterAndTheEngineGetsItsNoteAndTheChokedPadsStop() throws Exception {
		// The property points the program at another audio engine executable, whose log the test
		// reads later.
		System.setProperty("engineExecutable", "stubs/audio-engine");
		final DrumPadHandle handle;
		try {
			handle = startWithDrumMachine();
		} finally {
			// The property is cleared even when startup fails, so later tests start with the
			// default engine.
			System.clearProperty("engineExecutable");
		}
		final DrumPadView pad = pad(handle, 0);
		final DrumMachine machine = (DrumMachine) pad.getChain().getGroup();
		onEventThread(() -> {
			for (int i = 0; i < 2; i++) {
				pad(handle, i).findDropTarget(new BrowserItemPayload(new DeviceDescription("Sampler", DeviceCategory.INSTRUMENT)), new DropContext()).drop();
			}
			// Makes pad 0, note 36, choke all other pads, then starts note 37 so there is a note
			// to choke.
			machine.chokeAll(36);
			machine.play(37);
		});
		// A plain left click triggers pad 0.
		click(pad, "1");
		waitFor(() -> machine.isPlaying(36) && pad.flashAnimation != null);
		// Note 36 starting stops note 37, its choke target.
		assertFalse(machine.isPlaying(37), "C1 chokes C#1 when it plays");
		final Path log = home.resolve(".DrarovanStudio/engine.log");
		waitFor(() -> {
			try {
				// The engine receives the notes in order: 37 on, then 37 off from the choke, then
				// 36 on.
				return Files.readString(log).contains("got: note-on 37\nAudio engine stand-in got: note-off 37\nAudio engine stand-in got: note-on 36\n");
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		});
		// The first click had no shift, so its flash is soft.
		assertFalse(flashesHard(pad));
		// The next click waits until this flash has ended, so that it starts a new flash.
		waitFor(() -> pad.flashAnimation == null);
		// Shift held through the click makes the press hard.
		click(pad, "1", "shift");
		waitFor(() -> pad.flashAnimation != null);
		assertTrue(flashesHard(pad));
		waitFor(() -> pad.flashAnimation == null);
		click(pad, "1");
		waitFor(() -> pad.flashAnimation != null);
		// The hard flag does not carry over, so the next plain click flashes soft again.
		assertFalse(flashesHard(pad), "a soft press after a hard one flashes soft");
	}
}
