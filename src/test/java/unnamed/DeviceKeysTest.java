/*
 * Starts the whole application in a temporary home, finds its main window by title and drives it
 * with xdotool, watching the slots of the first track of the open project. One Polysynth is
 * inserted through the chain and the device browser, then copied, pasted, removed, restored by
 * undo, disabled and stored as the default preset, which a later insert must take up. A reflective
 * look at ViewHost.repaintPending checks that a device change made outside the window paints it
 * again.
 */
package unnamed;

import static com.drarovan.flt.app.StartupTest.waitFor;
import static com.drarovan.flt.app.StartupTest.window;
import static com.drarovan.flt.app.StartupTest.xdotool;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.drarovan.flt.app.MainApplication;
import com.drarovan.flt.app.StartupTest;
import com.drarovan.flt.document.core.master.device.RangedParameter;

/** The device keys of the main window: copy, paste, remove and store the preset of the target track's selected device. */
class DeviceKeysTest {
	@TempDir
	Path home;

	private MainApplication application;

	@AfterEach
	void exit() throws Exception {
		StartupTest.onEventThread(application, () -> application.exit(true));
	}

	@Test
	void theSelectedDeviceIsCopiedPastedRemovedAndItsPresetStored() throws Exception {
		application = WindowTests.start(home);
		final MainWindow window = application.getMainWindow();
		final String id = window("Drarovan Studio - Untitled");
		final ProjectTrack track = (ProjectTrack) ((ProjectDocument) ((EditorContext) window.getSelected()).getDocument()).getContent().getTracks().get(0);
		final List slots = track.getSlots();
		// top is CHAIN_HEIGHT up from the window's bottom, plus 32; every click on the chain is
		// measured from it.
		final int top = (int) (window.getHeight() - MainWindow.CHAIN_HEIGHT) + 32;
		// Pasting before anything was copied must leave the slots empty, which is checked below.
		xdotool("key", "--window", id, "ctrl+v");
		xdotool("mousemove", "--window", id, "80", "" + (top + 30), "click", "1");
		Thread.sleep(300);
		// After a slot is clicked, the third browser row, clicked halfway down at 2.5 row heights,
		// inserts the device into slot 0.
		xdotool("mousemove", "--window", id, "" + (int) (DeviceChainView.BROWSER_X + 30), "" + (int) (top + 2.5 * DeviceChainView.ROW_HEIGHT), "click", "1");
		waitFor(() -> ((Invoker) slots.get(0)).getDevice() != null);
		assertNull(((Invoker) slots.get(1)).getDevice(), "nothing was copied to paste");
		// One copy and two pastes; the second paste fills slot 2.
		xdotool("key", "--window", id, "ctrl+c", "ctrl+v", "ctrl+v");
		// The paste selects the pasted device on the event thread just after it fills the slot.
		waitFor(() -> ((Invoker) slots.get(2)).getDevice() != null && track.getContainer().getSelectedDevice() == ((Invoker) slots.get(2)).getDevice());
		assertEquals("Polysynth", ((Invoker) slots.get(2)).getDevice().getName());
		// The copies' nodes have ids of their own: the project names each id once.
		final List ids = new java.util.ArrayList();
		// Serialises the project and collects every "id" value; a duplicate would show the pasted
		// nodes share ids with the copied one.
		final java.util.regex.Matcher found = java.util.regex.Pattern.compile("\"id\":(\"[^\"]*\")").matcher(
			com.drarovan.ramona.core.ObjectWriter.writeDocument(((ProjectDocument) ((EditorContext) window.getSelected()).getDocument()).getContent()));
		while (found.find()) {
			ids.add(found.group(1));
		}
		assertEquals(ids.size(), new java.util.HashSet(ids).size());
		// A change of the pasted device that the window does not make (a controller's) paints the window again.
		final RangedParameter cutoff = (RangedParameter) ((Invoker) slots.get(2)).getDevice().getParameters().get(0);
		final java.lang.reflect.Field pending = ViewHost.class.getDeclaredField("repaintPending");
		pending.setAccessible(true);
		final Boolean[] repainted = new Boolean[1];
		// Up to 50 tries, each with a new value so the change is never a no-op; a try acts only
		// when no repaint is pending, so a true flag afterwards can come only from the change
		// itself.
		for (int i = 0; i < 50 && repainted[0] == null; i++) {
			final double value = 0.6 + i / 100.0;
			StartupTest.onEventThread(application, () -> {
				try {
					if (!pending.getBoolean(window)) {
						cutoff.setCurrentValue(value);
						repainted[0] = pending.getBoolean(window);
					}
				} catch (final IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			});
		}
		assertEquals(Boolean.TRUE, repainted[0]);
		xdotool("key", "--window", id, "Delete");
		waitFor(() -> ((Invoker) slots.get(2)).getDevice() == null);
		xdotool("key", "--window", id, "ctrl+z");
		waitFor(() -> ((Invoker) slots.get(2)).getDevice() != null);
		// Disabled before the preset is stored, so the enabled state goes into the preset.
		StartupTest.onEventThread(application, () -> ((Invoker) slots.get(2)).getDevice().setEnabled(false));
		xdotool("key", "--window", id, "ctrl+p");
		// The preset file is looked up through a definition whose id is derived from the name
		// Polysynth.
		final com.drarovan.flt.device.DeviceDefinition polysynth = new com.drarovan.flt.device.DeviceDefinition(
			java.util.UUID.nameUUIDFromBytes("Polysynth".getBytes()), "Polysynth", DeviceType.INSTRUMENT);
		waitFor(() -> application.getDeviceDefaultFile(polysynth).isFile());
		// A Polysynth inserted later takes the stored device's values.
		xdotool("mousemove", "--window", id, "" + (int) (16 + 3 * (DeviceChainView.SLOT_WIDTH + 10) + 60), "" + (top + 30), "click", "1");
		Thread.sleep(300);
		xdotool("mousemove", "--window", id, "" + (int) (DeviceChainView.BROWSER_X + 30), "" + (int) (top + 2.5 * DeviceChainView.ROW_HEIGHT), "click", "1");
		// The new Polysynth must take both the stored first parameter value and the disabled
		// state.
		waitFor(() -> ((Invoker) slots.get(3)).getDevice() != null
			&& ((RangedParameter) ((Invoker) slots.get(3)).getDevice().getParameters().get(0)).getCurrentValue() == cutoff.getCurrentValue()
			&& !((Invoker) slots.get(3)).getDevice().isEnabled());
	}
}
