/*
 * Starts the whole application in a temporary home folder and checks start-up, quitting,
 * licensing, crash recovery, packs, controller scripts, preferences and the windows it shows.
 * launchIn points user.home and the factory and resource folders at the scratch home through
 * global system properties. startDemo adds the demo login and waits for start-up to end.
 * onEventThread runs work on the application's event thread and blocks until it is done, while
 * waitFor and window poll every 20 ms, at most 500 times. GUI tests find real windows by exact
 * title with xdotool and click dialog buttons at computed positions. The field holding the
 * application is what the AfterEach hook quits; assertExited clears it once the program has quit
 * by itself.
 */
package com.drarovan.flt.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.channels.IllegalSelectorException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.drarovan.flt.packaging.core.PackageId;
import com.drarovan.flt.prefs.ApplicationPreferences;
import com.drarovan.flt.packaging.manager.ManagedPackage;
import com.drarovan.x11_windowing_system.CloseRequest;

import unnamed.AppComponent;
import unnamed.Dialogs;
import unnamed.EditorContext;
import unnamed.LicenseInfo;
import unnamed.InteractionContext;
import unnamed.PointerEvent;
import unnamed.ProjectDocument;
import unnamed.ProjectTrack;
import unnamed.RenderNode;
import unnamed.Tempo;
import unnamed.ViewHost;

public class StartupTest {

	/**
	 * Recovery folders whose build-id file holds this value are treated as written by the running
	 * build; the recovery test writes "0123" for a folder from another build.
	 */
	private static final String BUILD_ID = "ded92ff989c88b0f8c51450482730041c3922583";

	@TempDir
	Path home;

	/**
	 * Set by launch and start; left null when the program has already exited, so the AfterEach
	 * hook does not quit it twice.
	 */
	private MainApplication application;

	private void launch() {
		application = launchIn(home);
	}

	/** Launches the program with its folders in the scratch home, and the factory and resource folders start-up reads. */
	public static MainApplication launchIn(final Path home) {
		// These properties hold for the whole JVM, so each launch sets them again and a test that
		// changes one resets or clears it.
		System.setProperty("user.home", home.toString());
		System.setProperty("factoryLibrary", home.resolve("factory").toString());
		home.resolve("factory").toFile().mkdirs();
		System.setProperty("resourceDirectory", home.resolve("resources").toString());
		home.resolve("resources/VampTransforms/OnsetDetection").toFile().mkdirs();
		return DrarovanStudioMain.launch(new String[0], false);
	}

	private MainApplication start() throws Exception {
		application = startDemo(home);
		return application;
	}

	/** Launches the program in the scratch home and runs it, behind the licence check, for the demo user, until start-up has finished. */
	public static MainApplication startDemo(final Path home) throws Exception {
		final MainApplication application = launchIn(home);
		// The demo login and start-up both run on the event thread, which skips the activation
		// dialog a plain launch stops at.
		onEventThread(application, () -> {
			application.initDemoUser();
			application.startApplication();
		});
		// Polls for at most 3000 × 20 ms = 60 s before the assertion below fails.
		for (int i = 0; i < 3000 && !application.isStartupFinished(); i++) {
			Thread.sleep(20);
		}
		assertTrue(application.isStartupFinished(), "start-up did not finish");
		return application;
	}

	@AfterEach
	void exit() throws Exception {
		if (application != null) {
			onEventThread(() -> application.exit(true));
		}
	}

	private void onEventThread(final Runnable task) throws Exception {
		onEventThread(application, task);
	}

	/** Runs the task on the application's event thread and waits for it. */
	public static void onEventThread(final MainApplication application, final Runnable task) throws Exception {
		final CompletableFuture done = new CompletableFuture();
		// If the task throws, done is never completed and get below fails with a TimeoutException
		// after 60 s.
		application.invokeLater(() -> {
			task.run();
			done.complete(null);
		});
		done.get(60, TimeUnit.SECONDS); // a JVM's first start, under load, takes more than 10 s
	}

	private File settings(final String name) {
		// The settings folder under the scratch home; settings("") is that folder itself.
		return home.resolve(".DrarovanStudio").resolve(name).toFile();
	}

