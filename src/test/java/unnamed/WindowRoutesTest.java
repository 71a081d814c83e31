/*
 * Drives the main window with xdotool and with drop events handed to it directly, checking that
 * clicks, keys and dropped files change the document behind it. start launches the application in
 * the temporary home, records the window and its X id and answers the selected project's content;
 * exit closes the application after each test. find searches the view tree and reads window
 * positions on the event thread, and the models are polled with waitFor until the handled events
 * show. Some tests first write files: WAVE and MIDI files to drop, project files to open and a
 * zipped pack, and one reads the log back from the home folder.
 */
package unnamed;

import static com.drarovan.flt.app.StartupTest.waitFor;
import static com.drarovan.flt.app.StartupTest.window;
import static com.drarovan.flt.app.StartupTest.xdotool;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.drarovan.flt.app.MainApplication;
import com.drarovan.flt.app.StartupTest;
import com.drarovan.windowing_system.DropAction;
import com.drarovan.x11_windowing_system.DropEvent;
import com.drarovan.x11_windowing_system.ExternalDragContent;
import com.drarovan.x11_windowing_system.X11Display;

/** Clicks and keys in the main window that reach the document: the target track, undo, redo and the save dialog. */
class WindowRoutesTest {
	@TempDir
	Path home;

	/**
	 * application, window and id are set by start in that order; id is the X window id that the
	 * xdotool calls aim at.
	 */
	private MainApplication application;
	private MainWindow window;
	private String id;

	private ProjectContent start() throws Exception {
		application = WindowTests.start(home);
		window = application.getMainWindow();
		id = window("Drarovan Studio - Untitled");
		return ((ProjectDocument) ((EditorContext) window.getSelected()).getDocument()).getContent();
	}

	@AfterEach
	void exit() throws Exception {
		// Skips the exit when no application was started, so a failed start reports its own error.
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
		// The device chain view is found among the window's children; it shows the target track.
		final DeviceChainView chain = (DeviceChainView) window.getChildren().stream().filter(DeviceChainView.class::isInstance).findFirst().get();
		assertEquals(content.getTracks().get(1), chain.getTrack());
		final RenderNode lane = (RenderNode) window.getTimeline().getChildren().get(1);
		// 10 pixels into the timeline's second row, index 1, which the wait below expects to be
		// Track 1's lane.
		xdotool("mousemove", "--window", id, "300", "" + (int) (MainWindow.LIST_HEIGHT + lane.getBounds().y + 10), "click", "1");
		waitFor(() -> content.getTargetTrack() == content.getTracks().get(0));
		assertEquals(content.getTracks().get(0), chain.getTrack());
	}

	/** The first node of the type in the window, and its top left in the window, looked up on the event thread that builds the views. */
	private Object[] find(final RenderNode node, final Class type) {
		final Object[][] found = new Object[1][];
		try {
			// The search runs on the event thread and hands its result out through the one-element
			// array.
			StartupTest.onEventThread(application, () -> found[0] = search(node, type));
		} catch (final Exception e) {
			// Rethrown unchecked so find can be called inside waitFor's conditions.
			throw new IllegalStateException(e);
		}
		return found[0];
	}

