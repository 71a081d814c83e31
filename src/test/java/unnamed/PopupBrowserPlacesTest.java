/*
 * Checks where the main window's popup browser puts what is chosen: a slot of the target track, a
 * new track from the track list's "+ New track" line, or a new layer in a drum machine's pad. It
 * also covers library collections, presets, samples, MIDI files and scrolling. Each test writes
 * library files into the temporary home first, since start reads them. The choose helper clicks a
 * place to open the browser, optionally presses the browser's header, then clicks a row. Results
 * are awaited on the project content found at start.
 */
package unnamed;

import static com.drarovan.flt.app.StartupTest.waitFor;
import static com.drarovan.flt.app.StartupTest.window;
import static com.drarovan.flt.app.StartupTest.xdotool;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.drarovan.flt.app.MainApplication;
import com.drarovan.flt.app.StartupTest;

/** The popup browser's places in the main window (a new track below the track list, a new layer in a container's slot) and its collections. */
class PopupBrowserPlacesTest {
	/**
	 * A fresh home per test, so each test's library files are the only ones loaded.
	 */
	@TempDir
	Path home;

	private MainApplication application;
	private String id;

	@AfterEach
	void exit() throws Exception {
		// Closes the program on its event thread after every test.
		StartupTest.onEventThread(application, () -> application.exit(true));
	}

	/** Clicks at a point of the window, then the browser's header the times given, then its row. */
	private void choose(final int x, final int y, final int next, final int row, final int top) throws Exception {
		// A click on the place opens the popup browser for that place.
		xdotool("mousemove", "--window", id, "" + x, "" + y, "click", "1");
		Thread.sleep(300);
		for (int i = 0; i < next; i++) {
			// Each click on the header, 20 pixels above the list, moves the browser to its next
			// view before a row is picked.
			xdotool("mousemove", "--window", id, "" + (int) (DeviceChainView.BROWSER_X + 30), "" + (top - 20), "click", "1");
		}
		// The row is clicked at its middle, top + (row + 0.5) × ROW_HEIGHT.
		xdotool("mousemove", "--window", id, "" + (int) (DeviceChainView.BROWSER_X + 30), "" + (int) (top + (row + 0.5) * DeviceChainView.ROW_HEIGHT), "click", "1");
		// Leaves time for the choice to be applied before the caller checks for it.
		Thread.sleep(300);
	}

	private MainWindow window;
	private ProjectContent content;
	/**
	 * The first slot row's y: the chain occupies the bottom CHAIN_HEIGHT pixels of the window, and
	 * slots begin 32 pixels into it.
	 */
	private int top;

	private void start() throws Exception {
		window = (application = WindowTests.start(home)).getMainWindow();
		// Depends on the window's height, so start must run before any coordinate is used.
		top = (int) (window.getHeight() - MainWindow.CHAIN_HEIGHT) + 32;
		// Slots and tracks are read through the selected document's content.
		content = ((ProjectDocument) ((EditorContext) window.getSelected()).getDocument()).getContent();
		id = window("Drarovan Studio - Untitled");
	}

	@Test
	void aCollectionListsItsItemsWhichInsertAsDevices() throws Exception {
		final Path library = home.resolve("Drarovan Studio/Library");
		// A folder named like a collection cannot be read as one; it is logged and left out.
		Files.createDirectories(library.resolve("Collections/Broken.collection"));
		Files.createDirectories(library.resolve("Devices"));
		Files.writeString(library.resolve("Devices/My Synth.device"), "name=My Synth\ncategory=INSTRUMENT\n");
		Files.writeString(library.resolve("Collections/Effects.collection"), "Delay\nEQ\n");
		// Both .collection and .scollection files count as collections, which gives two.
		Files.writeString(library.resolve("Collections/Synths.scollection"), "synth");
		start();
		final List collections = window.getBrowserActivity().getCollections().getChildren();
		assertEquals(2, collections.size(), "the broken collection is logged and left out");
		// The Synths collection's position in the list decides which browser row opens it.
		final int synths = collections.indexOf(window.getBrowserActivity().getCollections().findItem("Synths"));
		// 7 devices, a blank row and Collections:, then the collections
		choose(80, top + 30, 0, 9 + synths, top);
		final Invoker slot = (Invoker) content.getTargetTrack().getSlots().get(0);
		// Inside the collection, the middle of row 1 is chosen, the second item.
		xdotool("mousemove", "--window", id, "" + (int) (DeviceChainView.BROWSER_X + 30), "" + (int) (top + 1.5 * DeviceChainView.ROW_HEIGHT), "click", "1");
		waitFor(() -> slot.getDevice() != null);
		assertEquals("My Synth", slot.getDevice().getName(), "Polysynth, then My Synth");
	}

