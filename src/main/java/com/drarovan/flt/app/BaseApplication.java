package com.drarovan.flt.app;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import com.drarovan.flt.document.core.iface.ViewReference;
import com.drarovan.flt.prefs.EnginePreferences;
import com.drarovan.flt.prefs.HostSettings;
import com.drarovan.flt.prefs.UserPreferences;
import com.drarovan.flt.widget.theme.WidgetTheme;
import com.drarovan.ramona.expression.eval.EvalContext;

import unnamed.AppWindow;
import unnamed.ApplicationContext;
import unnamed.ApplicationEvent;
import unnamed.ApplicationRegistry;
import unnamed.AudioBackend;
import unnamed.BooleanValue;
import unnamed.ContentSource;
import unnamed.Debug;
import unnamed.DocumentWindow;
import unnamed.EventLoop;
import unnamed.InteractionContext;
import unnamed.LabelProviderRegistry;
import unnamed.MainController;
import unnamed.ObservableList;
import unnamed.OpenDocument;
import unnamed.ReadOnlyList;
import unnamed.RenderNode;
import unnamed.Rendering;
import unnamed.UserInterface;

/**
 * The program's own application framework: the start-up sequence, the event thread that runs
 * start-up and events, scheduling, the documents, and exit.
 * <p>
 * {@link #start()} runs, on the event thread: {@link #init()}, then, unless another instance
 * holds the settings folder, {@link #initSingleInstanceApplication()}, which ends in
 * {@link #finishStartup()}.
 */
public abstract class BaseApplication implements ApplicationContext {

	private static final Notifications notifications = new Notifications();

	private final String[] args;
	private final EventLoop eventLoop = new EventLoop("Application event thread");
	private final Timer scheduler = new Timer("Application scheduler", true);
	/** The open documents (EditorContexts), in the order they opened. */
	protected final ObservableList activeDocuments = new ObservableList();
	private final BooleanValue activationPaused = new BooleanValue(false);
	private final LabelProviderRegistry labelProviders = new LabelProviderRegistry();
	private final UserInterface userInterface = new UserInterface();
	private final WidgetTheme widgetTheme = new WidgetTheme();
	private final List components = new ArrayList();
	private UserPreferences preferences;
	private FileChannel instanceLockChannel;
	private volatile boolean startupFinished;
	private volatile boolean exited;
	private boolean exitProcess;

	protected BaseApplication(final String[] args) {
		this.args = args;
		ApplicationRegistry.setCurrent(this);
	}

	public static Notifications notifications() {
		return notifications;
	}

	/** The preferences of the running application. */
	public static UserPreferences getGlobalSettings() {
		return ApplicationRegistry.getCurrent().getPreferences();
	}

	// Start-up

	/**
	 * Starts the program: the start-up sequence runs on the event thread. With exitProcess,
	 * {@link #exit(boolean)} ends the process.
	 */
	public void start(final boolean exitProcess) {
		this.exitProcess = exitProcess;
		eventLoop.invokeLater(this::runStartupSequence);
	}

	private void runStartupSequence() {
		init();
		if (!allowsDuplicateInstances() && !lockInstance()) {
			Debug.LOG.error(getApplicationName() + " is already running for this user (" + getSettingsDirectory() + ")");
			exit(false);
			return;
		}
		initSingleInstanceApplication();
	}

	protected void init() {
		Debug.LOG.info("Starting " + getApplicationName() + " " + getVersion() + " " + String.join(" ", args));
		registerLabelProviders();
	}

	protected abstract void initSingleInstanceApplication();

	protected void finishStartup() {
		startupFinished = true;
		Debug.LOG.info(getApplicationName() + " started");
	}

	public boolean isStartupFinished() {
		return startupFinished;
	}

	public boolean allowsDuplicateInstances() {
		return true;
	}

	private boolean lockInstance() {
		final File lockFile = new File(getSettingsDirectory(), ".lock");
		lockFile.getParentFile().mkdirs();
		try {
			final FileChannel channel = FileChannel.open(lockFile.toPath(), StandardOpenOption.CREATE, StandardOpenOption.WRITE);
			FileLock lock;
			try {
				lock = channel.tryLock();
			} catch (final OverlappingFileLockException e) {
				lock = null;
			}
			if (lock == null) {
				channel.close();
				return false;
			}
			instanceLockChannel = channel;
			return true;
		} catch (final IOException e) {
			Debug.LOG.exception(e);
			return false;
		}
	}

	protected void registerLabelProviders() {
		// The application registers its label providers by overriding this.
	}

	protected void initializeLogging() {
		try {
			Debug.LOG.setFile(DrarovanStudioMain.logFile != null ? DrarovanStudioMain.logFile : new File(getLogDirectory(), "DrarovanStudio.log"));
		} catch (final IOException e) {
			Debug.LOG.exception("Could not open the log file", e);
		}
	}

