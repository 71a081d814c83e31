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
	@TempDir
	Path home;

	private MainApplication application;
	private String id;

	@AfterEach
	void exit() throws Exception {
		StartupTest.onEventThread(application, () -> application.exit(true));
	}

	/** Clicks at a point of the window, then the browser's header the times given, then its row. */
	private void choose(final int x, final int y, final int next, final int row, final int top) throws Exception {
		xdotool("mousemove", "--window", id, "" + x, "" + y, "click", "1");
		Thread.sleep(300);
		for (int i = 0; i < next; i++) {
			xdotool("mousemove", "--window", id, "" + (int) (DeviceChainView.BROWSER_X + 30), "" + (top - 20), "click", "1");
		}
		xdotool("mousemove", "--window", id, "" + (int) (DeviceChainView.BROWSER_X + 30), "" + (int) (top + (row + 0.5) * DeviceChainView.ROW_HEIGHT), "click", "1");
		Thread.sleep(300);
	}

	private MainWindow window;
	private ProjectContent content;
	private int top;

	private void start() throws Exception {
		window = (application = WindowTests.start(home)).getMainWindow2();
		top = (int) (window.getHeight() - MainWindow.CHAIN_HEIGHT) + 32;
		content = ((ProjectDocument) ((EditorContext) window.getSelected()).getDocument()).getContent();
		id = window("Drarovan Studio - Untitled");
	}

	@Test
	void aCollectionListsItsItemsWhichInsertAsDevices() throws Exception {
		final Path library = home.resolve("Drarovan Studio/Library");
		Files.createDirectories(library.resolve("Collections/Broken.collection"));
		Files.createDirectories(library.resolve("Devices"));
		Files.writeString(library.resolve("Devices/My Synth.device"), "name=My Synth\ncategory=INSTRUMENT\n");
		Files.writeString(library.resolve("Collections/Effects.collection"), "Delay\nEQ\n");
		Files.writeString(library.resolve("Collections/Synths.scollection"), "synth");
		start();
		final List collections = window.getBrowserActivity().getCollections().getChildren();
		assertEquals(2, collections.size(), "the broken collection is logged and left out");
		final int synths = collections.indexOf(window.getBrowserActivity().getCollections().findItem("Synths"));
		// 7 devices, a blank row and Collections:, then the collections
		choose(80, top + 30, 0, 9 + synths, top);
		final Invoker slot = (Invoker) content.getTargetTrack().getSlots().get(0);
		xdotool("mousemove", "--window", id, "" + (int) (DeviceChainView.BROWSER_X + 30), "" + (int) (top + 1.5 * DeviceChainView.ROW_HEIGHT), "click", "1");
		waitFor(() -> slot.getDevice() != null);
		assertEquals("My Synth", slot.getDevice().getName(), "Polysynth, then My Synth");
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
		choose(40, (int) (16 + 7.5 * window.listLineHeight), 1, 2, top);
		assertEquals(3, content.getTracks().size(), "an instrument goes on no audio track");
		choose(40, (int) (16 + 7.5 * window.listLineHeight), 1, 4, top);
		waitFor(() -> content.getTracks().size() == 4 && ((Invoker) content.getTargetTrack().getSlots().get(0)).getDevice() != null);
		assertEquals("Audio 4", ((ProjectTrack) content.getTracks().get(3)).getName());
		assertEquals("Delay", ((Invoker) ((ProjectTrack) content.getTracks().get(3)).getSlots().get(0)).getDevice().getName());

		choose(80 + (int) DeviceChainView.SLOT_WIDTH + 10, top + 30, 0, 0, top);
		final Invoker slot = (Invoker) content.getTargetTrack().getSlots().get(1);
		waitFor(() -> slot.getDevice() != null);
		final Invoker firstPad = (Invoker) ((GroupItem) slot.getDevice().getMarker(GroupItem.class)).getPads().get(0);
		choose(16 + 2 * (int) DeviceChainView.SLOT_WIDTH, top + (int) DeviceChainView.SLOT_HEIGHT - 10, 1, 2, top);
		waitFor(() -> !firstPad.getDevices().isEmpty());
		assertEquals("Polysynth", ((Device) firstPad.getDevices().get(0)).getName());
	}
}
