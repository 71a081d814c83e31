package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import com.drarovan.flt.app.DrarovanStudioMain;
import com.drarovan.flt.app.MainApplication;

/** What the window tests share: the program started behind the licence check, its event thread, and xdotool on the X display of DISPLAY. */
final class WindowTests {
	private WindowTests() {
	}

	/** Starts the program in the scratch home and runs it for the demo user, as the activation dialog's demo choice does; once its main window is open. */
	static MainApplication start(final Path home) throws Exception {
		System.setProperty("user.home", home.toString());
		System.setProperty("factoryLibrary", home.resolve("factory").toString());
		home.resolve("factory").toFile().mkdirs();
		System.setProperty("resourceDirectory", home.resolve("resources").toString());
		home.resolve("resources/VampTransforms/OnsetDetection").toFile().mkdirs();
		final Method launch = DrarovanStudioMain.class.getDeclaredMethod("launch", String[].class, boolean.class);
		launch.setAccessible(true);
		final MainApplication application = (MainApplication) launch.invoke(null, new String[0], false);
		final Method initDemoUser = MainApplication.class.getDeclaredMethod("initDemoUser");
		final Method startApplication = MainApplication.class.getDeclaredMethod("startApplication");
		initDemoUser.setAccessible(true);
		startApplication.setAccessible(true);
		onEventThread(application, () -> {
			try {
				initDemoUser.invoke(application);
				startApplication.invoke(application);
			} catch (final ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		});
		waitFor(() -> application.isStartupFinished() && application.getMainWindow2() != null);
		return application;
	}

	static void onEventThread(final MainApplication application, final Runnable task) throws Exception {
		final CompletableFuture done = new CompletableFuture();
		application.invokeLater(() -> {
			task.run();
			done.complete(null);
		});
		done.get(10, TimeUnit.SECONDS);
	}

	static String xdotool(final String... arguments) throws Exception {
		final List command = new ArrayList(List.of("xdotool"));
		command.addAll(List.of(arguments));
		final Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		return new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
	}

	static String window(final String title) throws Exception {
		String id = "";
		for (int i = 0; i < 500 && id.isEmpty(); i++) {
			id = xdotool("search", "--name", "^" + title + "$");
			Thread.sleep(20);
		}
		assertFalse(id.isEmpty(), title);
		return id;
	}

	static void waitFor(final BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
		}
		assertTrue(condition.getAsBoolean());
	}
}