	@Test
	void libraryPresetsSamplesAndMidiFilesGoInTheTargetTrack() throws Exception {
		// Presets, samples and MIDI files placed here are indexed at startup.
		final Path library = Files.createDirectories(home.resolve("Drarovan Studio/Library/Sounds"));
		final String preset = "{\"format\":\"Drarovan Studio Document\",\"version\":1,\"metadata\":{\"name\":\"Pad\",\"type\":\"INSTRUMENT\",\"device\":\"";
		// UUID.nameUUIDFromBytes derives a fixed id from the bytes of "Polysynth", and the test
		// expects this preset to insert a Polysynth.
		Files.writeString(library.resolve("Warm Pad.drpreset"), preset + java.util.UUID.nameUUIDFromBytes("Polysynth".getBytes()) + "\"}}");
		// A random id matches no device, so this preset is for no device.
		Files.writeString(library.resolve("Lost.drpreset"), preset + java.util.UUID.randomUUID() + "\"}}");
		Files.writeString(library.resolve("broken.wav"), "no audio");
		final javax.sound.sampled.AudioFormat format = new javax.sound.sampled.AudioFormat(44100, 16, 1, true, false);
		// 800 zero bytes make 400 frames of 16-bit mono, a short silent WAVE file.
		javax.sound.sampled.AudioSystem.write(new javax.sound.sampled.AudioInputStream(new java.io.ByteArrayInputStream(new byte[800]), format, 400),
			javax.sound.sampled.AudioFileFormat.Type.WAVE, library.resolve("kick.wav").toFile());
		final javax.sound.midi.Sequence sequence = new javax.sound.midi.Sequence(javax.sound.midi.Sequence.PPQ, 480);
		for (int key = 60; key < 63; key++) {
			// Each of keys 60, 61 and 62 gets its own track, with a note-on at tick 0.
			sequence.createTrack().add(new javax.sound.midi.MidiEvent(new javax.sound.midi.ShortMessage(javax.sound.midi.ShortMessage.NOTE_ON, 0, key, 100), 0));
			// The note-off at tick 480 is one beat at 480 ticks per quarter note.
			sequence.getTracks()[key - 60].add(new javax.sound.midi.MidiEvent(new javax.sound.midi.ShortMessage(javax.sound.midi.ShortMessage.NOTE_OFF, 0, key, 0), 480));
		}
		// Writes a type 1 file, which keeps the three tracks separate.
		javax.sound.midi.MidiSystem.write(sequence, 1, library.resolve("chord.mid").toFile());
		start();
		// All five library files are indexed, including the two that insert nothing.
		waitFor(() -> application.getLibraryIndexResults().size() == 5);
		// 6 factory devices, then Warm Pad (Lost is for no device), chord, kick (broken.wav is unreadable)
		choose(80, top + 30, 0, 8, top);
		final Invoker sampler = (Invoker) content.getTargetTrack().getSlots().get(0);
		waitFor(() -> sampler.getDevice() != null);
		assertEquals("Sampler " + library.resolve("kick.wav"), sampler.getDevice().getName() + " " + sampler.getDevice().getSample());
		// In the second slot, row 6, the Warm Pad preset, inserts a Polysynth.
		choose(80 + (int) DeviceChainView.SLOT_WIDTH + 10, top + 30, 0, 6, top);
		waitFor(() -> ((Invoker) content.getTargetTrack().getSlots().get(1)).getDevice() != null);
		assertEquals("Polysynth", ((Invoker) content.getTargetTrack().getSlots().get(1)).getDevice().getName());
		// In the third slot, row 7, the chord file, adds its three notes to the target track.
		choose(80 + 2 * (int) DeviceChainView.SLOT_WIDTH + 20, top + 30, 0, 7, top);
		waitFor(() -> content.getTargetTrack().getNotes().size() == 3);
		waitFor(() -> window.getTimeline().getChildren().get(1) instanceof OctaveScaledLane); // the lane shows the notes at once
	}