	private Object[] search(final RenderNode node, final Class type) {
		if (type.isInstance(node)) {
			// toLocal(0, 0) maps the window's origin into the node, so its negation is the node's
			// top left in the window, stored x then y after the node.
			final double[] origin = node.toLocal(0, 0);
			return new Object[] {node, Integer.valueOf((int) -origin[0]), Integer.valueOf((int) -origin[1])};
		}
		// Depth first in child order, so the first match in that order wins; null when no node
		// matches.
		for (final Object child : node.getChildren()) {
			final Object[] found = search((RenderNode) child, type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	void pressesInTheNoteEditorAndTheClipAutomationAddNotesAndPointsThatUndo() throws Exception {
		final ProjectTrack track = (ProjectTrack) start().getTracks().get(0);
		// The note content before any note exists; the wait below needs a different instance,
		// showing the view was rebuilt after the add.
		final Object empty = find(window, NoteContent.class)[0];
		// x 300, 10 pixels down the note content.
		xdotool("mousemove", "--window", id, "300", "" + ((int) find(window, NoteContent.class)[2] + 10), "click", "1");
		waitFor(() -> track.getNotes().size() == 1 && find(window, NoteContent.class)[0] != empty);
		assertEquals(60, ((Note) track.getNotes().get(0)).getKey());
		final Object[] notes = find(window, NoteContent.class);
		final Note note = (Note) track.getNotes().get(0);
		// 2 pixels inside the new note's left edge, at the same height, so the press lands on the
		// note.
		xdotool("mousemove", "--window", id, "" + (int) (((NoteContent) notes[0]).boundsOf(note).x + 2), "" + ((int) notes[2] + 10), "click", "1");
		final NoteEditor editor = (NoteEditor) find(window, NoteEditor.class)[0];
		waitFor(() -> Integer.valueOf(0).equals(editor.getNoteSource().getLayerModel().getValue()));
		assertEquals(1, track.getNotes().size(), "a press on a note selects it");
		xdotool("mousemove", "--window", id, "400", "" + ((int) find(window, ClipAutomationPanel.class)[2] + 10), "click", "1");
		waitFor(() -> track.getAutomationPoints().size() == 1);
		// Each ctrl+z undoes one edit, newest first: the automation point, then the note.
		xdotool("key", "--window", id, "ctrl+z");
		waitFor(() -> track.getAutomationPoints().isEmpty());
		xdotool("key", "--window", id, "ctrl+z");
		waitFor(() -> track.getNotes().isEmpty());
	}

	/** Drops files, as another program does, at a point of the window. */
	private void drop(final double y, final File... files) throws Exception {
		// Reflection reaches ExternalDragContent's constructor to build content with no display,
		// the file paths and true.
		final java.lang.reflect.Constructor content = ExternalDragContent.class.getDeclaredConstructor(X11Display.class, String[].class, boolean.class);
		content.setAccessible(true);
		final String[] paths = java.util.Arrays.stream(files).map(File::getPath).toArray(String[]::new);
		final DragContent dragged = (DragContent) content.newInstance(null, paths, true);
		// The drop is handled on the event thread at x 300 and the given y with the copy action.
		StartupTest.onEventThread(application, () -> window.handleEvent(new DropEvent(null, 0, null, false, Modifiers.NONE, 300, y, 300, y, 300, y, dragged, DropAction.COPY, 0)));
	}

	@Test
	void filesDroppedOnALaneBecomeClipsAndOnTheListADocumentAsIsATrackDraggedThere() throws Exception {
		final ProjectContent content = start();
		// 16-bit mono at 8000 Hz: 2 s of silence with a click at 0.25, 0.75 and 1.25 s
		final byte[] samples = new byte[2 * 16000];
		for (final double time : new double[] { 0.25, 0.75, 1.25 }) {
			// Here each click is only two samples long: the high bytes of two neighbouring samples
			// set to 0x40.
			samples[2 * (int) (time * 8000) + 1] = 0x40;
			samples[2 * (int) (time * 8000) + 3] = 0x40;
		}
		final File audio = home.resolve("clicks.wav").toFile();
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(samples), new AudioFormat(8000, 16, 1, true, false), 16000), AudioFileFormat.Type.WAVE, audio);
		final File text = Files.writeString(home.resolve("notes.txt"), "no audio").toFile();
		// At 480 ticks a beat, note 64 at velocity 90 runs from tick 960 to 1200, that is from
		// beat 2.0 for 0.5 beats, as checked below.
		final javax.sound.midi.Sequence sequence = new javax.sound.midi.Sequence(javax.sound.midi.Sequence.PPQ, 480);
		sequence.createTrack().add(new javax.sound.midi.MidiEvent(new javax.sound.midi.ShortMessage(javax.sound.midi.ShortMessage.NOTE_ON, 0, 64, 90), 960));
		sequence.getTracks()[0].add(new javax.sound.midi.MidiEvent(new javax.sound.midi.ShortMessage(javax.sound.midi.ShortMessage.NOTE_OFF, 0, 64, 0), 1200));
		final File midi = home.resolve("tune.mid").toFile();
		javax.sound.midi.MidiSystem.write(sequence, 0, midi);
		final ProjectTrack second = (ProjectTrack) content.getTracks().get(1);
		// The drop lands 10 pixels into the timeline's third row, index 2, which the assertions
		// expect to be Track 2's lane.
		drop(MainWindow.LIST_HEIGHT + ((RenderNode) window.getTimeline().getChildren().get(2)).getBounds().y + 10, audio, text, midi);
		assertEquals(1, second.getClips().size(), "the text file is refused");
		assertEquals("64 90 2.0 0.5", ((Note) second.getNotes().get(0)).getKey() + " " + ((Note) second.getNotes().get(0)).getVelocity() + " "
			+ ((Note) second.getNotes().get(0)).getStart() + " " + ((Note) second.getNotes().get(0)).getLength());
		assertEquals("clicks.wav: 1.00 beats at 30.0 bpm, 3 onsets", String.valueOf(second.getClips().get(0)), "as the clip editor shows it");
		assertEquals(second, content.getTargetTrack());

		((ProjectTrack) content.getTracks().get(0)).addNote(60, 100, 0, 1);
		// 4.5 line heights down is Track 1's line; dragging it up to y 20, onto the list, makes a
		// document from it.
		xdotool("mousemove", "--window", id, "40", "" + (int) (16 + 4.5 * window.listLineHeight), "mousedown", "1", "mousemove", "40", "30", "mousemove", "40", "20", "mouseup", "1");
		waitFor(() -> application.getDocuments().asList().size() == 2 && lastTrack().getNotes().size() == 1);
		// y 20 is on the list, so the files become tracks of the selected document rather than
		// clips.
		drop(20, audio, text, midi);
		final List tracks = ((ProjectDocument) ((EditorContext) window.getSelected()).getDocument()).getContent().getTracks();
		assertEquals(4, tracks.size(), "a track a file, but the text file's");
		assertEquals("clicks.wav 1 0", ((ProjectTrack) tracks.get(2)).getName() + " " + ((ProjectTrack) tracks.get(2)).getClips().size() + " " + ((ProjectTrack) tracks.get(2)).getNotes().size());
		assertEquals("tune.mid 0 1", lastTrack().getName() + " " + lastTrack().getClips().size() + " " + lastTrack().getNotes().size());
	}

	/** Writes a project file of two tracks with notes and without devices (as saved before tracks had one), its root of the id given. */
	private File project(final String name, final String id) throws Exception {
		final File file = home.resolve(name + "/" + name + ".bwproject").toFile();
		file.getParentFile().mkdirs();
		// Each track gets its own random ids and one note; the three %s take the track's id, its
		// name and the note's id.
		final String track = "{\"class\":\"unnamed.ProjectTrack\",\"id\":\"%s\",\"properties\":{\"name\":\"%s\",\"notes\":[{\"class\":\"unnamed.Note\",\"id\":\"%s\","
			+ "\"properties\":{\"key\":60,\"velocity\":100,\"start\":1.0,\"length\":1.0}}]}}";
		// The root's id is the string given: a UUID for Old and the plain "root" for Named.
		Files.writeString(file.toPath(), "{\"format\":\"Drarovan Studio project\",\"version\":1,\"root\":{\"class\":\"unnamed.ProjectContent\",\"id\":\"" + id
			+ "\",\"properties\":{\"tracks\":[" + String.format(track, java.util.UUID.randomUUID(), "Bass", java.util.UUID.randomUUID()) + ","
			+ String.format(track, java.util.UUID.randomUUID(), "Lead", java.util.UUID.randomUUID()) + "]}}}");
		return file.getParentFile();
	}

	@Test
	void aProjectWithoutTrackDevicesShowsItsTracksAndOneWithoutAUuidIsRefused() throws Exception {
		start();
		final File old = project("Old", java.util.UUID.randomUUID().toString());
		final File named = project("Named", "root");
		// Both folders are opened as if dropped; only Old is expected to load.
		StartupTest.onEventThread(application, () -> application.addDroppedFiles(List.of(old, named)));
		waitFor(() -> window.getSelected() != null && window.getSelected().toString().equals("Old"));
		// Paints the window once into an off-screen image, so the opened project's views are
		// drawn.
		StartupTest.onEventThread(application, () -> window.paintTree(new com.drarovan.graphics.Graphics(new java.awt.image.BufferedImage(1024, 960, java.awt.image.BufferedImage.TYPE_INT_RGB))));
		final List names = new java.util.ArrayList();
		((ProjectDocument) ((EditorContext) window.getSelected()).getDocument()).getContent().getTracks().forEach(track -> names.add(((ProjectTrack) track).getName()));
		assertEquals(List.of("Bass", "Lead"), names);
		// The log in the test home records the refusal of Named.
		waitFor(() -> log().contains("Could not open " + named));
		Thread.sleep(2500); // a round of the recovery writer, which reads each open document's id
		assertEquals(1, application.getDocuments().size());
	}

	private String log() {
		try {
			// The whole log is read; an IOException is rethrown unchecked so log() can sit inside
			// a waitFor condition.
			return Files.readString(home.resolve(".DrarovanStudio/log/DrarovanStudio.log"));
		} catch (final java.io.IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
	}

	/** The last track of the selected document. */
	private ProjectTrack lastTrack() {
		final List tracks = ((ProjectDocument) ((EditorContext) window.getSelected()).getDocument()).getContent().getTracks();
		return (ProjectTrack) tracks.get(tracks.size() - 1);
	}

	@Test
	void aPackFileOpenedInstallsAndTheDemoIsRefusedItsUse() throws Exception {
		start();
		final File pack = home.resolve("synths.drpack").toFile();
		// A zip holding only pack.properties, whose vendor and name appear in the install folder's
		// name below.
		try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(pack))) {
			zip.putNextEntry(new java.util.zip.ZipEntry("pack.properties"));
			zip.write("vendor=Someone\nname=Synths\n".getBytes());
		}
		StartupTest.onEventThread(application, () -> application.addDroppedFiles(List.of(pack)));
		// Waits until exactly two windows match the title Message.
		waitFor(() -> xdotool("search", "--name", "^Message$").split("\n").length == 2);
		// The pack is unpacked under installed-packages in a folder named from vendor, name and 0.
		assertTrue(home.resolve(".DrarovanStudio/installed-packages/1.0/Someone - Synths - 0/pack.properties").toFile().isFile());
	}

