/*
 * Drives the main window on an X display with xdotool, moving and clicking the pointer at window
 * coordinates, then polling the models until the change shows. Each test starts the application in
 * a fresh temporary home through start, which keeps it so exit can close it afterwards, and reads
 * or changes views and models only inside onEventThread. Window coordinates come from the
 * timeline's offset below the list, MainWindow.LIST_HEIGHT, plus the bounds of the views on the
 * way up, which regionsY and at add together. Assertions wait with waitFor, since the pointer
 * events reach the application asynchronously.
 */
package unnamed;

import static com.drarovan.flt.app.StartupTest.waitFor;
import static com.drarovan.flt.app.StartupTest.window;
import static com.drarovan.flt.app.StartupTest.xdotool;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.drarovan.flt.app.MainApplication;
import com.drarovan.flt.app.StartupTest;

/** The timeline in the main window, on the X display of DISPLAY (Xvfb in CI), driven with xdotool. */
class TimelineWindowTest {
	/**
	 * JUnit makes a new empty folder for each test, which becomes the application's home.
	 */
	@TempDir
	Path home;

	/**
	 * Set by start; it stays null when start fails before the application exists.
	 */
	private MainApplication application;

	private MainWindow start() throws Exception {
		application = WindowTests.start(home);
		return application.getMainWindow();
	}

	@AfterEach
	void exit() throws Exception {
		// Skips the exit when no application was started, so a failed start reports its own error
		// and not a NullPointerException.
		if (application != null) {
			onEventThread(() -> application.exit(true));
		}
	}

	/**
	 * Runs the task on the application's event thread through StartupTest; every read or change of
	 * views and models here goes through it.
	 */
	private void onEventThread(final Runnable task) throws Exception {
		StartupTest.onEventThread(application, task);
	}

	@Test
	void aClickInThePlayheadStripMovesThePlayPositionAndTheWheelZoomsAndScrolls() throws Exception {
		final MainWindow window = start();
		final String id = window("Drarovan Studio - Untitled");
		// An empty round trip through the event thread, letting it work through what was already
		// queued before the pointer moves.
		onEventThread(() -> {
		});
		final ViewParent timeline = window.getTimeline();
		// x 290 at 24 pixels a beat is beat 290 / 24 ≈ 12.08, which the click snaps to 12; y is 8
		// pixels into the timeline, on the playhead strip.
		xdotool("mousemove", "--window", id, "290", "" + ((int) MainWindow.LIST_HEIGHT + 8), "click", "1");
		waitFor(() -> timeline.getTransport().getPlayPosition().getValue() == 12); // 24 pixels a beat, snapped to the beat
		// Ctrl with button 4, the wheel up, zooms in about x 240, from 24 to 30 pixels a beat.
		xdotool("mousemove", "--window", id, "240", "" + ((int) MainWindow.LIST_HEIGHT + 30), "keydown", "ctrl", "click", "4", "keyup", "ctrl");
		waitFor(() -> timeline.getPixelsPerBeat() == 30);
		// Beat 10 was under x 240 at 24 pixels a beat (240 / 24); it stays there at 30 only if the
		// first beat moves to 10 - 240 / 30 = 2.
		assertEquals(10, timeline.toBeats(240), 1e-9, "the beat under the pointer stays");
		// Button 5, the wheel down, without ctrl scrolls right; the assertion below takes one step
		// as 40 pixels, 40 / 30 of a beat at this zoom.
		xdotool("click", "5");
		waitFor(() -> timeline.getFirstBeat() > 2);
		assertEquals(2 + 40 / 30.0, timeline.getFirstBeat(), 1e-9);
		// The first beat is now 2 + 40 / 30 ≈ 3.33, so x 1000 is beat 3.33 + 1000 / 30 ≈ 36.67;
		// keeping it under the pointer at 24 pixels a beat would need a start of 36.67 - 1000 / 24
		// = -5, which is held at 0.
		xdotool("mousemove", "--window", id, "1000", "" + ((int) MainWindow.LIST_HEIGHT + 30), "keydown", "ctrl", "click", "5", "keyup", "ctrl");
		waitFor(() -> timeline.getPixelsPerBeat() == 24);
		assertEquals(0, timeline.getFirstBeat(), 1e-9, "zooming out keeps the start at 0, as scrolling does");
	}

