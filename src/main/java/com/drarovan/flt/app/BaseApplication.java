package com.drarovan.flt.app;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import com.drarovan.flt.document.core.iface.ViewReference;
import com.drarovan.x11_windowing_system.X11WindowingSystem;
import com.drarovan.flt.document_view_settings.DocumentViewSettings;
import com.drarovan.flt.prefs.ApplicationPreferences;
import com.drarovan.flt.prefs.EnginePreferences;
import com.drarovan.flt.prefs.HostSettings;
import com.drarovan.flt.prefs.UserPreferences;
import com.drarovan.flt.widget.theme.WidgetTheme;
import com.drarovan.ramona.expression.eval.EvalContext;
import com.drarovan.flt.prefs.PreferencesSerializer;
import com.drarovan.flt.prefs.ThemeSetting;

import unnamed.AppWindow;
import unnamed.ApplicationContext;
import unnamed.ApplicationWindow;
import unnamed.ApplicationEvent;
import unnamed.ApplicationRegistry;
import unnamed.AudioBackend;
import unnamed.BooleanValue;
import unnamed.ContentSource;
import unnamed.Debug;
import unnamed.Dialogs;
import unnamed.DocumentModel;
import unnamed.DocumentWindow;
import unnamed.EditorContext;
import unnamed.EventLoop;
import unnamed.FileEventChannel;
import unnamed.FilePath;
import unnamed.InteractionContext;
import unnamed.InvalidLocationException;
import unnamed.LabelProviderRegistry;
import unnamed.Localization;
import unnamed.LocationUri;
import unnamed.MainController;
import unnamed.ModuleRegistry;
import unnamed.ObservableList;
import unnamed.OpenDocument;
import unnamed.ReadOnlyList;
import unnamed.RenderNode;
import unnamed.Rendering;
import unnamed.UserInterface;
import unnamed.ResourceLocation;
import unnamed.SettingsSchema;
import unnamed.WidgetThemeInfo;
import unnamed.WindowManager;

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
	protected final DocumentList activeDocuments = new DocumentList();
	private final BooleanValue activationPaused = new BooleanValue(false);
	private final LabelProviderRegistry labelProviders = new LabelProviderRegistry();
	private final UserInterface userInterface = new UserInterface();
	private final List components = new ArrayList();
	private HostSettings preferences;
	private final FileEventChannel fileChannel = new FileEventChannel(this, 20);
	private final ModuleRegistry moduleRegistry = new ModuleRegistry();
	private final WidgetTheme widgetTheme = new WidgetTheme();
	private WindowManager windowManager;
	private Object windowState;
	private ThemeSetting theme = ThemeSetting.DARK;
	private double scaling = 1;
	private Locale locale = Locale.getDefault();
	private final X11WindowingSystem windowingSystem = new X11WindowingSystem();
	private FileChannel instanceLockChannel;
	private volatile boolean startupFinished;
	private volatile boolean exited;
	private boolean exitProcess;
	private unnamed.BrowserActivity browserActivity;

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
	}

	protected abstract void initSingleInstanceApplication();

	protected void finishStartup() {
		startupFinished = true;
		onStart();
		Debug.LOG.info(getApplicationName() + " started");
	}

	/** Checks the licence; start-up goes on only through it, so the application must override it. */
	protected void validateActivation() {
		throw new IllegalStateException("The application checks its licence by overriding this");
	}

	/** Before start-up ends: the crash logs of an earlier run are looked for. */
	protected void beforeStartup() {
		checkCrashLogs();
	}

	protected void checkCrashLogs() {
		// The application shows an earlier run's crash by overriding this.
	}

	/** Ends start-up: events that waited are handled from now on. */
	protected void completeStartup() {
		finishStartup();
	}

	// The application's life: started once start-up ends, paused and resumed while it runs, stopped at exit

	protected void onStart() {
	}

	protected void onResume() {
	}

	protected void onPause() {
	}

	protected void onStop() {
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

	/** Registers the settings of the schema, then loads the preferences and writes them back. */
	protected void initializePreferences() {
		registerSettings(createSettingsSchema());
		loadPreferences();
		savePreferences();
	}

	/** Reads the preferences file ({@link #getPrefsFile()}); the defaults when it cannot be read. */
	protected void loadPreferences() {
		try {
			preferences = (HostSettings) PreferencesSerializer.getInstance().read(getPrefsFile());
		} catch (final IOException e) {
			preferences = ApplicationPreferences.createDefault();
		}
	}

	private void savePreferences() {
		try {
			synchronized (getHostSettings()) {
				getHostSettings().save(getPrefsFile());
			}
		} catch (final IOException e) {
			Debug.LOG.exception("Could not write the preferences", e);
		}
	}

	protected File getPrefsFile() {
		return new File(getSettingsDirectory(), "preferences.properties");
	}

	public HostSettings getHostSettings() {
		return preferences;
	}

	public SettingsSchema createSettingsSchema() {
		return new SettingsSchema();
	}

	protected void registerSettings(final SettingsSchema schema) {
		schema.addGroup("general");
	}

	/** Starts indexing the library; the application does it by overriding this. */
	protected void initializeIndexing() {
	}

	/** Told when the library's background tasks have been made. */
	protected void onBackgroundTasksCreated() {
	}

	/** Scans the controllers; the application does it by overriding this. */
	protected void initializeControllers() {
	}

	/** Starts the audio engine. */
	protected void initializeAudio() {
		startEngineIfNeeded(true);
	}

	protected void initializeMidi() {
		Debug.LOG.info("MIDI: no MIDI port opened");
	}

	protected void initializeUserInterface() {
		createMainWindow();
	}

	protected void initializeCommandServer() {
		// The application starts its command server by overriding this.
	}

	/**
	 * Recovers the documents of the recovery folders (files) that an earlier run left, then deletes
	 * the folders (uuids); the application does it by overriding this.
	 */
	public void recoverDocuments(final List files, final List uuids) {
	}

	/** Opens a new, empty document, as when the program starts without one to recover: the application does it once start-up has passed the licence check (createNewDocument). */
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

	/** The windowing context of the application's windows: the application itself, on X11. */
	public BaseApplication getWindowingContext() {
		return this;
	}

	public X11WindowingSystem getWindowingSystem() {
		return windowingSystem;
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

	/** Where dialogs of the application show: the current document. */
	public Object getDocumentContext() {
		return getCurrentDocument();
	}

	/** The document whose window has the focus, when it has an editor. */
	public EditorContext getFocusedDocument() {
		final Object document = getActiveDocument();
		return document instanceof EditorContext ? (EditorContext) document : null;
	}

	public WindowManager getWindowManager() {
		return windowManager;
	}

	public static BaseApplication getInstance() {
		return ApplicationRegistry.getCurrent();
	}

	public void openDocument(final File file) {
		openDocumentFromCommand(file.getPath());
	}

	/** Opens the document (of the model) at the index of the documents list. */
	public void openDocument(final DocumentModel document, final DocumentViewSettings settings, final int index, final Set options) {
		final List list = new ArrayList((List) activeDocuments.getValue());
		list.add(Math.min(index, list.size()), new EditorContext((File) null));
		activeDocuments.setValue(list);
	}

	/** Opens a new, empty document. */
	public void createNewDocument(final Set options) {
		openDefaultDocument();
	}

	/** Opens the project at the path. */
	public void openProject(final String path, final boolean select) {
		openDocumentFromCommand(path);
	}

	/** The state of the windows: which document each shows. */
	public Object captureWindowState() {
		return new ArrayList((List) activeDocuments.getValue());
	}

	public void saveWindowState(final Object state) {
		windowState = state;
	}

	public void install(final Object component) {
		components.add(component);
	}

	public FileEventChannel getFileChannel() {
		return fileChannel;
	}

	public ModuleRegistry getModuleRegistry() {
		return moduleRegistry;
	}

	public WidgetTheme getWidgetTheme() {
		return widgetTheme;
	}

	/** The theme the user put in the themes folder, or null. */
	protected WidgetThemeInfo loadCustomWidgetTheme() {
		final File custom = new File(getThemeResources(), "custom.theme");
		return custom.isFile() ? new WidgetThemeInfo(custom.getName()) : null;
	}

	protected WidgetThemeInfo loadWidgetTheme() {
		return WidgetTheme.loadDefaultThemeInfo();
	}

	protected File getThemeResources() {
		return getResourceFile("themes");
	}

	public void applyTheme(final ThemeSetting theme) {
		this.theme = theme;
	}

	public void applyScaling(final double scaling) {
		this.scaling = scaling;
	}

	public Locale getLocale() {
		return locale;
	}

	/** Switches the program's language. */
	public void setLocale(final Locale locale) {
		this.locale = locale;
		localeChanged();
	}

	protected void localeChanged() {
		Debug.LOG.info("Language: " + locale.toLanguageTag());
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
		return getHostSettings();
	}

	public LabelProviderRegistry getLabelProviders() {
		return labelProviders;
	}

	public BooleanValue getActivationPausedValue() {
		return activationPaused;
	}

	/** The audio engine's connection and settings; the application gives them by overriding this. */
	public EnginePreferences getEnginePreferences() {
		return null;
	}

	public String getUserName() {
		return System.getProperty("user.name");
	}

	public String getApplicationName() {
		return "Drarovan Studio";
	}

	public String getProductName() {
		return getApplicationName();
	}

	public String getApplicationVersion() {
		return getVersion().toString();
	}

	/** The application is its own installation: it knows where its resources lie. */
	public BaseApplication getInstallation() {
		return this;
	}

	/** The folder of the program's resources (the system property resourceDirectory). */
	public FilePath getResourcesDirectory() {
		return FilePath.of(new File(System.getProperty("resourceDirectory", "resources")).getAbsoluteFile());
	}

	/** The location of the documentation: the resources' "Documentation" folder. */
	public ResourceLocation getDocuments2() {
		try {
			return LocationUri.parse(new File(getResourcesDirectory().toFile(), "Documentation").toURI().toString()).toResourceLocation();
		} catch (final InvalidLocationException e) {
			throw new IllegalStateException(e);
		}
	}

	public Timer getTimer() {
		return scheduler;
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

	/** Starts the audio engine; the application does it by overriding this. */
	public void startEngineIfNeeded(final boolean initialize) {
	}

	protected void startEngine() {
		launchEngineProcess();
	}

	protected void stopEngine() {
		shutdownEngine();
	}

	protected void launchEngineProcess() {
		// The application starts its audio engine process by overriding this.
	}

	public void shutdownEngine() {
		// The application stops its audio engine process by overriding this.
	}

	/** Whether this process hosts the audio engine: it does not, the engine runs as a process of its own. */
	public boolean isEngineHost() {
		return false;
	}

	/** The open document's engine session for the document, or null. */
	protected EngineSession findEngineFor(final DocumentModel document) {
		for (final Object open : (List) activeDocuments.getValue()) {
			if (open instanceof EngineSession && open == document) {
				return (EngineSession) open;
			}
		}
		return null;
	}

	// Quitting

	/** Stops what the application started, before it exits. */
	protected void onShutdown() {
		scheduler.cancel();
	}

	public boolean isShuttingDown() {
		return exited;
	}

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

	/** The application has opened the window; it calls this for each window it creates. */
	protected void windowCreated(final ApplicationWindow window) {
	}

	public void killEngineIfRunning() {
		AudioBackend.shutdown();
	}

	public void runStartup() {
		completeStartup();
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
		onStop();
		closeDocuments();
		onShutdown();
		if (saveState && getHostSettings() != null) {
			savePreferences();
		}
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

	// Crash reports

	protected FilePath stackTraceFile(final FilePath reportDirectory) {
		return reportDirectory.resolve("stack trace.txt");
	}

	protected FilePath buildInfoFile(final FilePath reportDirectory) {
		return reportDirectory.resolve("build info.txt");
	}

	/** Writes the build and the crashed sub-system into the report folder. */
	protected void writeCrashInfo(final FilePath reportDirectory, final String subSystem, final Object infoProvider) throws IOException {
		writeLastRunInfo(buildInfoFile(reportDirectory), subSystem, infoProvider);
	}

	/** Writes the build and the sub-system into the file. */
	protected void writeLastRunInfo(final FilePath file, final String subSystem, final Object infoProvider) throws IOException {
		Files.writeString(file.toFile().toPath(), "Version name: " + getVersion() + "\nSub-system: " + subSystem + "\n");
	}

	/** Copies the log into the report folder. */
	protected void addLogFiles(final FilePath reportDirectory) throws IOException {
		final File log = DrarovanStudioMain.logFile != null ? DrarovanStudioMain.logFile : new File(getLogDirectory(), "DrarovanStudio.log");
		if (log.isFile()) {
			FilePath.of(log).copyTo(reportDirectory.resolve(log.getName()));
		}
	}

	/** Tells the user that the last run crashed, and where its report is. */
	public void showCrashDialog(final Object document, final String title, final String key, final FilePath report, final Runnable callback) {
		Debug.LOG.error(title + ": the crash report is in " + report);
		Dialogs.show(title, Localization.get(key, new Object[] { report.toString() }), new String[] { "dialog.ok" }, new Runnable[] { callback });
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

	/** The one browser, made at its first use from the library: the popup browser that the main window's device chain opens, and the one the controllers browse. */
	public unnamed.BrowserActivity getBrowserActivity() {
		if (browserActivity == null) {
			browserActivity = new unnamed.BrowserActivity(getLibraryDirectory());
		}
		return browserActivity;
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

	public File getUserDataDirectory() {
		return DrarovanStudioMain.getUserDataDirectory();
	}

	/** The sample rate of the active audio configuration; 44100 Hz when there is none. */
	public int getSampleRate() {
		return 44100;
	}

	public File getUserContentFolder() {
		return getUserDocumentsDirectory();
	}

	public File getDefaultLibraryLocation() {
		return getLibraryDirectory();
	}

	/** The hidden folder of the library's settings. */
	public File getSettingsFolder() {
		return new File(getLibraryDirectory(), ".settings");
	}

	/** The folder in the user's downloads that downloads go to. */
	public String getDownloadFolderName() {
		return getApplicationName();
	}

	public File getPluginStatesFolder() {
		return new File(getSettingsDirectory(), "plugin-states");
	}

	// The application's services that the documents call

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

	/** The application's state: running, or closing once it quits. */
	public Object getState() {
		return null;
	}

	public UserInterface getUserInterface() {
		return userInterface;
	}

	/** Refreshes the views after a change of state. */
	protected void refreshUi() {
		for (final Object panel : userInterface.getPanels().asList()) {
			((RenderNode) panel).repaint();
		}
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

	/** An uncaught error in a subsystem is logged. */
	protected void reportUncaughtIn(final Throwable error, final String subsystem) {
		Debug.LOG.error("Uncaught error in " + subsystem, error);
	}

	/** Stops the audio engine at once; the application does it by overriding this. */
	public void shutdownNow() {
	}
}