	@Test
	void startsOnAFreshHomeUnregistered() throws Exception {
		start();
		for (final String folder : new String[] { "Drarovan Studio/Library", "Drarovan Studio/Projects", "Drarovan Studio/Templates",
			".DrarovanStudio/crash-reports" }) {
			assertTrue(home.resolve(folder).toFile().isDirectory(), folder);
		}
		assertTrue(settings("cache/checksums.db").isFile());
		assertTrue(settings("prefs/Drarovan Studio.prefs").isFile());
		assertTrue(log().contains("Drarovan Studio started"));
		// An empty task that returns only after the event thread has reached it, so work queued
		// before it has had its turn before the document list is read.
		onEventThread(() -> {
		});
		assertEquals(1, ((List) application.getDocuments().getValue()).size(), "the default document");
		assertFalse(application.getLicense().getRegisteredState().getBoolValue());
		assertFalse(((LicenseInfo) application.getLicense().getLicenseInfo().getValue()).coversAllPackages());
		assertTrue(application.getServer().getPort() >= 1234);
		assertEquals("120.00 BPM", application.getLabelProviders().getLabel(new Tempo(120)));
	}

	@Test
	void startsOnAUsedHomeWithItsPreferencesAndNoLicence() throws Exception {
		settings("cache").mkdirs();
		settings("prefs").mkdirs();
		// A cache line that does not parse; the test then expects the cache to be written anew at
		// start.
		Files.writeString(settings("cache/checksums.db").toPath(), "not a checksum line\n");
		// Backslashes in a Windows path are doubled so that a reader treating the backslash as an
		// escape gets the path back.
		Files.writeString(settings("prefs/Drarovan Studio.prefs").toPath(), "packs.location=" + home.resolve("packs").toString().replace("\\", "\\\\") + "\n");
		// An activation file named for another version; start-up is expected not to count it as a
		// registration.
		Files.writeString(settings(".activation-4-11").toPath(), "licensed=true\nkey=0000-0000\n");
		start();
		// The pack folder is derived from packs.location plus "Installed Drarovan Packs/1.0".
		assertEquals(home.resolve("packs/Installed Drarovan Packs/1.0").toFile(), application.getPackDirectory());
		assertFalse(Files.readString(settings("cache/checksums.db").toPath()).contains("not a checksum line"), "the broken cache is made anew");
		assertFalse(application.getLicense().getRegisteredState().getBoolValue());
	}