	@Test
	void theTimelineShowsALaneForEachTrackOfTheSelectedDocumentWithItsNotesByPitch() throws Exception {
		final MainWindow window = start();
		final List names = new ArrayList();
		final List kinds = new ArrayList();
		onEventThread(() -> {
			final EditorContext document = (EditorContext) window.getSelected();
			((ProjectTrack) ((ProjectDocument) document.getDocument()).getContent().getTracks().get(0)).addNote(60, 100, 0, 1);
			// Selecting the document again makes the timeline read its tracks, now with the added
			// note.
			window.select(document);
			for (final Object view : window.getTimeline().getChildren()) {
				kinds.add(view.getClass().getSimpleName());
				// Only BasicLane rows give a name; the two names show one lane for each track.
				if (view instanceof BasicLane) {
					names.add(((BasicLane) view).getLaneContext().getName());
				}
			}
		});
		// The list pins both the kinds of rows and their order as getChildren answers them.
		assertEquals(List.of("PlayheadView", "OctaveScaledLane", "SimpleLaneView", "RegionLane", "BoundedRangeView", "StopRecButtonPanel", "HeaderPanel", "NoteEditor", "NoteClipEditor", "ClipAutomationPanel", "EventPanel", "ParameterEditorPanel", "SimpleEditorPanel"), kinds);
		assertEquals(List.of("Track 1", "Track 2"), names);
	}

	@Test
	void theSelectedTracksPanelsToggleFlipsItsStopRecordButton() throws Exception {
		final MainWindow window = start();
		final String id = window("Drarovan Studio - Untitled");
		// One-element arrays let the event-thread lambda hand values back, since a lambda may only
		// capture effectively final locals.
		final ProjectTrack[] track = new ProjectTrack[1];
		final double[] y = new double[1];
		onEventThread(() -> {
			track[0] = (ProjectTrack) ((ProjectDocument) ((EditorContext) window.getSelected()).getDocument()).getContent().getTracks().get(0);
			final List rows = window.getTimeline().getChildren();
			// 10 pixels into the last row, moved down by the list's height to give a window
			// coordinate.
			y[0] = MainWindow.LIST_HEIGHT + ((RenderNode) rows.get(rows.size() - 1)).getBounds().y + 10;
		});
		// Each click at x 10 in that row flips the track's stop-record flag: on after the first,
		// off after the second, at the same spot.
		xdotool("mousemove", "--window", id, "10", "" + (int) y[0], "click", "1");
		waitFor(() -> track[0].hasStopRecButton().getValue());
		xdotool("click", "1");
		waitFor(() -> !track[0].hasStopRecButton().getValue());
	}

	/** Starts with the first track's notes at the beats given, selected, and answers the region lane. */
	private RegionLane regionLane(final MainWindow window, final double... beats) throws Exception {
		final RegionLane[] lane = new RegionLane[1];
		onEventThread(() -> {
			final EditorContext document = (EditorContext) window.getSelected();
			for (final double beat : beats) {
				((ProjectTrack) ((ProjectDocument) document.getDocument()).getContent().getTracks().get(0)).addNote(60, 100, beat, 1);
			}
			window.select(document);
			for (final Object view : window.getTimeline().getChildren()) {
				// Every row is checked, so lane ends on the last RegionLane in the list, or null
				// when there is none.
				lane[0] = view instanceof RegionLane ? (RegionLane) view : lane[0];
			}
		});
		// The lane gets its contents source after the selection, so callers wait for it before
		// using the lane.
		waitFor(() -> lane[0].getContentsSource() != null);
		return lane[0];
	}