	@Test
	void theWheelScrollsTheBrowsersListAndTheTrackListPastTheirAreas() throws Exception {
		final Path devices = Files.createDirectories(home.resolve("Drarovan Studio/Library/Devices"));
		for (int i = 1; i <= 12; i++) {
			// Twelve user devices in addition to the factory ones make the list long enough to
			// scroll.
			Files.writeString(devices.resolve("Synth " + i + ".device"), "name=Synth " + i + "\ncategory=INSTRUMENT\n");
		}
		start();
		xdotool("mousemove", "--window", id, "80", "" + (top + 30), "click", "1");
		Thread.sleep(300);
		// Button 5 is wheel down; eight steps over the browser's list scroll it.
		xdotool("mousemove", "--window", id, "" + (int) (DeviceChainView.BROWSER_X + 30), "" + (top + 100), "click", "5", "click", "5", "click", "5", "click", "5", "click", "5", "click", "5", "click", "5", "click", "5");
		Thread.sleep(300);
		// 18 devices: the last one is the ninth row once the list is scrolled by eight
		final List user = ((ResultGroup) window.getBrowserActivity().getLibrary().getGroups().get(1)).getResults();
		// After scrolling, the middle of the row 9.5 row heights below the top is clicked, which
		// the test expects to be the last user device.
		xdotool("mousemove", "--window", id, "" + (int) (DeviceChainView.BROWSER_X + 30), "" + (int) (top + 9.5 * DeviceChainView.ROW_HEIGHT), "click", "1");
		final Invoker slot = (Invoker) content.getTargetTrack().getSlots().get(0);
		waitFor(() -> slot.getDevice() != null);
		assertEquals(((ResultItem) user.get(user.size() - 1)).getName(), slot.getDevice().getName());
		for (int i = 0; i < 3; i++) {
			// Three more tracks make the track list longer than its area, so it can be scrolled.
			StartupTest.onEventThread(application, () -> content.addTrack("More"));
		}
		// the list: Documents, Untitled, a blank line, Tracks of Untitled, five tracks, + New track: two lines down, + New track is the eighth
		xdotool("mousemove", "--window", id, "40", "40", "click", "5", "click", "5");
		// 7.5 line heights plus the list's 16-pixel offset aims at the middle of the eighth line.
		choose(40, (int) (16 + 7.5 * window.listLineHeight), 0, 2, top);
		waitFor(() -> content.getTracks().size() == 6);
	}

	@Test
	void newTracksAndLayersTakeTheChosenDevice() throws Exception {
		start();
		// the list: Documents, Untitled, a blank line, Tracks of Untitled, Track 1, Track 2, + New track
		choose(40, (int) (16 + 6.5 * window.listLineHeight), 0, 2, top);
		waitFor(() -> content.getTracks().size() == 3 && ((Invoker) content.getTargetTrack().getSlots().get(0)).getDevice() != null);
		final ProjectTrack polysynth = (ProjectTrack) content.getTracks().get(2);
		assertEquals("Polysynth", ((Invoker) polysynth.getSlots().get(0)).getDevice().getName());
		assertEquals(polysynth, content.getTargetTrack());
		// A single undo takes back both the new track and its device.
		StartupTest.onEventThread(application, () -> com.drarovan.ramona.core.EditSession.of(content).undo());
		assertEquals(2, content.getTracks().size(), "the new track and its device are one change");
		// Redo brings the track back, so the next line count includes it.
		StartupTest.onEventThread(application, () -> com.drarovan.ramona.core.EditSession.of(content).redo());
		// "+ New track" is now the eighth line; one header press, then row 4, makes an audio track
		// holding a Delay.
		choose(40, (int) (16 + 7.5 * window.listLineHeight), 1, 4, top);
		waitFor(() -> content.getTracks().size() == 4 && ((Invoker) content.getTargetTrack().getSlots().get(0)).getDevice() != null);
		assertEquals("Audio 4", ((ProjectTrack) content.getTracks().get(3)).getName());
		assertEquals("Delay", ((Invoker) ((ProjectTrack) content.getTracks().get(3)).getSlots().get(0)).getDevice().getName());

		// Row 0 in the second slot inserts the device whose GroupItem marker holds pads.
		choose(80 + (int) DeviceChainView.SLOT_WIDTH + 10, top + 30, 0, 0, top);
		final Invoker slot = (Invoker) content.getTargetTrack().getSlots().get(1);
		waitFor(() -> slot.getDevice() != null);
		final Invoker firstPad = (Invoker) ((GroupItem) slot.getDevice().getMarker(GroupItem.class)).getPads().get(0);
		// Near the bottom of the second slot, 10 pixels above its lower edge, is where a new
		// layer's browser opens; one header press, then row 2, gives a Polysynth.
		choose(16 + 2 * (int) DeviceChainView.SLOT_WIDTH, top + (int) DeviceChainView.SLOT_HEIGHT - 10, 1, 2, top);
		// The chosen device goes into the first pad's devices, not into a slot.
		waitFor(() -> !firstPad.getDevices().isEmpty());
		assertEquals("Polysynth", ((Device) firstPad.getDevices().get(0)).getName());
	}
}
