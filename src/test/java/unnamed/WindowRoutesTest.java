package unnamed;

import static com.drarovan.flt.app.StartupTest.waitFor;
import static com.drarovan.flt.app.StartupTest.window;
import static com.drarovan.flt.app.StartupTest.xdotool;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.drarovan.flt.app.MainApplication;
import com.drarovan.flt.app.StartupTest;

/** Clicks and keys in the main window that reach the document: the target track, undo, redo and the save dialog. */
class WindowRoutesTest {
	@TempDir
	Path home;

	private MainApplication application;
	private MainWindow window;
	private String id;

	private ProjectContent start() throws Exception {
		application = WindowTests.start(home);
		window = application.getMainWindow2();
		id = window("Drarovan Studio - Untitled");
		return ((ProjectDocument) ((EditorContext) window.getSelected()).getDocument()).getContent();
	}

	@AfterEach
	void exit() throws Exception {
		if (application != null) {
			StartupTest.onEventThread(application, () -> application.exit(true));
		}
	}

	@Test
	void aClickOnATracksNameOrLaneMakesItTheTargetTrack() throws Exception {
		final ProjectContent content = start();
		// the list: Documents, Untitled, a blank line, Tracks of Untitled, Track 1, Track 2
		xdotool("mousemove", "--window", id, "40", "" + (int) (16 + 5.5 * window.listLineHeight), "click", "1");
		waitFor(() -> content.getTargetTrack() == content.getTracks().get(1));
		final DeviceChainView chain = (DeviceChainView) window.getChildren().stream().filter(DeviceChainView.class::isInstance).findFirst().get();
		assertEquals(content.getTracks().get(1), chain.getTrack());
		final RenderNode lane = (RenderNode) window.getTimeline().getChildren().get(1);
		xdotool("mousemove", "--window", id, "300", "" + (int) (MainWindow.LIST_HEIGHT + lane.getBounds().y + 10), "click", "1");
		waitFor(() -> content.getTargetTrack() == content.getTracks().get(0));
		assertEquals(content.getTracks().get(0), chain.getTrack());
	}

	@Test
	void theKeysUndoAndRedoTheDocumentsEditsAndOpenTheSaveDialog() throws Exception {
		final Invoker slot = (Invoker) ((ProjectTrack) start().getTracks().get(0)).getSlots().get(0);
		final int top = (int) (window.getHeight() - MainWindow.CHAIN_HEIGHT) + 32;
		xdotool("mousemove", "--window", id, "80", "" + (top + 30), "click", "1");
		Thread.sleep(300);
		xdotool("mousemove", "--window", id, "" + (int) (DeviceChainView.BROWSER_X + 30), "" + (top + 9), "click", "1");
		waitFor(() -> slot.getDevice() != null);
		xdotool("key", "--window", id, "ctrl+z");
		waitFor(() -> slot.getDevice() == null);
		xdotool("key", "--window", id, "ctrl+y");
		waitFor(() -> slot.getDevice() != null);
		xdotool("key", "--window", id, "ctrl+s");
		window("Save Project");
	}
}