	/** The window's y of a region lane's regions, 10 pixels down. */
	private static String regionsY(final RegionLane lane) {
		double y = 10;
		// Adds the y of each node from the contents up to the root, starting from 10, so the
		// result is 10 pixels below the contents' top in the window.
		for (RenderNode node = lane.getContentsSource(); node != null; node = node.getParent()) {
			y += node.getBounds().y;
		}
		return "" + (int) y;
	}

	@Test
	void aBandDraggedOrHeldOverTheRegionLaneSelectsTheRegionsItMeetsButAShortClickDoesNot() throws Exception {
		final MainWindow window = start();
		final String id = window("Drarovan Studio - Untitled");
		final RegionLane lane = regionLane(window, 0, 4, 8);
		final String y = regionsY(lane);
		final List regions = ((RegionContents) lane.getContentsSource()).getRegions();
		// 24 pixels a beat: the regions are at x 0 to 24, 96 to 120 and 192 to 216
		xdotool("mousemove", "--window", id, "60", y, "mousedown", "1", "mousemove", "--window", id, "130", y, "mousemove", "--window", id, "200", y, "mouseup", "1");
		waitFor(() -> lane.getSelectedItems().size() == 2);
		assertTrue(lane.getSelectedItems().containsAll(regions.subList(1, 3)));
		// A click at x 60 without a drag lands on empty space; with no change to wait for, the
		// sleep gives the click time to be handled.
		xdotool("mousemove", "--window", id, "60", y, "click", "1");
		Thread.sleep(300);
		assertEquals(2, lane.getSelectedItems().size(), "a short click leaves the selection");
		// Holding the button for half a second at the same spot, without moving, clears the
		// selection, unlike the short click.
		xdotool("mousedown", "1", "sleep", "0.5", "mouseup", "1");
		waitFor(() -> lane.getSelectedItems().isEmpty());
	}

	@Test
	void aFadeIsDraggedOnARegionAndTheRangeViewFitsItsRangeOnAClick() throws Exception {
		final MainWindow window = start();
		final String id = window("Drarovan Studio - Untitled");
		final RegionLane lane = regionLane(window, 8);
		final LaneRegion region = (LaneRegion) ((RegionContents) lane.getContentsSource()).getRegions().get(0);
		// Pressed at x 194, 2 pixels into the region at beat 8, and dragged through 205 to 210,
		// which is beat 210 / 24 = 8.75.
		xdotool("mousemove", "--window", id, "194", regionsY(lane), "mousedown", "1", "mousemove", "--window", id, "205", regionsY(lane), "mousemove", "--window", id, "210", regionsY(lane), "mouseup", "1");
		waitFor(() -> Math.abs(region.getFade() - 0.75) < 0.05); // the pointer at beat 8.75, a pixel aside
		final List rows = window.getTimeline().getChildren();
		// The range view is the row right after the region lane.
		final RenderNode range = (RenderNode) rows.get(rows.indexOf(lane) + 1);
		// x 100, 10 pixels into the range view's row.
		xdotool("mousemove", "--window", id, "100", "" + (int) (MainWindow.LIST_HEIGHT + range.getBounds().y + 10), "click", "1");
		// the range 8 to 9, padded to 5.5 to 11.5 beats: 16 pixels a beat at most, scrolled to the start
		waitFor(() -> window.getTimeline().getPixelsPerBeat() == 16);
	}

	/** The window position of a point inside a view of the timeline. */
	private static int[] at(final RenderNode view, final double x, final double y) {
		double left = x;
		double top = y + MainWindow.LIST_HEIGHT;
		// Climbs until the timeline, adding each node's offset; the timeline itself is taken to
		// start LIST_HEIGHT below the window's top.
		for (RenderNode node = view; !(node instanceof ViewParent); node = node.getParent()) {
			left += node.getBounds().x;
			top += node.getBounds().y;
		}
		return new int[] {(int) left, (int) top};
	}

