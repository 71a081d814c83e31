package com.drarovan.flt.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.channels.IllegalSelectorException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.drarovan.flt.packaging.core.PackageId;
import com.drarovan.flt.packaging.manager.ManagedPackage;

import unnamed.LicenseInfo;
import unnamed.OpenDocument;
import unnamed.Tempo;

class StartupTest {

	private static final String BUILD_ID = "ded92ff989c88b0f8c51450482730041c3922583";

	@TempDir
	Path home;

	private MainApplication application;

	private MainApplication start() throws InterruptedException {
		System.setProperty("user.home", home.toString());
		System.setProperty("factoryLibrary", home.resolve("factory").toString());
		home.resolve("factory").toFile().mkdirs();
		application = DrarovanStudioMain.launch(new String[0], false);
		for (int i = 0; i < 1000 && !application.isStartupFinished(); i++) {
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
		final CompletableFuture done = new CompletableFuture();
		application.invokeLater(() -> {
			task.run();
			done.complete(null);
		});
		done.get(10, TimeUnit.SECONDS);
	}

	private File settings(final String name) {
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
		assertTrue(settings("preferences.properties").isFile());
		assertTrue(Files.readString(settings("log/DrarovanStudio.log").toPath()).contains("Drarovan Studio started"));
		assertEquals(1, ((List) application.getDocuments().getValue()).size(), "the default document");
		assertFalse(application.getLicense().getRegisteredState().getBoolValue());
		assertFalse(((LicenseInfo) application.getLicense().getLicenseInfo().getValue()).coversAllPackages());
		assertTrue(application.getServer().getPort() >= 1234);
		assertEquals("120.00 BPM", application.getLabelProviders().getLabel(new Tempo(120)));
	}

	@Test
	void startsOnAUsedHomeWithItsPreferencesAndNoLicence() throws Exception {
		settings("cache").mkdirs();
		Files.writeString(settings("cache/checksums.db").toPath(), "not a checksum line\n");
		Files.writeString(settings("preferences.properties").toPath(), "packs.location=" + home.resolve("packs").toString().replace("\\", "\\\\") + "\n");
		Files.writeString(settings(".activation-4-11").toPath(), "licensed=true\nkey=0000-0000\n");
		start();
		assertEquals(home.resolve("packs/Installed Drarovan Packs/1.0").toFile(), application.getPackDirectory());
		assertFalse(Files.readString(settings("cache/checksums.db").toPath()).contains("not a checksum line"), "the broken cache is made anew");
		assertFalse(application.getLicense().getRegisteredState().getBoolValue());
	}

	@Test
	void quitCommandEndsTheProgram() throws Exception {
		start();
		try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), Integer.parseInt(Files.readString(settings("server-port").toPath()).trim()))) {
			socket.getOutputStream().write("ping\nquit\n".getBytes(StandardCharsets.UTF_8));
			final BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			assertEquals("pong", reader.readLine());
			assertEquals("ok", reader.readLine());
		}
		final Path log = settings("log/DrarovanStudio.log").toPath();
		for (int i = 0; i < 500 && !Files.readString(log).contains("Drarovan Studio exited"); i++) {
			Thread.sleep(20);
		}
		assertTrue(Files.readString(log).contains("Drarovan Studio exited"));
		application = null;
	}

	@Test
	void factoryLibraryMustNameAnExistingFolder() {
		System.setProperty("user.home", home.toString());
		System.clearProperty("factoryLibrary");
		DrarovanStudioMain.instance = new DrarovanStudioMain();
		final MainApplication unstarted = new MainApplication(new String[0], new String[0]);
		assertThrows(IllegalSelectorException.class, unstarted::initSingleInstanceApplication);
		final File missing = home.resolve("missing").toFile();
		System.setProperty("factoryLibrary", missing + ";" + home);
		final IllegalStateException e = assertThrows(IllegalStateException.class, unstarted::initSingleInstanceApplication);
		assertTrue(e.getMessage().endsWith(missing.getAbsolutePath()), e.getMessage());
	}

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
	void keepsOnlyTheDocumentsToRecoverAfterACrash() throws Exception {
		recoveryFolder("crashed", BUILD_ID, true, true);
		recoveryFolder("unfinished", BUILD_ID, false, false);
		recoveryFolder("closed", BUILD_ID, true, false);
		recoveryFolder("older-build", "0123", false, true);
		settings("recovery-files/orphan").mkdirs();
		start();
		assertTrue(settings("recovery/crashed").isDirectory());
		assertTrue(settings("recovery/unfinished").isDirectory());
		assertFalse(settings("recovery/closed").exists());
		assertFalse(settings("recovery/older-build").exists());
		assertTrue(settings("recovery-files/crashed").isDirectory());
		assertFalse(settings("recovery-files/closed").exists());
		assertFalse(settings("recovery-files/orphan").exists());
		assertTrue(((List) application.getDocuments().getValue()).isEmpty(), "no default document while documents wait for recovery");
	}

	@Test
	void removesObsoleteContent() throws Exception {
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
		return application.getPackageManager().findPackage(new PackageId("Drarovan", name, 0));
	}

	@Test
	void installedPacksAreAuthorizedOnlyWhenFreeOrIncluded() throws Exception {
		start();
		final OpenDocument document = application.getActiveDocument();
		for (final File file : new File[] { pack("Essentials Collection", "include.1=Drarovan|Bonus Sounds|0\n"), pack("Bonus Sounds", ""),
			pack("Classic Drum Machines", ""), pack("Other Sounds", "") }) {
			onEventThread(() -> application.installPackage(document, file));
			for (int i = 0; i < 500 && (application.getPackageManager().isBusy() || installed(file.getName().replace(".drpack", "")) == null); i++) {
				Thread.sleep(20);
			}
		}
		exit();
		start();
		assertTrue(application.isPackageAuthorized(installed("Classic Drum Machines")), "free pack");
		assertTrue(application.isPackageAuthorized(installed("Bonus Sounds")), "included in the Essentials Collection");
		assertFalse(application.isPackageAuthorized(installed("Other Sounds")), "needs a licence");
	}
}