	@Test
	void theKeysUndoAndRedoTheDocumentsEditsAndOpenTheSaveDialog() throws Exception {
		// The first track's first slot; the waits below follow its device.
		final Invoker slot = (Invoker) ((ProjectTrack) start().getTracks().get(0)).getSlots().get(0);
		// 32 pixels below the top of the device chain area at the window's bottom.
		final int top = (int) (window.getHeight() - MainWindow.CHAIN_HEIGHT) + 32;
		xdotool("mousemove", "--window", id, "80", "" + (top + 30), "click", "1");
		Thread.sleep(300);
		// A click 30 pixels right of BROWSER_X, 9 pixels down, gives the slot a device.
		xdotool("mousemove", "--window", id, "" + (int) (DeviceChainView.BROWSER_X + 30), "" + (top + 9), "click", "1");
		waitFor(() -> slot.getDevice() != null);
		// ctrl+z removes the device again and ctrl+y puts it back.
		xdotool("key", "--window", id, "ctrl+z");
		waitFor(() -> slot.getDevice() == null);
		xdotool("key", "--window", id, "ctrl+y");
		waitFor(() -> slot.getDevice() != null);
		xdotool("key", "--window", id, "ctrl+s");
		StartupTest.click("Save Project", 1, 2);
		// the template's name is typed in the dialog
		xdotool("key", "--window", id, "ctrl+shift+s");
		final String dialog = window("Save as Template");
		// Typing "My Songs" then BackSpace leaves "My Song", the name checked at the end.
		xdotool("type", "--window", dialog, "My Songs");
		xdotool("key", "--window", dialog, "BackSpace");
		StartupTest.click("Save as Template", 0, 2);
		final ProjectDocument document = (ProjectDocument) ((EditorContext) window.getSelected()).getDocument();
		waitFor(() -> document.getTemplateDescriptor() != null);
		assertEquals("My Song", document.getTemplateDescriptor().getName());
	}
}
