/*
 * Drives the started program end to end on a temporary home directory. Each test starts it through
 * StartupTest, changes documents on the event thread through onEventThread, sends commands to the
 * loopback port the program writes to a file, and checks the documents, files and log that result.
 * Tests that save or export first install an unrestricted licence with license(), because the demo
 * user may do neither. quit() exits the program after each test unless application is null. A few
 * tests use ProjectDocument without starting the program, and one launches the program as a
 * separate process.
 */
package com.drarovan.flt.app;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.drarovan.flt.app.StartupTest.click;
import static com.drarovan.flt.app.StartupTest.waitFor;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.drarovan.base.serial.InvalidDocumentException;
import com.drarovan.base.serial.file.UnknownSerializationFormatException;
import com.drarovan.flt.document.core.master.device.ChannelDevice;
import com.drarovan.flt.document.core.master.device.Modulator;
import com.drarovan.flt.document.core.master.device.MasterDevice;
import com.drarovan.flt.packaging.core.TemplateDescriptor;
import com.drarovan.ramona.core.ObjectWriter;

import unnamed.ClipboardContent;
import unnamed.AutomationPoint;
import unnamed.Clip;
import unnamed.Document;
import unnamed.DocumentActions;
import unnamed.DeviceCategory;
import unnamed.DeviceDescription;
import unnamed.DrumMachine;
import unnamed.EditorContext;
import unnamed.Invoker;
import unnamed.LicenseInfo;
import unnamed.LicenseLimits;
import unnamed.Note;
import unnamed.OpenCallback;
import unnamed.ProjectDocument;
import unnamed.ProjectTrack;
import unnamed.Timeline;

/** Opening, saving, closing and editing documents, through the running program as it starts (DrarovanStudioMain) on a scratch home. */
class DocumentsTest {

	/**
	 * JUnit gives each test a fresh directory, used as the program's home so settings, logs and
	 * projects never carry over between tests.
	 */
	@TempDir
	Path home;

	/**
	 * Null until start() runs, and set back to null by a test that has already made the program
	 * quit.
	 */
	private MainApplication application;

	/** Starts the program and runs it, behind the licence check, for the demo user. */
	private void start() throws Exception {
		application = StartupTest.startDemo(home);
		// The start-up document can appear after startDemo returns, so tests wait for exactly one
		// document before reading document(0).
		waitFor(() -> application.getDocuments().size() == 1);
	}

	@AfterEach
	void quit() throws Exception {
		// Tests that never call start(), or that quit the program themselves, leave this null and
		// skip the exit.
		if (application != null) {
			onEventThread(() -> {
				// The exit call runs on the event thread, and onEventThread waits up to ten
				// seconds for it to return.
				application.exit(true);
				return null;
			});
		}
	}

	/** A licence that the activation server never grants: set by the test alone. */
	private void license() {
		// Only documents made after this call get the new licence, so tests call it before
		// newDocumentWithANote.
		application.getLicense().getLicenseInfo().setValue(new LicenseInfo("studio", -1, -1, -1, true, true, true, true, true, true, true, 0, false));
	}

	private <T> T onEventThread(final Callable<T> task) throws Exception {
		// The future carries the task's result or exception from the event thread back to the test
		// thread.
		final CompletableFuture<T> result = new CompletableFuture<>();
		application.invokeLater(() -> {
			try {
				result.complete(task.call());
			} catch (final Exception e) {
				// A failing task reaches the test as an ExecutionException from get below, rather
				// than being lost on the event thread.
				result.completeExceptionally(e);
			}
		});
		// Waits at most ten seconds, so a stuck event thread fails the test with a
		// TimeoutException instead of hanging it.
		return result.get(10, TimeUnit.SECONDS);
	}