	/** Sends a command to the command server; its answer. */
	private String command(final String command) throws IOException {
		// The port comes from the server-port file in the settings folder and the connection goes
		// over loopback; one command line is sent and one answer line is read.
		try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), Integer.parseInt(Files.readString(settings("server-port").toPath()).trim()))) {
			socket.getOutputStream().write((command + "\n").getBytes(StandardCharsets.UTF_8));
			return new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)).readLine();
		}
	}

	@Test
	void quitCommandEndsTheProgram() throws Exception {
		start();
		assertEquals("pong", command("ping"));
		assertEquals("ok", command("quit"));
		assertExited();
	}

	private String log() {
		try {
			return Files.readString(settings("log/DrarovanStudio.log").toPath());
		} catch (final IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private void assertExited() throws Exception {
		// Waits until the log holds the exit line.
		waitFor(() -> log().contains("Drarovan Studio exited"));
		application = null;
	}

	@Test
	void factoryLibraryMustNameAnExistingFolder() {
		// Without a factoryLibrary property, initSingleInstanceApplication is expected to throw
		// IllegalSelectorException.
		System.setProperty("user.home", home.toString());
		System.clearProperty("factoryLibrary");
		// A fresh static instance, so that this test does not use the one an earlier launch left
		// behind.
		DrarovanStudioMain.instance = new DrarovanStudioMain();
		final MainApplication unstarted = new MainApplication(new String[0], new String[0]);
		assertThrows(IllegalSelectorException.class, unstarted::initSingleInstanceApplication);
		final File missing = home.resolve("missing").toFile();
		// A semicolon-separated list whose first entry does not exist; the error message must end
		// with that entry's absolute path.
		System.setProperty("factoryLibrary", missing + ";" + home);
		final IllegalStateException e = assertThrows(IllegalStateException.class, unstarted::initSingleInstanceApplication);
		assertTrue(e.getMessage().endsWith(missing.getAbsolutePath()), e.getMessage());
	}

	/**
	 * Writes one recovery entry: the build-id file, recovery.properties with the complete flag and
	 * the path of its files folder, that files folder, and, if crashed, an empty "crashed" marker.
	 */
	private void recoveryFolder(final String name, final String buildId, final boolean complete, final boolean crashed) throws IOException {
		final File folder = settings("recovery/" + name);
		folder.mkdirs();
		Files.writeString(new File(folder, "build-id").toPath(), buildId);
		Files.writeString(new File(folder, "recovery.properties").toPath(),
			"complete=" + complete + "\nfilesPath=" + settings("recovery-files/" + name).getPath().replace("\\", "\\\\") + "\n");
		settings("recovery-files/" + name).mkdirs();
		if (crashed) {
			new File(folder, "crashed").createNewFile();
		}
	}

	@Test
	void theDocumentsOpenAtACrashAreRecoveredBehindTheLicenceCheckAndTheirFoldersRemoved() throws Exception {
		start();
		final ProjectDocument project = (ProjectDocument) ((EditorContext) application.getDocuments().get(0)).getDocument();
		onEventThread(() -> {
			((ProjectTrack) project.getContent().getTracks().get(0)).addNote(60, 100, 1, 0.5);
			project.setModified(true);
		});
		Thread.sleep(4500); // two rounds of the recovery writer
		// The demo user's document must not show up in the recovery folders even after the
		// recovery writer has had time to run.
		for (final String folder : new String[] { "recovery", "recovery-files" }) {
			assertFalse(settings(folder).exists() && settings(folder).list().length > 0, "the demo user's document is not kept in " + folder);
		}
		onEventThread(() -> project.getLicenseLimits().setTrialMode(false)); // limits that allow saving, set here alone
		waitFor(() -> settings("recovery").isDirectory() && settings("recovery").list().length == 1
			&& new File(settings("recovery").listFiles()[0], "recovery.properties").length() > 0); // written last
		for (final String folder : new String[] { "recovery", "recovery-files" }) {
			// Copied away before quitting, because quitting empties the recovery folder; the copy
			// is put back below to look like a crash.
			FileUtils.copyDirectory(settings(folder), home.resolve("crashed/" + folder).toFile());
		}
		exit();
		assertEquals(0, settings("recovery").list().length, "a quit leaves nothing to recover");
		FileUtils.copyDirectory(home.resolve("crashed").toFile(), settings(""));
		// The expected outcomes: "unfinished" (same build, not complete) is recovered; "closed"
		// (complete) and "older-build" (other build, crashed) are removed; the files folder
		// "orphan", which has no recovery entry, is removed too.
		recoveryFolder("unfinished", BUILD_ID, false, false);
		recoveryFolder("closed", BUILD_ID, true, false);
		recoveryFolder("older-build", "0123", false, true);
		settings("recovery-files/orphan").mkdirs();
		launch();
		// Without the demo login, a plain launch stops at the activation dialog, and recovery has
		// to wait until that dialog is answered.
		window("Activate Drarovan Studio");
		assertFalse(settings("recovery/closed").exists() || settings("recovery/older-build").exists() || settings("recovery-files/orphan").exists());
		assertTrue(application.getDocuments().isEmpty() && settings("recovery/unfinished").isDirectory(), "nothing recovered before the licence check");
		// Button 1 of 3 is the choice that also starts the demo in the fresh-home activation test.
		click("Activate Drarovan Studio", 1, 3);
		waitFor(() -> application.getDocuments().size() == 1 && !settings("recovery/unfinished").exists());
		final ProjectDocument recovered = (ProjectDocument) ((EditorContext) application.getDocuments().get(0)).getDocument();
		assertEquals(1, ((ProjectTrack) recovered.getContent().getTracks().get(0)).getNotes().size());
		assertTrue(recovered.isModified());
	}

	@Test
	void removesObsoleteContent() throws Exception {
		// The old layout under installed-packages: "1.0-beta", "samples" and the
		// ".installed-packages" marker are expected to be removed, and "1.0" kept with its
		// contents.
		final File packs = settings("installed-packages");
		new File(packs, "1.0-beta").mkdirs();
		new File(packs, "samples/old").mkdirs();
		new File(packs, "1.0/keep").mkdirs();
		new File(packs, ".installed-packages").createNewFile();
		settings("installed-content").mkdirs();
		settings("installed-content-keys").mkdirs();
		start();
		assertFalse(new File(packs, "1.0-beta").exists());
		assertFalse(new File(packs, "samples").exists());
		assertFalse(new File(packs, ".installed-packages").exists());
		assertFalse(settings("installed-content").exists());
		assertFalse(settings("installed-content-keys").exists());
		assertTrue(new File(packs, "1.0/keep").isDirectory());
	}

	private File pack(final String name, final String manifest) throws IOException {
		// A zip with a pack.properties manifest (vendor, name, version 0, plus the extra lines)
		// and one preset entry holding a single byte.
		final File file = home.resolve(name + ".drpack").toFile();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
			zip.putNextEntry(new ZipEntry("pack.properties"));
			zip.write(("vendor=Drarovan\nname=" + name + "\nversion=0\n" + manifest).getBytes(StandardCharsets.UTF_8));
			zip.putNextEntry(new ZipEntry("Presets/" + name + ".preset"));
			zip.write(1);
		}
		return file;
	}

	private ManagedPackage installed(final String name) {
		// Looked up by the same vendor, name and version 0 that pack writes into the manifest.
		return application.getPackageManager().findPackage(new PackageId("Drarovan", name, 0));
	}

	@Test
	void installedPacksAreAuthorizedOnlyWhenFreeOrIncluded() throws Exception {
		start();
		final AtomicReference<InteractionContext> window = new AtomicReference<>();
		onEventThread(() -> window.set(application.getActiveDocument()));
		final InteractionContext document = window.get();
		// include.1 names another pack as vendor|name|version, so the Essentials Collection
		// includes Bonus Sounds.
		for (final File file : new File[] { pack("Essentials Collection", "include.1=Drarovan|Bonus Sounds|0\n"), pack("Bonus Sounds", ""),
			pack("Classic Drum Machines", ""), pack("Other Sounds", "") }) {
			onEventThread(() -> application.installPackage(document, file));
			// Waits up to 10 s per pack until the manager is idle and the pack is found; the loop
			// ends either way, and the checks after the restart show the outcome.
			for (int i = 0; i < 500 && (application.getPackageManager().isBusy() || installed(file.getName().replace(".drpack", "")) == null); i++) {
				Thread.sleep(20);
			}
		}
		// Restarts so that the authorization checks see the installed packs as a new start finds
		// them.
		exit();
		start();
		assertTrue(application.isPackageAuthorized(installed("Classic Drum Machines")), "free pack");
		assertTrue(application.isPackageAuthorized(installed("Bonus Sounds")), "included in the Essentials Collection");
		assertFalse(application.isPackageAuthorized(installed("Other Sounds")), "needs a licence");
	}

	@Test
	void controllerScriptsInTheLibraryAreScannedAtStartAndReadFromTheCacheAtTheNext() throws Exception {
		final Path scripts = home.resolve("Drarovan Studio/Library/Controller Scripts");
		scripts.toFile().mkdirs();
		Files.writeString(scripts.resolve("twister.js"), "loadAPI(1); host.setName('Twister'); host.setVendor('Acme'); host.setVersion('1.0');"
			+ " host.setScriptId('7b1a3c8e-1f4e-4a8e-9d2b-3c5a6f7e8d90'); host.setMidiPorts(1, 1);\n"
			// Its init sends control changes while no device is selected: its remote control follows no parameter.
			+ "function init(surface) { var knob = surface.createRemoteControl(0), port = surface.getMidiOutPort(0);"
			+ " surface.getMidiInPort(0).setMidiCallback(function (status, control, value) { knob.set(value / 127); });"
			+ " port.sendMidi(0xB0, 1, 20); port.sendMidi(0xB0, 1, 90); }");
		Files.writeString(scripts.resolve("unnamed.js"), "loadAPI(1); host.setVendor('Acme');");
		start();
		// The log line joins vendor, name and version, followed by the script path in parentheses.
		waitFor(() -> log().contains("INFO Controller script: Acme Twister 1.0 (" + scripts.resolve("twister.js") + ")"));
		// The second script sets no script id, so it is refused with a warning and only the first
		// is kept.
		assertTrue(log().contains("WARN Controller script " + scripts.resolve("unnamed.js") + " refused: Script UUID not provided"));
		final AtomicInteger kept = new AtomicInteger();
		onEventThread(() -> kept.set(application.getCoreContent().getScripts().size()));
		assertEquals(1, kept.get());
		assertTrue(settings("control-surface-scripts/scripts.cache").isFile());
		exit();
		start();
		// On the second start the script comes from scripts.cache, not from a new scan.
		assertTrue(log().contains("INFO Controller script (from the cache): Acme Twister 1.0"));
	}

	// The user interface, on the X display of DISPLAY (Xvfb in CI), driven with xdotool

	public static String xdotool(final String... arguments) {
		final List command = new ArrayList(List.of("xdotool"));
		command.addAll(List.of(arguments));
		try {
			// Error output is merged in, so a failing xdotool call returns its message as text;
			// readAllBytes returns once the process closes its output.
			final Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
			return new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
		} catch (final IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** The X id of the window with the title, once it shows. */
	public static String window(final String title) throws Exception {
		String id = "";
		for (int i = 0; i < 500 && id.isEmpty(); i++) {
			// The ^…$ anchors match the whole title; the loop tries for up to 10 s.
			id = xdotool("search", "--name", "^" + title + "$");
			Thread.sleep(20);
		}
		assertFalse(id.isEmpty(), title);
		return id;
	}

	public static void waitFor(final BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** How many windows with the title show. */
	private static int windows(final String title) {
		try {
			final String ids = xdotool("search", "--name", "^" + title + "$");
			// xdotool prints one window id per line.
			return ids.isEmpty() ? 0 : ids.split("\n").length;
		} catch (final Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Clicks a dialog's button: choice of choices, right-aligned at the bottom. */
	public static void click(final String dialog, final int choice, final int choices) throws Exception {
		final String id = window(dialog);
		// Takes HEIGHT out of xdotool's --shell geometry output.
		final int height = Integer.parseInt(xdotool("getwindowgeometry", "--shell", id).replaceAll("(?s).*HEIGHT=(\\d+).*", "$1"));
		// Buttons sit 116 px apart from a fixed right edge, 30 px above the bottom: choice 1 of 3
		// gives x = 480 − 2 × 116 + 50 = 298, and the last button of any dialog gives x = 414.
		xdotool("mousemove", "--window", id, "" + (480 - (choices - choice) * 116 + 50), "" + (height - 30), "click", "1");
		// Waits until the dialog has closed, so the next click cannot land on it.
		waitFor(() -> xdotool("search", "--name", "^" + dialog + "$").isEmpty());
	}

	@Test
	void opensTheMainWindowThatComesToFrontOnCommand() throws Exception {
		start();
		final String main = window("Drarovan Studio - Untitled");
		// A message dialog takes the focus, and the bring-to-front command must then return the
		// focus to the main window.
		onEventThread(() -> Dialogs.showMessage(null, "message", null, null));
		xdotool("windowfocus", window("Message"));
		assertEquals("ok", command("bring-to-front"));
		waitFor(() -> xdotool("getwindowfocus").equals(main));
	}

	@Test
	void closingTheMainWindowQuits() throws Exception {
		start();
		// CloseRequest takes the X window id as a number.
		CloseRequest.send(Long.parseLong(window("Drarovan Studio - Untitled")));
		assertExited();
	}

	@Test
	void aClickOnADialogsButtonRunsItsCallbackOnce() throws Exception {
		start();
		final AtomicInteger errors = new AtomicInteger();
		final AtomicInteger confirmations = new AtomicInteger();
		// Each click must run its callback at most once; the two confirmation dialogs are answered
		// with different buttons, and one callback run is expected in all.
		onEventThread(() -> Dialogs.showError(null, "error {0}", new Object[] { 1 }, errors::incrementAndGet));
		click("Error", 0, 1);
		onEventThread(() -> Dialogs.showConfirmation(null, "confirm", confirmations::incrementAndGet));
		click("Please confirm", 1, 2);
		onEventThread(() -> Dialogs.showConfirmation(null, "confirm", confirmations::incrementAndGet));
		click("Please confirm", 0, 2);
		// Lets callbacks that were queued by the clicks run before the counts are read.
		onEventThread(() -> {
		});
		assertEquals(1, errors.get());
		assertEquals(1, confirmations.get());
	}

	@Test
	void closingADialogsWindowChoosesItsLastChoice() throws Exception {
		start();
		final List chosen = new ArrayList();
		onEventThread(() -> Dialogs.showConfirmClose(null, "close {0}", new Object[] { "song" }, () -> chosen.add("close"), () -> chosen.add("cancel")));
		// Closing through the window manager is expected to pick the last choice, so only the
		// cancel callback runs.
		CloseRequest.send(Long.parseLong(window("Please confirm")));
		waitFor(() -> !chosen.isEmpty());
		assertEquals(List.of("cancel"), chosen);
	}

	@Test
	void pointerEventsReachTheViewUnderThePointerOnly() throws Exception {
		start();
		final List pressed = new ArrayList();
		onEventThread(() -> {
			final ViewHost host = new ViewHost("Views", 0, 0, 200, 100);
			for (final String name : new String[] { "left", "right" }) {
				final RenderNode view = new RenderNode() {
					@Override
					protected void onPointerPressed(final PointerEvent event) {
						pressed.add(name);
					}
				};
				// left covers x 0–100 and right covers 100–200, so the click at x = 150 must reach
				// right alone.
				view.setBounds(name.equals("left") ? 0 : 100, 0, 100, 100);
				host.add(view);
			}
		});
		xdotool("mousemove", "--window", window("Views"), "150", "50", "click", "1");
		waitFor(() -> !pressed.isEmpty());
		assertEquals(List.of("right"), pressed);
	}

	/** Shows the licence agreement as on Windows, where start-up goes on once it is agreed to, and clicks one of its choices. */
	private void answerTheEula(final int choice) throws Exception {
		start();
		// writeString returns the path it wrote, which becomes eulaPath.
		System.setProperty("eulaPath", Files.writeString(home.resolve("eula.txt"), "The licence agreement.").toString());
		// The method is not public, so it is called through reflection.
		final Method showEula = AudioEngineHost.class.getDeclaredMethod("showEulaIfNeeded");
		showEula.setAccessible(true);
		new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics().getFontMetrics(); // Java2D's fonts are set up as on Linux first
		onEventThread(() -> {
			final String os = System.getProperty("os.name");
			// For the duration of the call the method sees Windows; the finally block puts the
			// real name back so that later code sees it.
			System.setProperty("os.name", "Windows 10");
			try {
				showEula.invoke(application);
			} catch (final ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			} finally {
				System.setProperty("os.name", os);
			}
		});
		// Choice 0 agrees and choice 1 declines, as the two tests that call this show.
		click("Licence agreement", choice, 2);
	}

	@Test
	void agreeingToTheEulaWritesTheMarkerAndStartupGoesOn() throws Exception {
		// Counted before, because windows left by earlier tests on the same display are included;
		// agreeing is expected to add two.
		final int activationDialogs = windows("Activate Drarovan Studio");
		answerTheEula(0);
		waitFor(() -> windows("Activate Drarovan Studio") == activationDialogs + 2);
		// Exactly one marker file whose name starts with ".eula-agreed-".
		assertEquals(1, settings("").list((folder, name) -> name.startsWith(".eula-agreed-")).length);
	}

	@Test
	void decliningTheEulaQuits() throws Exception {
		answerTheEula(1);
		assertExited();
		assertEquals(0, settings("").list((folder, name) -> name.startsWith(".eula-agreed-")).length);
	}

	// The licence check and what start-up does behind it

	@Test
	void aFreshHomeAsksForActivationTheServerRefusesTheDemoRunsAndQuitStopsTheEngine() throws Exception {
		// The engine is run from stubs/audio-engine; the finally block clears the property so that
		// later tests start without it.
		System.setProperty("engineExecutable", "stubs/audio-engine");
		settings("prefs").mkdirs();
		// The driver, sample rate, buffer size and thread count are what the engine log must echo
		// at the end.
		Files.writeString(settings("prefs/Drarovan Studio.prefs").toPath(), "audio.driver=ALSA\naudio.sampleRate=48000\nrecording.bufferSize=128\nprocessing.threads=3\n");
		try {
			launch();
			window("Activate Drarovan Studio");
			assertFalse(settings("server-port").exists(), "no command server before the licence check");
			// Button 0 asks the server, which refuses with an Error dialog; button 1 then runs the
			// demo.
			click("Activate Drarovan Studio", 0, 3);
			click("Error", 0, 1);
			click("Activate Drarovan Studio", 1, 3);
			waitFor(application::isStartupFinished);
		} finally {
			System.clearProperty("engineExecutable");
		}
		// The demo user name is the OS user name followed by " demo user (" and the content of the
		// .demoId file.
		assertEquals(System.getProperty("user.name") + " demo user (" + Files.readString(settings(".demoId").toPath()) + ")", application.getUserName());
		assertTrue(log().contains("INFO User: " + application.getUserName()), "the log shows the demo user");
		assertFalse(application.activationManager.getActivatedState().getBoolValue());
		window("Drarovan Studio - Untitled");
		assertEquals("pong", command("ping"));
		// The answer to the checksum command must be 64 characters long.
		assertEquals(64, command("checksum " + settings(".demoId")).length(), "the document support's checksum command");
		assertTrue(application.getEngineProcessState().getBoolValue());
		assertEquals("ok", command("quit"));
		assertExited();
		// After quitting, no process whose command line names the engine class and this home may
		// remain.
		assertFalse(ProcessHandle.allProcesses().anyMatch(process -> process.info().commandLine().orElse("").contains("AudioEngineStandIn " + home)));
		assertTrue(Files.readString(settings("engine.log").toPath()).contains("got: sample-rate 48000\nAudio engine stand-in got: buffer-size 128\n"
			+ "Audio engine stand-in got: driver ALSA\nAudio engine stand-in got: threads 3\n"), "the engine gets the preferences' settings");
	}

	@Test
	void anEngineCrashLeavesTheEngineCrashReportAndShowsTheEngineDialog() throws Exception {
		System.setProperty("engineExecutable", "stubs/audio-engine");
		try {
			start();
			waitFor(() -> application.getEngineProcessState().getBoolValue());
			// The answer is not checked; the crash dialog is what must follow.
			command("test-audio-engine-crash");
			window("Audio Engine Crashed");
		} finally {
			System.clearProperty("engineExecutable");
		}
		final File report = settings("engine-crash-report");
		assertTrue(new File(report, "EngineCrash.dump").isFile(), "the engine's dump");
		assertTrue(Files.readString(new File(report, "engine.log").toPath()).contains("crash"), "the engine's log");
		assertTrue(new File(report, "system properties.txt").isFile());
		click("Audio Engine Crashed", 0, 1);
	}

	@Test
	void theEngineListenersAmongTheComponentsHearTheEnginesEvents() throws Exception {
		start();
		final AtomicInteger events = new AtomicInteger();
		// A local class that is both a component and an engine listener; notifying once after
		// registering it must count one event.
		class Listener implements AppComponent, EngineListener {
			@Override
			public String getKey() {
				return "listener";
			}

			@Override
			public void onEngineEvent() {
				events.incrementAndGet();
			}
		}
		application.registerComponent(new Listener());
		application.notifyEngineListeners();
		assertEquals(1, events.get());
	}

	@Test
	void anActivationFileIsRefusedAndTheActivationDialogFollows() throws Exception {
		settings("").mkdirs();
		// An activation file for another version is refused with an Error dialog, and the
		// activation dialog follows it.
		Files.writeString(settings(".activation-3-11").toPath(), "licensed=true\nkey=0000-0000\n");
		launch();
		click("Error", 0, 1);
		window("Activate Drarovan Studio");
		assertFalse(application.activationManager.getActivatedState().getBoolValue());
		assertFalse(application.isLicenseValid());
		// No command server starts before the licence check passes.
		assertFalse(settings("server-port").exists());
	}

	@Test
	void aSecondStartAsDemoUserKeepsTheDemoId() throws Exception {
		start();
		final String userName = application.getUserName();
		exit();
		start();
		assertEquals(userName, application.getUserName());
	}

	@Test
	void theHeartbeatsNoLicenceAnswerEndsTheProgram() throws Exception {
		start();
		// A no-licence answer shows an Error dialog, and the program exits once it is dismissed.
		new ActivationCallbackHandler(application).noLicense();
		click("Error", 0, 1);
		assertExited();
	}

	@Test
	void aCrashLogOfTheLastRunShowsTheCrashDialog() throws Exception {
		// On Linux the JVM writes its crash log into the folder the program runs in.
		final File jvmCrashLog = new File(System.getProperty("user.dir"), "drarovan-studio-jvm-crash.log");
		// Start-up must show the crash dialog and take this file into the crash report.
		Files.writeString(jvmCrashLog.toPath(), "# A fatal error has been detected by the Java Runtime Environment\n");
		start();
		click("Drarovan Studio Crashed", 0, 1);
		assertFalse(jvmCrashLog.exists(), "taken into the crash report");
		exit();
		settings("crash-report").mkdirs();
		// A crash report from the last run also shows the dialog; it is moved away once shown.
		Files.writeString(settings("crash-report/stack trace.txt").toPath(), "java.lang.Error\n");
		start();
		click("Drarovan Studio Crashed", 0, 1);
		assertFalse(settings("crash-report").exists(), "moved away once shown, so the next start shows no dialog");
	}

	@Test
	void aWrongConfigValueIsLoggedAndTheChosenProfileIsKeptForTheNextStart() throws Exception {
		settings("").mkdirs();
		// A value of the wrong type makes loading fail and be logged; start-up still ends with
		// eight profiles and "compact" chosen.
		Files.writeString(settings("config.json").toPath(), "{\"check-gl-error\": \"yes\"}");
		start();
		assertTrue(log().contains("Error loading config file"));
		assertEquals(8, application.getProfiles().count());
		assertEquals("compact", application.getHostSettings().getProfile().getId());
		// The choice is made on the event thread and must still hold after a restart.
		onEventThread(() -> ((ApplicationPreferences) application.getHostSettings()).setProfile(application.getProfile("tablet")));
		exit();
		start();
		assertEquals("tablet", application.getHostSettings().getProfile().getId());
	}

	/** The views the main window opens with (the timeline is made anew for each document shown). */
	@Test
	void aTouchScreenProfileSetsTheMainWindowsViewsToTouchMode() throws Exception {
		settings("prefs").mkdirs();
		Files.writeString(settings("prefs/Drarovan Studio.prefs").toPath(), "profile=tablet\n");
		start();
		// touchMode is private to RenderNode, so it is read through reflection from the main
		// window's first two children.
		final java.lang.reflect.Field touchMode = RenderNode.class.getDeclaredField("touchMode");
		touchMode.setAccessible(true);
		final List views = application.getMainWindow().getChildren();
		assertTrue(touchMode.getBoolean(views.get(0)) && touchMode.getBoolean(views.get(1)));
	}

	@Test
	void foldersBufferSizesAndDownloadsFollowWhatTheyAreGiven() throws Exception {
		settings("prefs").mkdirs();
		Files.writeString(settings("prefs/Drarovan Studio.prefs").toPath(), "paths.documents=" + home.resolve("docs") + "\npaths.undoHistory=" + home.resolve("undo") + "\n");
		start();
		assertEquals(home.resolve("docs").toFile(), application.getDocumentsDirectory());
		assertEquals(home.resolve("undo").toFile(), application.getUndoHistory());
		assertTrue(application.getDefaultBufferSize(null) <= application.getMaxBufferSize(null));
		final File downloads = home.resolve("downloads").toFile();
		downloads.mkdirs();
		new File(downloads, "Kit.zip").createNewFile();
		// Kit.zip already exists, so the next free name Kit2.zip is returned.
		assertEquals(new File(downloads, "Kit2.zip"), application.uniqueDownloadFile(downloads, "Kit.zip"));
		exit();
		// exit() here is the AfterEach method called directly; clearing the field keeps the hook
		// from quitting a second time.
		application = null;
		assertTrue(Files.readString(settings("prefs/Drarovan Studio.prefs").toPath()).contains("paths.undoHistory=" + home.resolve("undo")), "kept at quit");
	}

	@Test
	void aBrokenPreferencesFileGivesWayToTheNewestOtherOne() throws Exception {
		settings("prefs").mkdirs();
		Files.writeString(settings("prefs/Drarovan Studio.prefs").toPath(), "profile=\\u12\n");
		Files.writeString(settings("prefs/older.prefs").toPath(), "profile=studio\n");
		Files.writeString(settings("prefs/newer.prefs").toPath(), "profile=wide\n");
		// Moved 60 s into the past, so newer.prefs is the newest one.
		settings("prefs/older.prefs").setLastModified(System.currentTimeMillis() - 60000);
		start();
		assertTrue(log().contains("Error loading preferences file"));
		assertEquals("wide", application.getHostSettings().getProfile().getId());
		// The main preferences file is written anew with the profile that was taken over.
		assertTrue(Files.readString(settings("prefs/Drarovan Studio.prefs").toPath()).contains("profile=wide"));
	}
}