	protected void initializePreferences() {
		final File file = getPreferencesFile();
		try {
			preferences = UserPreferences.load(file);
		} catch (final IOException e) {
			Debug.LOG.exception("Could not read the preferences " + file + " - using the defaults", e);
			preferences = new UserPreferences();
		}
		savePreferences();
	}

	private void savePreferences() {
		try {
			preferences.save(getPreferencesFile());
		} catch (final IOException e) {
			Debug.LOG.exception("Could not write the preferences", e);
		}
	}

	private File getPreferencesFile() {
		return new File(getSettingsDirectory(), "preferences.properties");
	}

	protected void initializeIndexing() {
		Debug.LOG.info("Library indexing: waits for the library pieces of the application");
	}

	protected void initializeControllers() {
		Debug.LOG.info("Controllers: the controller scan waits for the controller pieces of the application");
	}

	protected void initializeAudio() {
		Debug.LOG.info("Audio: waits for the audio engine connection of the application");
	}

	protected void initializeMidi() {
		Debug.LOG.info("MIDI: waits for the MIDI pieces of the application");
	}

	protected void initializeUserInterface() {
		createMainWindow();
	}

	protected void initializeCommandServer() {
		// The application starts its command server by overriding this.
	}

	/** Opens a new, empty document, as when the program starts without one to recover: the application does. */
	protected void openDefaultDocument() {
	}

	/** Opens the document of the typed open command: the application does. */
	protected void openDocumentFromCommand(final String path) {
	}

	protected ContentSource createContentSource(final String location) {
		return ContentSource.parse(location);
	}

	protected boolean isDevelopmentMode() {
		return Boolean.getBoolean("developmentMode");
	}

	public Rendering getGraphics() {
		return Rendering.getDefault();
	}

	public File getResourceFile(final String name) {
		return new File(System.getProperty("resourceDirectory", "resources"), name);
	}

	// Documents, windows and components

	public ReadOnlyList getDocuments() {
		return activeDocuments;
	}

	/** The window of the active document: the application's main window, once it has one. */
	public AppWindow getActiveDocument() {
		return null;
	}

	public AppWindow getCurrentDocument() {
		return getActiveDocument();
	}

	public OpenDocument getDocumentForView(final ViewReference view) {
		for (final Object document : activeDocuments.asList()) {
			if (((OpenDocument) document).hasView(view)) {
				return (OpenDocument) document;
			}
		}
		return null;
	}

	protected void closeDocuments() {
		for (final Object document : activeDocuments.asList()) {
			((OpenDocument) document).close();
		}
	}

	public void registerMainComponent(final MainController controller) {
		components.add(controller);
	}

	public void showMessage(final Object document, final String key, final Object[] arguments) {
		notifications.showMessage(document, key, arguments);
	}

	public UserPreferences getPreferences() {
		return preferences;
	}

	public LabelProviderRegistry getLabelProviders() {
		return labelProviders;
	}

	public BooleanValue getActivationPausedValue() {
		return activationPaused;
	}

	public EnginePreferences getEnginePreferences() {
		throw new IllegalStateException("The audio engine connection comes with a later piece of the application");
	}

	public String getUserName() {
		return System.getProperty("user.name");
	}

	public String getApplicationName() {
		return "Drarovan Studio";
	}

	public abstract unnamed.Version getVersion();

	// Events and threads

	public EventLoop getEventLoop() {
		return eventLoop;
	}

	public void invokeLater(final Runnable runnable) {
		eventLoop.invokeLater(runnable);
	}

	public boolean isEventThread() {
		return eventLoop.isEventThread();
	}

	public boolean isUiThread() {
		return isEventThread();
	}

	/** Events that arrive before start-up has finished wait. */
	public boolean isSuspended() {
		return !startupFinished;
	}

	protected void dispatchEvent(final ApplicationEvent event) {
		Debug.LOG.error("Unhandled application event " + event);
	}