	private void command(final String command) throws Exception {
		// The running program writes the port of its command server to this file, which is read
		// fresh on each call.
		final String port = Files.readString(home.resolve(".DrarovanStudio/server-port")).trim();
		try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), Integer.parseInt(port))) {
			final OutputStream out = socket.getOutputStream();
			// Each command is one UTF-8 line ended by a newline.
			out.write((command + "\n").getBytes(StandardCharsets.UTF_8));
			// Reading one byte blocks until the server replies or closes the connection, so this
			// method returns only after that.
			socket.getInputStream().read();
		}
	}

	private String log() throws Exception {
		// Callers poll this and treat any read error as "not yet", because the file may be missing
		// or still growing.
		return Files.readString(home.resolve(".DrarovanStudio/log/DrarovanStudio.log"));
	}

	private EditorContext document(final int index) {
		return (EditorContext) application.getDocuments().get(index);
	}

	private static ProjectDocument project(final EditorContext document) {
		return (ProjectDocument) document.getDocument();
	}

	/** A new document (under the licence the application holds now), with a note on its first track. */
	private EditorContext newDocumentWithANote() throws Exception {
		final int count = application.getDocuments().size();
		onEventThread(() -> {
			application.openNewDocument(EnumSet.of(OpenOption.SELECT));
			return null;
		});
		// The new document is taken to be the last one in the list.
		final EditorContext document = document(application.getDocuments().size() - 1);
		// Opening may add one document or none, so the check allows at most one more.
		assertTrue(application.getDocuments().size() <= count + 1);
		((ProjectTrack) project(document).getContent().getTracks().get(0)).addNote(60, 100, 1, 0.5);
		// The modified flag is set outright, so the save, close and export tests see a changed
		// document.
		project(document).setModified(true);
		return document;
	}

	private File projectFile(final String name) throws Exception {
		final ProjectDocument project = ProjectDocument.createNew("test");
		// Three tracks, a count that the open test checks after loading.
		project.setupTracks(3, 0);
		// The file sits in a folder of the same name under the projects folder, and a document's
		// path is that folder, not the file.
		final File file = home.resolve("Drarovan Studio/Projects/" + name + "/" + name + ".bwproject").toFile();
		// The file is written without the program, so opening it is the only step under test.
		project.save(file);
		return file;
	}

	@Test
	void startShowsOneNewDocumentInTheMainWindow() throws Exception {
		start();
		final EditorContext document = document(0);
		// The start-up document has never been saved, so it counts as new and is titled
		// "Untitled".
		assertTrue(project(document).isNew());
		assertEquals("Untitled", document.toString());
		// The main window's selection is read on the event thread.
		assertSame(document, onEventThread(() -> application.getMainWindow().getSelected()));
	}

	@Test
	void theDocumentEditsChangeTheActiveDocument() throws Exception {
		start();
		final ProjectDocument project = project(document(0));
		final ProjectTrack first = (ProjectTrack) project.getContent().getTracks().get(0);
		final ProjectTrack second = (ProjectTrack) project.getContent().getTracks().get(1);
		// Edits aimed at the target track should land on the second track, not the first.
		project.getContent().setTargetTrack(second);
		final Clip clip = new Clip(new Timeline(120), null);
		final AutomationPoint point = new AutomationPoint() {
		};
		final ChannelDevice device = ChannelDevice.create();
		// The device belongs to the first track, so a note added through a selection holding it
		// lands there rather than on the target track.
		device.attachTo(null, first);
		final Document selection = new Document("selection");
		selection.select(device);
		// All edits run in one event-thread task against the active document, which is the
		// start-up one.
		onEventThread(() -> {
			application.renameProject("Renamed");
			application.addClipToTrack(clip);
			application.addAutomationPoint(point);
			// The key 64.5 is stored as 64, as the note check below shows.
			DocumentActions.addNote(project, second, 2, 64.5, null);
			DocumentActions.addNoteToSelection(project, selection, 3, 60, null);
			return null;
		});
		assertEquals("Renamed", onEventThread(project::getName));
		assertSame(second, clip.getParent());
		assertEquals(List.of(point), second.getAutomationPoints());
		final Note note = (Note) second.getNotes().get(0);
		assertEquals(List.of(64, 2.0), List.of(note.getKey(), note.getStart()));
		// The note from addNoteToSelection is on the first track, where the selected device is
		// attached.
		assertEquals(List.of(60, 3.0), List.of(((Note) first.getNotes().get(0)).getKey(), ((Note) first.getNotes().get(0)).getStart()));
		assertTrue(project.isModified());
		final File file = home.resolve("edited.bwproject").toFile();
		project.save(file);
		// Saving and loading again must give the same serialised content, so every edit above
		// survives a round trip.
		assertEquals(ObjectWriter.writeDocument(project.getContent()), ObjectWriter.writeDocument(ProjectDocument.load(file, "test").getContent()));
	}

	@Test
	void openShowsAProjectOnceAndLogsTheErrorOfOtherFiles() throws Exception {
		start();
		final File file = projectFile("Song");
		// Opening happens asynchronously after the command, hence the wait on the document's path.
		command("open " + file);
		// A project document's path is the folder holding its file, so matching file.getParent()
		// means the project is open.
		waitFor(() -> project(document(0)).getPath().equals(file.getParent()));
		assertEquals(1, application.getDocuments().size(), "the untouched new document closed");
		assertEquals(3, project(document(0)).getContent().getTracks().size());
		// Opening the same file again must not add a second document.
		command("open " + file);
		final File text = home.resolve("notes.txt").toFile();
		Files.writeString(text.toPath(), "no project");
		// A text file outside any project folder is refused, and the error shows only in the log.
		command("open " + text);
		waitFor(() -> {
			try {
				return log().contains(text + " is not in a project directory");
			} catch (final Exception e) {
				return false;
			}
		});
		// Still one document: neither the repeated open nor the text file added one.
		assertEquals(1, application.getDocuments().size());
	}

	@Test
	void droppedFilesOpenAndDroppedPathsImportIntoANewDocument() throws Exception {
		start();
		final File file = projectFile("Dropped");
		onEventThread(() -> {
			// Dropping the project's folder, not its file, opens the project.
			application.addDroppedFiles(List.of(file.getParentFile()));
			return null;
		});
		waitFor(() -> project(document(0)).getPath().equals(file.getParent()));
		onEventThread(() -> {
			// loop.wav was never written, so this path names no file the program can import.
			application.openPaths(List.of(home.resolve("loop.wav").toString()), 1);
			return null;
		});
		final ProjectDocument imported = project(document(1));
		assertTrue(imported.isTemporary());
		assertEquals("Untitled", imported.getName(), "not the name of its folder among the temporary projects");
		assertEquals(2, imported.getContent().getTracks().size(), "a path that is no audio or MIDI file the program reads gives no track");
	}

	@Test
	void aSavedProjectOpensAgainEqual() throws Exception {
		start();
		// Saving needs the licence, since the demo user may not save.
		license();
		final EditorContext document = newDocumentWithANote();
		final Invoker slot = (Invoker) ((ProjectTrack) project(document).getContent().getTracks().get(0)).getSlots().get(1);
		final ChannelDevice drums = (ChannelDevice) DrumMachine.createDevice(new DeviceDescription("Drum Machine", DeviceCategory.CONTAINER));
		// A drum machine goes into slot 1 of the first track, and a default channel goes into its
		// first pad.
		slot.insertDevices(List.of(drums), (ChannelDevice) null, true);
		((Invoker) ((DrumMachine) drums).getPads().get(0)).insertDevices(List.of(ChannelDevice.createWithDefaults()), (ChannelDevice) null, true);
		// Disabled slot and device, a modulator, a volume and a solo are set so that the round
		// trip covers each of them.
		slot.setEnabled(false);
		drums.setEnabled(false);
		drums.getDeviceChain().insertModulator(Modulator.create("LFO"), 0);
		drums.getMixer().getVolume().setNumeric(0.4);
		((ProjectTrack) project(document).getContent().getTracks().get(0)).getRoute().setSoloed(true);
		final File folder = home.resolve("Drarovan Studio/Projects/Saved").toFile();
		onEventThread(() -> {
			// saveDocumentAs takes a folder, and the file inside is named after the folder with
			// .bwproject appended.
			application.saveDocumentAs(project(document), folder.getPath());
			return null;
		});
		// Saving finishes later, and a cleared modified flag marks that it is done.
		waitFor(() -> !project(document).isModified());
		final File file = new File(folder, "Saved.bwproject");
		assertEquals(folder.getPath(), project(document).getPath());
		// loadDocument reads the file into a separate document, so the saved and reopened content
		// can be compared.
		final ProjectDocument reopened = (ProjectDocument) application.loadDocument(file).getDocument();
		assertEquals(ObjectWriter.writeDocument(project(document).getContent()), ObjectWriter.writeDocument(reopened.getContent()));
		assertEquals(1, ((ProjectTrack) reopened.getContent().getTracks().get(0)).getNotes().size());
		final Invoker reopenedSlot = (Invoker) ((ProjectTrack) reopened.getContent().getTracks().get(0)).getSlots().get(1);
		assertEquals("Drum Machine", reopenedSlot.getDevice().getName());
		assertFalse(reopenedSlot.isEnabled());
		assertFalse(reopenedSlot.getDevice().isEnabled(), "the channel's data is loaded");
		assertEquals(0.4, reopenedSlot.getDevice().getMixer().getVolume().getNumber(), 1e-9);
		assertEquals("LFO", reopenedSlot.getDevice().getDeviceChain().getModulator(0).getName());
		// A clipboard copy must read the same channel data that loading does.
		final ChannelDevice copy = (ChannelDevice) ClipboardContent.copyOf(List.of(reopenedSlot.getDevice())).getItems().get(0);
		assertEquals(0.4, copy.getMixer().getVolume().getNumber(), 1e-9, "a copy reads the channel's data too");
		assertEquals("LFO", copy.getDeviceChain().getModulator(0).getName());
		assertTrue(((ProjectTrack) reopened.getContent().getTracks().get(0)).getRoute().isSoloed());
		assertTrue(((ProjectTrack) reopened.getContent().getTracks().get(0)).getMasterDevice().getPort(1).isEnabled(), "the track's master device is read back through readFrom");
		assertTrue(Files.readString(file.toPath()).contains("\"data\":{\"name\":\"Drum Machine\""), "the channel writes its own data");
		// The pad holds the single default channel inserted above, so its chain state counts one.
		assertEquals(1, ((Invoker) ((DrumMachine) reopenedSlot.getDevice()).getPads().get(0)).chainStateRef().getValue(), "the pad counts the device it holds");
	}

	@Test
	void aDeviceAddedToTheChainGoesInTheFirstEmptySlotOfTheActiveDocumentsTargetTrack() throws Exception {
		start();
		// The first channel should fill slot 0 and the second slot 1, the next empty one.
		final ChannelDevice[] channels = { ChannelDevice.createWithDefaults(), ChannelDevice.createWithDefaults() };
		onEventThread(() -> {
			for (final ChannelDevice channel : channels) {
				final MasterDevice device = MasterDevice.create();
				device.addChannel(channel);
				// Both adds run in one task, so no other event can change the active document
				// between them.
				application.addDeviceToChain(device);
			}
			return null;
		});
		final List slots = ((ProjectTrack) project(document(0)).getContent().getTracks().get(0)).getSlots();
		// The slot holds the master device's channel, not the master device itself.
		assertSame(channels[0], ((Invoker) slots.get(0)).getDevice());
		assertSame(channels[1], ((Invoker) slots.get(1)).getDevice());
		assertTrue(((Invoker) slots.get(1)).isEnabled());
		assertTrue(project(document(0)).isModified());
	}

	@Test
	void aNewDocumentStartsFromASavedTemplate() throws Exception {
		start();
		license();
		final EditorContext document = newDocumentWithANote();
		final CompletableFuture<Void> saved = new CompletableFuture<>();
		onEventThread(() -> {
			// The last argument completes the future once the template is written, and the test
			// blocks on it below.
			application.saveAsTemplate(document, false, false, new TemplateDescriptor("Beat"), null, () -> saved.complete(null));
			return null;
		});
		saved.get(10, TimeUnit.SECONDS);
		// A template is a .bwpackage folder in the templates directory that holds
		// template.bwproject.
		final File template = application.getTemplatesDirectory().toPath().resolve("Beat.bwpackage").toFile();
		assertTrue(new File(template, "template.bwproject").isFile());
		onEventThread(() -> {
			// With the template as the default project, a plain new document starts from it and so
			// carries the note.
			application.getHostSettings().getDefaultProject().setTemplate(template);
			application.openNewDocument(EnumSet.of(OpenOption.SELECT));
			return null;
		});
		waitFor(() -> application.getDocuments().size() == 2);
		final ProjectDocument fromTemplate = project(document(1));
		// A document made from a template has still never been saved, so it counts as new.
		assertTrue(fromTemplate.isNew());
		assertEquals(1, ((ProjectTrack) fromTemplate.getContent().getTracks().get(0)).getNotes().size());
		onEventThread(() -> {
			application.openNewDocumentFor(EnumSet.of(OpenOption.SELECT), null);
			return null;
		});
		// A null template leaves the choice to the dialog that click answers; the resulting third
		// document also carries the note.
		click("Choose the template of the new document", 0, 2);
		waitFor(() -> application.getDocuments().size() == 3);
		assertEquals(1, ((ProjectTrack) project(document(2)).getContent().getTracks().get(0)).getNotes().size());
	}

	@Test
	void aDocumentTakesThePresetBanksAndTemplateChannelsOfThePreferences() throws Exception {
		final String preset = "0b6e1f40-5b3c-4a8e-9d2f-1c2b3a4d5e6f";
		Files.createDirectories(home.resolve("Drarovan Studio/Templates/Band.bwpackage"));
		Files.createDirectories(home.resolve(".DrarovanStudio/prefs"));
		// The output preset line holds the UUID, name, a number and a flag separated by tabs,
		// written as \t in the file; templates.channels pairs a channel count with a template
		// name.
		Files.writeString(home.resolve(".DrarovanStudio/prefs/Drarovan Studio.prefs"), "presets.output.device=Synth\npresets.output.presets=" + preset
				+ "\\tWarm\\t2\\tfalse\npresets.output.current=Warm\npresets.input.device=Keys\npresets.input.enabled=false\ntemplates.channels=3 Band\n");
		// The program starts only after the preferences are written, so it reads them at start.
		start();
		final ProjectDocument project = project(document(0));
		// The routing key holds the UTF-8 bytes of the UUID's text, not the 16-byte UUID value.
		assertArrayEquals(preset.getBytes(StandardCharsets.UTF_8), (byte[]) project.getRouting().getKeys().get(0));
		assertTrue(project.getUserProfile(application.getUserName()).toString().contains(" Synth "), project.getUserProfile(application.getUserName()).toString());
		assertTrue(project.getUserProfile(application.getUserName()).toString().endsWith(" Warm 2"));
		assertEquals("Warm", application.findPresetByUuid(java.util.UUID.fromString(preset)).getName());
		// presets.input.enabled=false turns input 1 off, while output 1 stays on.
		assertFalse(application.isInputEnabled(1));
		assertTrue(application.isOutputEnabled(1));
		final java.util.UUID band = application.getHostSettings().getTemplateSettings().findTemplate("Band").getId();
		// An entry exists for three channels of the Band template, matching templates.channels,
		// but none exists for four.
		assertNotNull(application.findTemplateEntry(band, 3, 0));
		assertNull(application.findTemplateEntry(band, 4, 0));
	}

	@Test
	void aProjectExportsAsAStandardMidiFile() throws Exception {
		start();
		license();
		final EditorContext document = newDocumentWithANote();
		final File file = home.resolve("song.mid").toFile();
		final CompletableFuture<Void> exported = new CompletableFuture<>();
		onEventThread(() -> {
			application.exportTo(document, file, () -> exported.complete(null));
			return null;
		});
		exported.get(10, TimeUnit.SECONDS);
		final Sequence sequence = MidiSystem.getSequence(file);
		// The file holds one track more than the project does, and the note's track is at index 1.
		assertEquals(1 + project(document).getContent().getTracks().size(), sequence.getTracks().length);
		// The note-on is the second event of that track.
		final ShortMessage noteOn = (ShortMessage) sequence.getTracks()[1].get(1).getMessage();
		assertEquals(ShortMessage.NOTE_ON, noteOn.getCommand());
		assertEquals(60, noteOn.getData1());
		// The note-on's tick equals the file's ticks per quarter note, so the note starts one beat
		// in.
		assertEquals(sequence.getResolution(), sequence.getTracks()[1].get(1).getTick());
	}

	@Test
	void theDemoUserCanNeitherSaveNorExport() throws Exception {
		start();
		final EditorContext document = newDocumentWithANote();
		final File folder = home.resolve("Drarovan Studio/Projects/Demo").toFile();
		final File midi = home.resolve("demo.mid").toFile();
		onEventThread(() -> {
			application.saveDocumentAs(project(document), folder.getPath());
			application.exportTo(document, midi, null);
			return null;
		});
		// An empty task waits out the event queue behind the two calls, and the sleep gives any
		// background work time before the checks.
		onEventThread(() -> null);
		Thread.sleep(200);
		assertFalse(folder.exists());
		assertFalse(midi.exists());
		// The document stays modified because nothing was saved.
		assertTrue(project(document).isModified());
	}

	@Test
	void closingAModifiedDocumentAsksToSaveItAndQuitEndsTheProgram() throws Exception {
		start();
		license();
		final EditorContext modified = newDocumentWithANote();
		onEventThread(() -> {
			application.openNewDocument(EnumSet.of(OpenOption.SELECT));
			return null;
		});
		assertEquals(2, application.getDocuments().size());
		onEventThread(() -> {
			// Closing a modified document shows a save-changes dialog and leaves the close
			// pending.
			application.closeDocument(modified, true, null, null);
			return null;
		});
		assertTrue(modified.isClosePending(), "the save-changes dialog waits for an answer");
		onEventThread(() -> {
			// Clearing the modified flag and the pending close lets quit go through without
			// stopping at the dialog.
			project(modified).setModified(false);
			modified.setClosePending(false);
			return null;
		});
		// quit goes through the command port, and the log's exit line shows that the program has
		// ended.
		command("quit");
		waitFor(() -> {
			try {
				return log().contains("Drarovan Studio exited");
			} catch (final Exception e) {
				return false;
			}
		});
		assertTrue(application.getDocuments().isEmpty());
		// Cleared so that quit() does not call exit on a program that has already exited.
		application = null;
	}

	@Test
	void testCrashWritesTheCrashReportAndEndsWithStatusOne() throws Exception {
		// The factory library and resource folders are created empty for the separate process.
		home.resolve("factory").toFile().mkdirs();
		home.resolve("resources/VampTransforms/OnsetDetection").toFile().mkdirs();
		// Runs the program's main class in a new JVM with this test's class path, home and folder
		// properties, so a crash ends that process and not the test.
		final Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-Duser.home=" + home,
				"-DfactoryLibrary=" + home.resolve("factory"), "-DresourceDirectory=" + home.resolve("resources"), "-cp", System.getProperty("java.class.path"), DrarovanStudioMain.class.getName()).inheritIO().start();
		try {
			// click answers the activation dialog that the new process shows at start.
			click("Activate Drarovan Studio", 1, 3);
			// The server-port file appears once the command server is up, and the pause after it
			// lets start-up settle before the crash command.
			waitFor(() -> home.resolve(".DrarovanStudio/server-port").toFile().isFile());
			Thread.sleep(500);
			command("test-crash");
			// The process must end on its own within thirty seconds, with exit status 1.
			assertTrue(process.waitFor(30, TimeUnit.SECONDS));
			assertEquals(1, process.exitValue());
		} finally {
			// destroy ends the process if it is still running, so a failed check leaves no program
			// behind.
			process.destroy();
		}
		// The crash report is a folder under the settings folder, and each named file must be in
		// it.
		final File report = home.resolve(".DrarovanStudio/crash-report").toFile();
		for (final String name : new String[] { "stack trace.txt", "thread dump.txt", "build info.txt", "os info.txt", "system properties.txt", "preferences",
				"drarovan-studio.log" }) {
			assertTrue(new File(report, name).isFile(), name);
		}
		assertTrue(Files.readString(new File(report, "stack trace.txt").toPath()).contains("Simulated crash"));
	}

	@Test
	void filesThatAreNoProjectContentAreRefused() throws Exception {
		final File file = home.resolve("Other/Other.bwproject").toFile();
		file.getParentFile().mkdirs();
		// The format and version are valid but the root is a Note, so load refuses content that is
		// not a project.
		Files.writeString(file.toPath(), "{\"format\":\"Drarovan Studio project\",\"version\":1,\"root\":{\"class\":\"" + Note.class.getName()
				+ "\",\"id\":\"a\",\"properties\":{}}}");
		assertThrows(InvalidDocumentException.class, () -> ProjectDocument.load(file, "test"));
		// An unknown format name is refused with a different exception type.
		Files.writeString(file.toPath(), "{\"format\":\"Other\",\"version\":1}");
		assertThrows(UnknownSerializationFormatException.class, () -> ProjectDocument.load(file, "test"));
	}

	@Test
	void theLicenceLimitsDecideSavingAndExport() throws Exception {
		// Works on a project alone, without starting the program.
		final ProjectDocument project = ProjectDocument.createNew("test");
		project.setupTracks(3, 0);
		final LicenseLimits limits = project.getLicenseLimits();
		// Limits are applied once, and the permissions below follow later changes to the limits
		// without being applied again.
		limits.applyTo(project);
		assertFalse(project.getSavePermission().isGranted(), "trial mode");
		limits.setTrialMode(false);
		assertTrue(project.getSavePermission().isGranted());
		assertFalse(project.getExportPermission().isGranted(), "export not allowed");
		limits.setExportAllowed(true);
		assertTrue(project.getExportPermission().isGranted());
		// Three tracks against a limit of two deny both saving and export, and raising the limit
		// to three allows them again before expiry is checked.
		limits.setTrackLimit(2);
		assertFalse(project.getSavePermission().isGranted(), "more tracks than allowed");
		assertFalse(project.getExportPermission().isGranted());
		limits.setTrackLimit(3);
		// An expiry one second in the past denies saving.
		limits.setExpiry(System.currentTimeMillis() - 1000);
		assertFalse(project.getSavePermission().isGranted(), "expired");
	}

	@Test
	void aProjectFileOpenedAgainGivesTheOpenDocument() throws Exception {
		start();
		final File file = projectFile("Twice");
		// One future for each open, completed by the callback with the opened document or failed
		// with the error message.
		final CompletableFuture[] opened = { new CompletableFuture(), new CompletableFuture() };
		for (final CompletableFuture done : opened) {
			onEventThread(() -> {
				application.openDocumentFromPath(file.getPath(), 1, EnumSet.of(OpenOption.SELECT), new OpenCallback() {
					@Override
					public void onOpened(final EditorContext document) {
						done.complete(document);
					}

					@Override
					public void onError(final String message) {
						done.completeExceptionally(new IllegalStateException(message));
					}
				});
				return null;
			});
			// Each open must report before the next one starts, so the second finds the first
			// already open.
			done.get(10, TimeUnit.SECONDS);
		}
		// Both callbacks received the same EditorContext object, and no second document was added.
		assertSame(opened[0].get(), opened[1].get(), "the project file's folder is the open document's path");
		assertEquals(1, application.getDocuments().size());
	}
}