	@Test
	void theSelectedTracksEditorsShowItsNotesAndTheirTogglesFlip() throws Exception {
		final MainWindow window = start();
		final String id = window("Drarovan Studio - Untitled");
		final ProjectTrack[] track = new ProjectTrack[1];
		final NoteClipEditor[] clipEditor = new NoteClipEditor[1];
		final List toggles = new ArrayList();
		final List lines = new ArrayList();
		onEventThread(() -> {
			final EditorContext document = (EditorContext) window.getSelected();
			track[0] = (ProjectTrack) ((ProjectDocument) document.getDocument()).getContent().getTracks().get(0);
			// Track 1 gets a note at beat 5 of length 0.5 and track 2 one at beat 1; the assertion
			// below expects only track 1's note in the editors.
			track[0].addNote(64, 90, 5, 0.5);
			((ProjectTrack) ((ProjectDocument) document.getDocument()).getContent().getTracks().get(1)).addNote(60, 90, 1, 1);
			window.select(document);
			for (final Object view : window.getTimeline().getChildren()) {
				if (view instanceof NoteEditor) {
					final NoteEditor editor = (NoteEditor) view;
					// Asks the note editor for every item inside its whole area.
					lines.addAll(editor.findItemsIn(new com.drarovan.base.geom.DoubleRectangle(0, 0, editor.getWidth(), editor.getHeight())));
				} else if (view instanceof NoteClipEditor) {
					clipEditor[0] = (NoteClipEditor) view;
					// Records the window point 8, 8 inside the clip editor's first ToggleButton,
					// to click later.
					toggles.add(at((RenderNode) clipEditor[0].findChildren(ToggleButton.class, false).get(0), 8, 8));
				} else if (view instanceof ClipAutomationPanel) {
					for (final Object label : ((ClipAutomationPanel) view).findChildren(Label.class, false)) {
						// Only visible labels are collected.
						if (((Label) label).visibility().getBoolValue()) {
							lines.add(((Label) label).getText());
						}
					}
				} else if (view instanceof EventPanel) {
					final EventListView list = (EventListView) ((EventPanel) view).findChildren(EventListView.class, false).get(0);
					// Formats the start of track 1's first note as the event list shows it.
					lines.add(list.formatPosition(((Note) track[0].getNotes().get(0)).getStart()));
				} else if (view instanceof ParameterEditorPanel) {
					// Keeps the Toggle node itself; its window point is read later, because it
					// moves when the panels scroll.
					toggles.add(((ParameterEditorPanel) view).findChildren(Toggle.class, false).get(0));
				}
			}
		});
		assertEquals(List.of(track[0].getNotes().get(0), "Clip automation from beat 5.0 to 5.5", "2.2"), lines,
			"the note in the note editor, the clip's span in the clip automation, then the note's place in the event list (beat 5 of a 4/4 bar)");
		final int[] layered = (int[]) toggles.get(0);
		xdotool("mousemove", "--window", id, "" + layered[0], "" + layered[1], "click", "1");
		waitFor(() -> clipEditor[0].getNoteModel().layeredEditing().getBoolValue());
		// Shift with 20 clicks of button 5 scrolls the panels, bringing the parameter toggle up
		// out from under the device chain.
		xdotool("keydown", "shift", "click", "--repeat", "20", "5", "keyup", "shift");
		final int[][] parameter = new int[1][];
		// The toggle's point is read again on the event thread at each poll, until it is above the
		// device chain, which is CHAIN_HEIGHT tall at the window's bottom.
		waitFor(() -> {
			try {
				onEventThread(() -> parameter[0] = at((RenderNode) toggles.get(1), 8, 8));
			} catch (final Exception e) {
				// The condition cannot throw onEventThread's checked exception, so it is rethrown
				// unchecked.
				throw new IllegalStateException(e);
			}
			return parameter[0][1] < window.getHeight() - MainWindow.CHAIN_HEIGHT;
		});
		xdotool("mousemove", "--window", id, "" + parameter[0][0], "" + parameter[0][1], "click", "1");
		// The parameter toggle flips the track's stop-record flag.
		waitFor(() -> track[0].hasStopRecButton().getValue());
	}
}