	/** Runs the task on the event thread after the delay and then every period (milliseconds). */
	public TimerTask scheduleRepeating(final Runnable task, final long delay, final long period) {
		final TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				eventLoop.invokeLater(task);
			}
		};
		scheduler.schedule(timerTask, delay, period);
		return timerTask;
	}

	// Quitting

	public void beginQuit(final InteractionContext context) {
		beginQuit(context instanceof RenderNode ? (RenderNode) context : null);
	}

	/** Quits: the application closes its documents first. */
	public void beginQuit(final RenderNode rootView) {
		quit();
	}

	public void quit() {
		quitApplication();
	}

	public abstract void quitApplication();

	protected int getShutdownTimeout() {
		return 5000;
	}

	public boolean isStartupEnabled() {
		return true;
	}

	public void createMainWindow() {
		// The application opens its main window by overriding this.
	}

	public void killEngineIfRunning() {
		AudioBackend.shutdown();
	}

	public void runStartup() {
		throw new IllegalStateException("The start-up dialog comes with a later piece of the application");
	}

	/**
	 * Ends the program: closes the documents, saves the preferences when asked to, releases the
	 * settings folder and stops the event thread and the scheduler (and the process, when
	 * started so).
	 */
	public void exit(final boolean saveState) {
		if (exited) {
			return;
		}
		exited = true;
		closeDocuments();
		if (saveState && preferences != null) {
			savePreferences();
		}
		scheduler.cancel();
		try {
			if (instanceLockChannel != null) {
				instanceLockChannel.close();
			}
		} catch (final IOException e) {
			Debug.LOG.exception(e);
		}
		eventLoop.stop();
		Debug.LOG.info(getApplicationName() + " exited");
		if (exitProcess) {
			System.exit(0);
		}
	}

	// Folders

	public File getSettingsDirectory() {
		return DrarovanStudioMain.getSettingsDirectory();
	}

	public File getUserDocumentsDirectory() {
		return new File(System.getProperty("user.home"), getApplicationName());
	}

	public File getLibraryDirectory() {
		return new File(getUserDocumentsDirectory(), "Library");
	}

	public File getProjectsDirectory() {
		return new File(getUserDocumentsDirectory(), "Projects");
	}

	public File getTemplatesDirectory() {
		return new File(getUserDocumentsDirectory(), "Templates");
	}

	public File getLogDirectory() {
		return new File(getSettingsDirectory(), "log");
	}

	public File getCrashReportDirectory() {
		return new File(getSettingsDirectory(), "crash-reports");
	}

	public File getCacheDirectory() {
		return new File(getSettingsDirectory(), "cache");
	}

	public File getIndexDirectory() {
		return new File(getCacheDirectory(), "index");
	}

	public File getRecoveryDirectory() {
		return new File(getSettingsDirectory(), "recovery");
	}

	public File getRecoveryFilesDirectory() {
		return new File(getSettingsDirectory(), "recovery-files");
	}

	public abstract File getInstalledPackagesDirectory();

	public File getInstalledPackagesDir() {
		return getInstalledPackagesDirectory();
	}

	protected File getPackagesDirectory() {
		return getInstalledPackagesDirectory();
	}

	protected File getPackageCacheDirectory() {
		return new File(getCacheDirectory(), "package-manager");
	}

	public File getPluginStatesFolder() {
		return new File(getSettingsDirectory(), "plugin-states");
	}

	// The application's services, as the document pieces call them

	/** The running application, whose folders the document code reads. */
	public static BaseApplication getSettings() {
		return ApplicationRegistry.getCurrent();
	}

	public boolean isGuiThread() {
		return isEventThread();
	}

	public boolean assertOnUiThreadCheck() {
		return isEventThread();
	}

	public void runOnUiThread(final Runnable runnable) {
		invokeLater(runnable);
	}

	public HostSettings getHostSettings() {
		return getPreferences();
	}

	/** The application's state: running, or closing once it quits. */
	public Object getState() {
		return null;
	}

	public UserInterface getUserInterface() {
		return userInterface;
	}

	public WidgetTheme getWidgetTheme() {
		return widgetTheme;
	}

	/** Refreshes the views after a change of state. */
	protected void refreshUi() {
		for (final Object panel : userInterface.getPanels().asList()) {
			((RenderNode) panel).repaint();
		}
	}

	/** The settings that expressions can name. */
	public Object createSettingsSchema() {
		return getPreferences();
	}

	/** The editor of a model value; none of the framework's own. */
	public RenderNode createEditorFor(final Object value) {
		return null;
	}

	/** Gives expressions the application's names. */
	protected void configureEvalContext(final EvalContext context) {
		context.define("app", this);
	}

	/** Opens the dropped files. */
	public void addDroppedFiles(final Collection files) {
		for (final Object file : files) {
			openDocumentFromCommand(((File) file).getAbsolutePath());
		}
	}

	public String getBuildKey() {
		return getVersion().toString();
	}

	public String getPlatformKey() {
		return System.getProperty("os.name") + "-" + System.getProperty("os.arch");
	}

	public String getHostName() {
		try {
			return InetAddress.getLocalHost().getHostName();
		} catch (final IOException e) {
			return "localhost";
		}
	}

	public Object getHostId() {
		return getHostName();
	}

	/** The name of the settings folder in the home folder, without its dot. */
	public String getAppDirectoryName() {
		return getSettingsDirectory().getName().substring(1);
	}

	/** An uncaught error in a subsystem is a crash. */
	protected void reportUncaughtIn(final Throwable error, final String subsystem) {
		Debug.LOG.error("Uncaught error in " + subsystem, error);
	}

	/** Starts the audio engine when a document needs it: it comes with the audio pieces. */
	public void startEngineIfNeeded(final boolean initialize) {
	}

	/** Stops the audio engine at once: it comes with the audio pieces. */
	public void shutdownNow() {
	}

	protected File getPrefsFile() {
		return getPreferencesFile();
	}
}
