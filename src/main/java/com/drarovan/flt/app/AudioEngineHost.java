/*
 * Starts and runs the application host that the rest of the program reaches through getInstance.
 * init removes an old macOS support folder, moves Linux settings from the older home-folder layout
 * and builds the activation manager before handing over to the base class.
 * initSingleInstanceApplication then sets up the factory content, core services, preferences,
 * folders, caches and crash recovery, followed by controllers, audio, MIDI, the user interface and
 * the package manager. Its last step is the EULA check, which continues to activation validation
 * either directly or from the dialog's agree callback. The shared services these steps create are
 * kept in fields, so most getters return null until the matching step has run.
 */
package com.drarovan.flt.app;

import com.drarovan.base.io.CouldNotDeleteDirectoryException;
import com.drarovan.base.io.CouldNotDeleteFileException;
import com.drarovan.base.json.parser.NotAStringValueException;
import com.drarovan.base.platform.Platform;
import com.drarovan.flt.prefs.PreferenceSettings;
import com.drarovan.flt.prefs.Preferences;
import com.drarovan.ramona.undo.CouldNotRecoverDocumentException;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.channels.IllegalSelectorException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import unnamed.ActivationCallback;
import unnamed.ActivationException;
import unnamed.ActivationHost;
import unnamed.ActivationManager;
import unnamed.AppState;
import unnamed.ApplicationContext;
import unnamed.ApplicationContextProvider;
import unnamed.ApplicationRegistry;
import unnamed.AudioBackend;
import unnamed.AudioEngine;
import unnamed.AudioRescanTask;
import unnamed.BackupTask;
import unnamed.BlockCache;
import unnamed.BooleanValue;
import unnamed.BrowserRefreshTask;
import unnamed.BuildInfo;
import unnamed.ByteLimit;
import unnamed.Cache;
import unnamed.CacheCleanupTask;
import unnamed.ChecksumCache;
import unnamed.ClipIndexTask;
import unnamed.ClipboardSupport;
import unnamed.CommandQueue;
import unnamed.CommandRecorder;
import unnamed.ContentLocation;
import unnamed.ContentSource;
import unnamed.ControllerScanTask;
import unnamed.CoreServices;
import unnamed.CrashReportTask;
import unnamed.CrashReporter;
import unnamed.Debug;
import unnamed.Digest;
import unnamed.DisplaySettings;
import unnamed.DocumentCache;
import unnamed.DocumentRegistry;
import unnamed.DocumentRegistryHolder;
import unnamed.EulaDialog;
import unnamed.ExtensionScanTask;
import unnamed.ExtractedFileCache;
import unnamed.FileAssociations;
import unnamed.FileIconProvider;
import unnamed.HardwareId;
import unnamed.License;
import unnamed.LicenseCheckTask;
import unnamed.MainWindow;
import unnamed.MidiRescanTask;
import unnamed.MultiSampleIndexTask;
import unnamed.ObjectList;
import unnamed.OperatingSystem;
import unnamed.PackageManagerHost;
import unnamed.PackageTypes;
import unnamed.PluginScanTask;
import unnamed.PresetIndexTask;
import unnamed.PreviewCache;
import unnamed.PreviewUpdateTask;
import unnamed.ProfilingScope;
import unnamed.ProjectSaveTask;
import unnamed.ProtocolRegistry;
import unnamed.RecoverableDocument;
import unnamed.RecoveryInfo;
import unnamed.Rendering;
import unnamed.RepositoryUrl;
import unnamed.ResourceLoader;
import unnamed.SampleIndexTask;
import unnamed.Session;
import unnamed.SimpleTextValue;
import unnamed.TaskGroup;
import unnamed.TemporaryActivationState;
import unnamed.TextValue;
import unnamed.TimedCache;
import unnamed.TrackIndexTask;
import unnamed.UiServices;
import unnamed.UpdateCheckTask;
import unnamed.UpdateChecker;
import unnamed.ValueListener;
import unnamed.Version;
import unnamed.VersionFormatException;
import unnamed.VersionProvider;
import unnamed.WindowManager;

/**
 * Acts as the package-manager host, activation host, version provider and its own application
 * context, since getApplicationContext returns this instance itself.
 */
public class AudioEngineHost extends BaseApplication implements PackageManagerHost, ActivationHost, VersionProvider, ApplicationContextProvider {
    private final Dispatcher dispatcher = new Dispatcher(this, false);
    private CommandQueue commandQueue;
    private DocumentRegistry documentRegistry;
    private Preferences preferences;
    TextValue statusText = new SimpleTextValue("");
    private final ObjectList documentList = new ObjectList();
    private final ObjectList windowList = new ObjectList();
    private final BooleanValue busyFlag = new BooleanValue(false);
    private final ObjectList projectList = new ObjectList();
    private PreferenceSettings settings;
    private AppState appState;
    private ContentLocation contentLocation;
    private Session session;
    ChecksumCache checksumCache;
    private com.drarovan.flt.sample_analysis.SampleAnalyzer sampleAnalyzer;
    private ExtractedFileCache extractedFiles;
    List commandLineArgs;
    private DisplaySettings displaySettings;
    private String startupMessage;
    private final Map cachedItems = new HashMap<>();
    private final ObjectList listenerList = new ObjectList();
    private final DataSource dataSource = new DataSource(this);
    private final ValueListener activationStateListener = new ActivationStateListener(this);
    /**
     * Set here from the settings directory during construction, then set again to the same name in
     * initializeDeviceLibrary just before the activation manager is given it.
     */
    File activationFile = new File(getSettingsDirectory(), ".activation-4-11");
    ActivationManager activationManager;
    private final ActivationCallback activationCallback = new ActivationCallbackHandler(this);
    /**
     * Every background task below is built during construction with this host. At that point the
     * fields filled by the init steps (registry, caches, package manager, audio engine) are still
     * null, so a task's constructor can't yet use them. The numeric arguments are passed to the
     * task constructors unchanged.
     */
    final ProjectSaveTask projectSaveTask = new ProjectSaveTask(this, 20);
    final PreviewUpdateTask previewUpdateTask = new PreviewUpdateTask(this, 20);
    final BrowserRefreshTask browserRefreshTask = new BrowserRefreshTask(this, 20);
    final LicenseCheckTask licenseCheckTask = new LicenseCheckTask(this);
    final UpdateCheckTask updateCheckTask = new UpdateCheckTask(this);
    final MidiRescanTask midiRescanTask = new MidiRescanTask(this, 1);
    final AudioRescanTask audioRescanTask = new AudioRescanTask(this, 1);
    final PluginScanTask pluginScanTask = new PluginScanTask(this, 5);
    final PresetIndexTask presetIndexTask = new PresetIndexTask(this, 5);
    final SampleIndexTask sampleIndexTask = new SampleIndexTask(this, 5);
    final ClipIndexTask clipIndexTask = new ClipIndexTask(this, 5);
    final MultiSampleIndexTask multiSampleIndexTask = new MultiSampleIndexTask(this, 5);
    final TrackIndexTask trackIndexTask = new TrackIndexTask(this, 5);
    final BackupTask backupTask = new BackupTask(this, 1, 30000L);
    final CrashReportTask crashReportTask = new CrashReportTask(this);
    final ControllerScanTask controllerScanTask = new ControllerScanTask(this, 0);
    final ExtensionScanTask extensionScanTask = new ExtensionScanTask(this, 0);
    final CacheCleanupTask cacheCleanupTask = new CacheCleanupTask(this, 10);
    com.drarovan.flt.packaging.manager.PackageManager packageManager;
    /**
     * One timer shared by all instances and created in the static block. java.util.Timer(String)
     * starts a non-daemon thread, so that thread stays alive until the timer is cancelled.
     */
    static final Timer documentTimer;
    private com.drarovan.base.json.parser.JsonObject developerSettings;
    private boolean initialized;
    private List documentsToRecover = new ArrayList<>();
    boolean shutdownRequested;
    private Cache fileCache;
    private Cache blockCache;
    private TimerTask pendingTimerTask;
    private boolean hasDocumentsToRecover;
    private WindowManager windowManager;
    private File recoveryDirectory;
    private File lastOpenDirectory;
    private File lastSaveDirectory;
    private int documentCounter;
    private List pendingFiles = new ArrayList<>();
    private FileIconProvider fileIconProvider;
    private UpdateChecker updateChecker;
    private AudioEngine audioEngine;
    private MainWindow mainWindow;
    private ContentSource coreContentSource;
    private File coreContentDirectory;
    private final Version version;
    private boolean eulaAccepted;
    private boolean developmentMode = isDevelopmentMode();
    /**
     * Rooted at the "commands" folder of the data directory that DrarovanStudioMain reports, and
     * fixed once this object is constructed.
     */
    private final CommandRecorder commandRecorder = new CommandRecorder(new File(DrarovanStudioMain.getDataDirectory(), "commands"));
    private final CommandServerHandler commandServerHandler = new CommandServerHandler(this);

    static {
        documentTimer = new Timer("Default document timer");
    }

    /**
     * Casts whatever ApplicationRegistry holds as current, so it works only after this host has
     * become the registered application; any other registered type throws ClassCastException.
     */
    public static AudioEngineHost getInstance() {
        return (AudioEngineHost) ApplicationRegistry.getCurrent();
    }

    /**
     * args go to the base class and extraArgs are kept as commandLineArgs. The assertion requires
     * DrarovanStudioMain to have set its instance before this host is built.
     */
    protected AudioEngineHost(String[] args, String[] extraArgs) {
        super(args);
        assert Debug.check(DrarovanStudioMain.instance != null);
        // Copied into an ArrayList because Arrays.asList alone returns a fixed-size list, and a
        // copy lets later code add or remove arguments.
        commandLineArgs = new ArrayList<>(Arrays.asList(extraArgs));
        Version parsedVersion;
        try {
            // If the version text can't be parsed, construction fails with an Error. The
            // exceptions are the texts "none" and "unnamed", for which the version is left null
            // and getVersion returns null.
            parsedVersion = Version.parse("2.2.2");
        } catch (VersionFormatException e) {
            if (!"2.2.2".equals("none") && !"2.2.2".equals("unnamed")) {
                throw new Error("Cannot parse version name 2.2.2", e);
            }
            parsedVersion = null;
        }
        version = parsedVersion;
    }

    @Override
    public Version getVersion() {
        return version;
    }

    /**
     * Creates the activation manager from the version and build text, the services URL, a fresh
     * session id, the activation file and this machine's hardware id, then attaches the two status
     * listeners. An ActivationException becomes an Error, so startup can't go on without a
     * manager. init calls this before super.init.
     */
    private void initializeDeviceLibrary() {
        ProfilingScope scope = new ProfilingScope("FloatMainApplication.initializeDeviceLibrary()");
        // Produces the version text followed by the build id in parentheses, and the activation
        // manager receives that combined text.
        String versionText = String.format("%s (%s)", "2.2.2", "ded92ff989c88b0f8c51450482730041c3922583");
        activationFile = new File(getSettingsDirectory(), ".activation-4-11");
        try {
            activationManager = new ActivationManager(versionText, getServicesUrl(), getSessionId(), 11, activationFile, createHardwareId(), activationCallback);
        } catch (ActivationException e) {
            throw new Error(e);
        }
        // The listeners are attached only after the manager exists. activationStateListener is
        // assumed to forward temporary-state changes to onTemporaryActivationStateChanged.
        activationManager.temporaryActivationState().addListener(activationStateListener);
        activationManager.activationStatus().addListener(new ActivationStatusListener(this));
        scope.end();
    }

    /**
     * Needs the UI thread and two distinct non-null states. Only STOPPED shows a user message. The
     * paused flag is recomputed on every change, so moving from PAUSED to any other state sets it
     * back to false.
     */
    void onTemporaryActivationStateChanged(TemporaryActivationState state, TemporaryActivationState previousState) {
        assert Debug.check(state != null);
        assert Debug.check(previousState != null);
        assert Debug.check(state != previousState);
        assert Debug.check(isUiThread());
        switch (state) {
            case STOPPED:
                BaseApplication.notifications().showMessage(null, "activation.temporary_activation.stopped", new Object[]{"Acme Sequencer"});
                break;
            default:
                break;
        }
        getActivationPausedValue().setBoolValue(state == TemporaryActivationState.PAUSED);
    }

    /**
     * activationManager is assigned only in initializeDeviceLibrary, so this call needs that
     * method to have run first.
     */
    public License getLicense() {
        return activationManager.getLicense();
    }

    @Override
    public ApplicationContext getApplicationContext() {
        return this;
    }

    protected String getServicesUrl() {
        return "https://services.acme.example/v2/";
    }

    /**
     * Each call returns a new random UUID, so every activation manager built here gets its own id.
     * Subclasses can override this to supply a fixed id.
     */
    protected String getSessionId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Builds the hardware id from the machine UUID's text as UTF-8 bytes. A missing UUID or
     * missing UTF-8 support logs an error and ends the process with status 1. System.exit does not
     * return, so the null UUID is never dereferenced and the trailing return null never runs.
     */
    private HardwareId createHardwareId() {
        try {
            UUID uuid = Platform.getMachineUuid();
            if (uuid == null) {
                Debug.LOG.error("A serious error occurred starting the application - please contact Acme about the problem");
                System.exit(1);
            }
            return new HardwareId(uuid.toString().getBytes("UTF8"));
        } catch (UnsupportedEncodingException e) {
            Debug.LOG.error("Java system needs to support UTF-8 encoding");
            System.exit(1);
            return null;
        }
    }

    /**
     * Runs the startup steps in dependency order. Core content comes first because the assertion
     * further down checks coreContentSource. The checksum cache comes before the extracted-file
     * cache, which takes it as an argument. The crash-recovery scan runs before the choice between
     * the default document and recovery. The EULA check comes last because it leads to activation
     * validation.
     */
    @Override
    protected void initSingleInstanceApplication() {
        ProfilingScope scope = new ProfilingScope("FloatMainApplication.initSingleInstanceApplication()");
        initCoreContentFileSystem();
        CoreServices.install(this);
        UiServices.install(this);
        com.drarovan.flt.packaging.manager.PackagingServices.install(this);
        BuildInfo.setVersionString("2.2.2 - ded92ff989c88b0f8c51450482730041c3922583");
        com.drarovan.base.extension.generator.TemplateGenerator.setTemplateDirectory(getResourceFile("DriverTemplates"));
        Rendering.initialize();
        initializeLogging();
        initializePreferences();
        fileIconProvider = new FileIconProvider(getGraphics(), ResourceLoader.load("browser/unknown_file.svg"), "browser/", ".svg");
        fileIconProvider.loadIcons();
        FileAssociations.initialize();
        // The results of mkdirs are ignored, so a folder that can't be created only shows up
        // later, when something inside it is used.
        getSettingsDirectory().mkdirs();
        getUserDocumentsDirectory().mkdirs();
        getLibraryDirectory().mkdirs();
        getProjectsDirectory().mkdirs();
        getTemplatesDirectory().mkdirs();
        getLogDirectory().mkdirs();
        getCrashReportDirectory().mkdirs();
        assert Debug.check(com.drarovan.flt.packaging.core.ContentSources.isValid(coreContentSource));
        ProtocolRegistry.register(com.drarovan.ramona.protocol.ProtocolTypes.createDefault());
        // One cache folder is shared by the document cache, the checksum database and the
        // extracted-files folder.
        File cacheDirectory = getCacheDirectory();
        PreviewCache.initialize(getIndexDirectory(), this);
        // The registry is published through DocumentRegistryHolder before DocumentCache.initialize
        // receives it, so both refer to the same instance.
        documentRegistry = new DocumentRegistry();
        DocumentRegistryHolder.set(documentRegistry);
        ClipboardSupport.initialize();
        DocumentCache.initialize(cacheDirectory, documentRegistry);
        CrashReporter.install(this);
        openChecksumCache(cacheDirectory);
        // Both caches get a ByteLimit of 1048576, which is 1024 × 1024. They are created before
        // the repeating flush task is scheduled, because flushCaches dereferences both of them.
        fileCache = new TimedCache(5000L, 3000L, new ByteLimit(1048576));
        blockCache = new BlockCache(5000L, 4096, 5000L, 5000L, new ByteLimit(1048576));
        scheduleRepeating(new CacheFlushTask(this), 5000L, 5000L);
        extractedFiles = new ExtractedFileCache(new File(cacheDirectory, "extracted-files"), checksumCache);
        initializeIndexing();
        determineDocumentsToRecoverAfterCrash();
        // The default document opens only when the scan found nothing: the flag is false and the
        // list is null or empty. Otherwise each queued document's directory is collected, and that
        // one list is passed as both arguments to recoverDocuments.
        if (!hasDocumentsToRecover && (documentsToRecover == null || documentsToRecover.isEmpty())) {
            openDefaultDocument();
        } else {
            List recoveryDirectories = new ArrayList();
            for (RecoverableDocument document : (List<RecoverableDocument>) documentsToRecover) {
                recoveryDirectories.add(document.getDirectory());
            }
            recoverDocuments(recoveryDirectories, recoveryDirectories);
        }
        initializeControllers();
        initializeAudio();
        initializeMidi();
        initializeUserInterface();
        initializePackageManager();
        showEulaIfNeeded();
        scope.end();
    }

    /**
     * Always true here. A subclass can override it to return false, which skips the dialog so
     * startup goes straight to activation validation.
     */
    protected boolean requiresEulaAgreement() {
        return true;
    }

    /**
     * Only on Windows with agreement required is the file named by the eulaPath property checked;
     * a missing property stops startup with an Error. When no marker matches the current file's
     * digest, the dialog shows the text with each tab replaced by four spaces. The method then
     * returns, so startup continues only from the agree callback, while declining calls quit. Any
     * read failure becomes an Error.
     */
    private void showEulaIfNeeded() {
        if (OperatingSystem.isWindows() && requiresEulaAgreement()) {
            String eulaPath = System.getProperty("eulaPath");
            if (eulaPath == null) {
                throw new Error("eulaPath property not set");
            }
            File eulaFile = new File(eulaPath);
            try {
                String digest = Digest.hash(com.drarovan.base.io.FileBytes.read(eulaFile));
                // The marker name carries the digest, so a changed EULA has to be agreed to again
                File agreementMarker = new File(getSettingsDirectory(), ".eula-agreed-" + digest);
                if (!agreementMarker.isFile()) {
                    EulaDialog.show(com.drarovan.base.io.FileUtil.readText(eulaFile).replace("\t", "    "), () -> onEulaAgreed(agreementMarker), this::quit);
                    return;
                }
            } catch (IOException e) {
                throw new Error("Unable to read EULA contents", e);
            }
        }
        continueStartup();
    }

    /**
     * A failure to create the marker is only logged and startup still continues. Without the
     * marker the dialog appears again on the next launch.
     */
    private void onEulaAgreed(File agreementMarker) {
        try {
            agreementMarker.getParentFile().mkdirs();
            agreementMarker.createNewFile();
        } catch (IOException e) {
            Debug.LOG.exception(e);
        }
        continueStartup();
    }

    /**
     * The point where both EULA paths rejoin: the direct path in showEulaIfNeeded and the agree
     * callback in onEulaAgreed.
     */
    private void continueStartup() {
        validateActivation();
    }

    /**
     * The factoryLibrary property is required, and without it startup stops with an unchecked
     * exception. For "/opt/content;more", separatorIndex is 12, so the directory is
     * "/opt/content". With no ';', or with ';' at index 0, the whole text is used. The resulting
     * absolute path must be an existing directory, otherwise IllegalStateException is thrown.
     */
    private void initCoreContentFileSystem() {
        ProfilingScope scope = new ProfilingScope("FloatMainApplication.initCoreContentFileSystem()");
        String factoryLibrary = System.getProperty("factoryLibrary");
        if (factoryLibrary == null) {
            throw new IllegalSelectorException();
        }
        // The content source is built from the full property text, including anything after the
        // ';', while only the part before the ';' names the directory.
        coreContentSource = createContentSource(factoryLibrary);
        // 59 is ';': the directory is the part before it
        int separatorIndex = factoryLibrary.indexOf(59);
        if (separatorIndex > 0) {
            coreContentDirectory = new File(factoryLibrary.substring(0, separatorIndex)).getAbsoluteFile();
        } else {
            coreContentDirectory = new File(factoryLibrary).getAbsoluteFile();
        }
        if (!coreContentDirectory.isDirectory()) {
            throw new IllegalStateException("Core content location does not exist: " + coreContentDirectory.getAbsolutePath());
        }
        scope.end();
    }

    /**
     * The old-folder cleanup and the Linux migration run first, so the settings folder is in its
     * final place before the activation file path is taken from it. The activation manager is
     * ready before the base init runs.
     */
    @Override
    protected void init() {
        ProfilingScope scope = new ProfilingScope("FloatMainApplication.init()");
        deleteOldApplicationsDirectory();
        if (OperatingSystem.isLinux()) {
            migrateOldSettings();
        }
        initializeDeviceLibrary();
        super.init();
        scope.end();
    }

    /**
     * Runs only on macOS when the bundleDir property is set. It removes the "Applications" folder
     * under the path given by the ApplicationSupportDirectory property, and a failed delete is
     * logged without stopping startup.
     */
    private void deleteOldApplicationsDirectory() {
        if (OperatingSystem.isMac() && System.getProperty("bundleDir") != null) {
            String supportPath = System.getProperty("ApplicationSupportDirectory");
            if (supportPath != null) {
                File supportDirectory = new File(supportPath);
                File applicationsDirectory = new File(supportDirectory, "Applications");
                if (applicationsDirectory.exists()) {
                    try {
                        com.drarovan.base.io.FileUtil.deleteRecursively(applicationsDirectory);
                    } catch (CouldNotDeleteDirectoryException e) {
                        Debug.LOG.exception(e);
                    } catch (CouldNotDeleteFileException e) {
                        Debug.LOG.exception(e);
                    }
                }
            }
        }
    }

    public TaskGroup createTaskGroup(int size) {
        return new TaskGroup(size);
    }

    /**
     * Moves data only when the new location is missing and the old one is a directory. For the
     * application name "My App", the old settings folder is "~/.MyApp" and the old documents
     * folder is "~/My App". Move failures are logged and the new folders are then created empty by
     * later startup code.
     */
    private void migrateOldSettings() {
        assert Debug.check(OperatingSystem.isLinux());
        File settingsDirectory = getSettingsDirectory();
        if (!settingsDirectory.isDirectory()) {
            File oldSettingsDirectory = new File(System.getProperty("user.home"), "." + getApplicationName().replaceAll(" ", ""));
            if (oldSettingsDirectory.isDirectory()) {
                try {
                    com.drarovan.base.io.FileUtil.move(oldSettingsDirectory, settingsDirectory);
                } catch (Exception e) {
                    Debug.LOG.exception("Could not move old setting dir " + oldSettingsDirectory + " to " + settingsDirectory, e);
                }
            }
        }
        File documentsDirectory = getUserDocumentsDirectory();
        // Unlike the settings check above, this uses exists, so a plain file at the documents path
        // also blocks the move.
        if (!documentsDirectory.exists()) {
            File oldDocumentsDirectory = new File(System.getProperty("user.home"), getApplicationName());
            if (oldDocumentsDirectory.isDirectory()) {
                try {
                    com.drarovan.base.io.FileUtil.move(oldDocumentsDirectory, documentsDirectory);
                } catch (Exception e) {
                    Debug.LOG.exception("Could not move old setting dir " + oldDocumentsDirectory + " to " + documentsDirectory, e);
                }
            }
        }
    }

    /**
     * Needs initSingleInstanceApplication to have created both caches first.
     */
    final void flushCaches() {
        fileCache.flush();
        blockCache.flush();
    }

    /**
     * Opens the checksum database inside the cache folder, creating the folder if needed. If the
     * open fails, the database file is deleted and the open is tried once more. A second failure
     * throws IllegalStateException carrying the first exception as its cause.
     */
    private void openChecksumCache(File cacheDirectory) {
        ProfilingScope scope = new ProfilingScope("FloatMainAPplication.openChecksumCache()");
        File checksumFile = new File(cacheDirectory, "checksums.db");
        cacheDirectory.mkdirs();
        try {
            if (false) {
                throw (IOException) null;
            }
            checksumCache = new FileChecksumCache(checksumFile);
        } catch (IOException e) {
            Debug.LOG.error("Error opening checksum cache - recreating");
            Debug.LOG.exception(e);
            checksumFile.delete();
            try {
                if (false) {
                    throw (IOException) null;
                }
                checksumCache = new FileChecksumCache(checksumFile);
            } catch (IOException e1) {
                throw new IllegalStateException("Could not initialize the checksum cache", e);
            }
        }
        scope.end();
    }

    /**
     * Checks each subfolder of the recovery directory. If checkRecoverable rejects it for this
     * build id, or its recovery info is complete and it has no crash marker, the folder is deleted
     * and delete failures are ignored. If the info can't be read, is incomplete or has a crash
     * marker, the folder is queued as a document to recover. A missing recovery directory makes
     * listFiles return null, so nothing is queued.
     */
    private void determineDocumentsToRecoverAfterCrash() {
        ProfilingScope scope = new ProfilingScope("FloatMainApplication.determineDocumentsToRecoverAfterCrash()");
        File[] files = getRecoveryDirectory().listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    int recovered = 0;
                    try {
                        if (false) {
                            throw (CouldNotRecoverDocumentException) null;
                        }
                        com.drarovan.ramona.undo.CrashRecovery.checkRecoverable(file, "ded92ff989c88b0f8c51450482730041c3922583");
                        RecoveryInfo recoveryInfo = null;
                        try {
                            recoveryInfo = RecoveryInfo.load(file);
                        } catch (IOException e) {
                            Debug.LOG.exception(e);
                        }
                        File crashMarker = com.drarovan.ramona.undo.CrashRecovery.getCrashMarkerFile(file);
                        if (recoveryInfo == null || !recoveryInfo.isComplete() || crashMarker.isFile()) {
                            RecoverableDocument document = RecoverableDocument.fromDirectory(file);
                            documentsToRecover.add(document);
                            hasDocumentsToRecover = true;
                            recovered = 1;
                        }
                    } catch (CouldNotRecoverDocumentException e) {}
                    // recovered stays 0 when checkRecoverable throws or when the folder needs no
                    // recovery, and both cases lead to deletion.
                    if (recovered == 0) {
                        try {
                            com.drarovan.base.io.FileUtil.deleteDirectory(file);
                        } catch (CouldNotDeleteDirectoryException e) {}
                    }
                }
            }
        }
        // Must run after the scan above, because which file folders it keeps depends on
        // documentsToRecover.
        deleteUnusedRecoveryFiles();
        scope.end();
    }

    /**
     * Keeps a subfolder of the recovery-files directory only if some queued document's files path
     * equals it. An empty path matches nothing. File.equals compares the path text rather than the
     * resolved location, so a relative path and an absolute path to the same folder don't match
     * and that folder is deleted.
     */
    private void deleteUnusedRecoveryFiles() {
        File[] files = getRecoveryFilesDirectory().listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    int unused = 1;
                    for (RecoverableDocument document : (List<RecoverableDocument>) documentsToRecover) {
                        String path = document.getFilesPath();
                        if (!path.isEmpty() && new File(path).equals(file)) {
                            unused = 0;
                            break;
                        }
                    }
                    if (unused != 0) {
                        try {
                            com.drarovan.base.io.FileUtil.deleteDirectory(file);
                        } catch (CouldNotDeleteDirectoryException e) {
                            Debug.LOG.exception(e);
                        }
                    }
                }
            }
        }
    }

    @Override
    public com.drarovan.flt.packaging.manager.PackageManager getPackageManager() {
        return packageManager;
    }

    /**
     * Must be called on the UI thread. The audio backend is shut down before exit so that it stops
     * before the application ends.
     */
    @Override
    public void quitApplication() {
        assert Debug.check(isUiThread());
        AudioBackend.shutdown();
        exit(true);
    }

    /**
     * Runs once, as the assertion requires. Package types are registered and obsolete content is
     * removed before the manager reads the packages folder, and the cache folder is prepared
     * before create. The online repository is always added and enabled. A local packs repository
     * follows only when that folder exists. The install listener is attached last.
     */
    private void initializePackageManager() {
        assert Debug.check(packageManager == null);
        ProfilingScope scope = new ProfilingScope("FloatMainApplication.initializePackageManager()");
        PackageTypes.register();
        File packagesDirectory = getPackagesDirectory();
        deleteObsoleteContent(packagesDirectory);
        File packageCacheDirectory = getPackageCacheDirectory();
        com.drarovan.flt.packaging.manager.PackageManager.prepare(packageCacheDirectory);
        packageManager = com.drarovan.flt.packaging.manager.PackageManager.create(new InstalledPackagesStore(packagesDirectory), packageCacheDirectory, this);
        com.drarovan.flt.packaging.manager.PackageRepository onlineRepository = createOnlineRepository();
        packageManager.addRepository(onlineRepository);
        packageManager.enableRepository(onlineRepository);
        File localPacksDirectory = findLocalPacksDirectory();
        if (localPacksDirectory != null && localPacksDirectory.isDirectory()) {
            com.drarovan.flt.packaging.manager.LocalPackageSource localSource = new com.drarovan.flt.packaging.manager.LocalPackageSource(localPacksDirectory);
            com.drarovan.flt.packaging.manager.PackageRepository localRepository = com.drarovan.flt.packaging.manager.PackageRepository.create(localPacksDirectory.getPath(), localSource);
            packageManager.addRepository(localRepository);
            packageManager.enableRepository(localRepository);
        }
        packageManager.getInstallEvents().addListener(new PackageInstallListener(this));
        scope.end();
    }

    /**
     * Prefers the packs folder under the application-support folder when it exists. Otherwise it
     * returns the documents location as given, which may be null or missing, so the caller checks
     * isDirectory.
     */
    private static File findLocalPacksDirectory() {
        File supportDirectory = Platform.getApplicationSupportDirectory("Acme Sequencer");
        if (supportDirectory != null) {
            File packsDirectory = new File(supportDirectory, "Acme Packs");
            if (packsDirectory.isDirectory()) {
                return packsDirectory;
            }
        }
        return Platform.getDocumentsDirectory("Acme Packs");
    }

    private com.drarovan.flt.packaging.manager.PackageRepository createOnlineRepository() {
        return com.drarovan.flt.packaging.manager.PackageRepository.create("Acme Online", createOnlineSource());
    }

    private com.drarovan.flt.packaging.manager.PackageSource createOnlineSource() {
        ContentSource repositoryLocation = getRepositoryLocation();
        return new com.drarovan.flt.packaging.manager.RemotePackageSource(repositoryLocation.getUrl());
    }

    /**
     * Starts from the built-in location. A non-empty "package_repository" value in the developer
     * settings replaces it, while an empty or non-string value leaves the default in place (a
     * non-string value is also logged). A location that RepositoryUrl can't parse throws
     * IllegalStateException. The returned source points at the "1.0" child of that location.
     */
    private ContentSource getRepositoryLocation() {
        String location = "https://packs.acme.example/repository";
        if (developerSettings != null) {
            try {
                String overriddenLocation = developerSettings.getString("package_repository", "https://packs.acme.example/repository");
                if (overriddenLocation != null && !overriddenLocation.isEmpty()) {
                    location = overriddenLocation;
                    System.out.println("Using overridden package repository location: \"" + location + "\"");
                }
            } catch (NotAStringValueException e) {
                Debug.LOG.exception(e);
            }
        }
        RepositoryUrl repositoryUrl = RepositoryUrl.parse(location);
        if (repositoryUrl == null) {
            throw new IllegalStateException("Invalid repository location " + location);
        }
        return repositoryUrl.child("1.0").toContentSource();
    }

    // Removes content left behind by beta builds and by older package layouts
    private void deleteObsoleteContent(File packagesDirectory) {
        // Only the parent of the packages folder is scanned. Its subfolders whose lower-cased name
        // contains "beta" are removed, for example "Packages-Beta", unless the subfolder is the
        // packages folder itself. The fixed-name folders and the marker file are deleted whether
        // or not they exist, and every failure is ignored.
        File parentDirectory = packagesDirectory.getParentFile();
        if (parentDirectory.isDirectory()) {
            File[] files = parentDirectory.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isDirectory() && !file.equals(packagesDirectory) && file.getName().toLowerCase().contains("beta")) {
                        try {
                            com.drarovan.base.io.FileUtil.deleteDirectory(file);
                        } catch (CouldNotDeleteDirectoryException e) {}
                    }
                }
            }
            try {
                com.drarovan.base.io.FileUtil.deleteDirectory(new File(parentDirectory, "samples"));
            } catch (CouldNotDeleteDirectoryException e) {}
            try {
                com.drarovan.base.io.FileUtil.deleteDirectory(new File(parentDirectory, "clips"));
            } catch (CouldNotDeleteDirectoryException e) {}
            try {
                com.drarovan.base.io.FileUtil.deleteDirectory(new File(parentDirectory, "presets"));
            } catch (CouldNotDeleteDirectoryException e) {}
            try {
                com.drarovan.base.io.FileUtil.deleteDirectory(new File(parentDirectory, "multi-samples"));
            } catch (CouldNotDeleteDirectoryException e) {}
            try {
                com.drarovan.base.io.FileUtil.deleteFile(new File(parentDirectory, ".installed-packages"));
            } catch (CouldNotDeleteFileException e) {}
        }
        // These two folders sit under the settings folder rather than the packages parent, so they
        // are checked and removed separately.
        File installedContentDirectory = new File(getSettingsDirectory(), "installed-content");
        if (installedContentDirectory.isDirectory()) {
            try {
                com.drarovan.base.io.FileUtil.deleteDirectory(installedContentDirectory);
            } catch (CouldNotDeleteDirectoryException e) {}
        }
        File installedContentKeysDirectory = new File(getSettingsDirectory(), "installed-content-keys");
        if (installedContentKeysDirectory.isDirectory()) {
            try {
                com.drarovan.base.io.FileUtil.deleteDirectory(installedContentKeysDirectory);
            } catch (CouldNotDeleteDirectoryException e) {}
        }
    }

    /**
     * Null until initCoreContentFileSystem has run.
     */
    public File getFactoryContentDirectory() {
        return coreContentDirectory;
    }

    @Override
    public File getInstalledPackagesDirectory() {
        // Builds a new File on each call, pointing at "installed-packages" then "1.0" under the
        // settings folder, joined with the platform separator.
        return new File(getSettingsDirectory(), "installed-packages" + File.separator + "1.0");
    }

    /** What the plug-in scan read, by file (a PluginInfo, or the IOException): the popup browser lists its plug-ins. */
    public Map getPluginScanResults() {
        return pluginScanTask.getResults();
    }

    /** What the preset and sample indexing read, by file (DeviceFileInfo, MidiFileInfo, FileInfo or the IOException): the popup browser lists it. */
    public Map getLibraryIndexResults() {
        // The copy is a TreeMap, so the results are sorted by the keys' natural order and the keys
        // must be mutually comparable. If both tasks report the same key, the sample index's entry
        // overwrites the preset one.
        final Map results = new java.util.TreeMap(presetIndexTask.getResults());
        results.putAll(sampleIndexTask.getResults());
        return results;
    }

    /**
     * Starts the indexing tasks: the plug-in scan over the plug-in folders (~/.vst and ~/.vst3), the
     * presets and samples over the library and the factory content.
     */
    void startIndexing() {
        // The plug-in folders are resolved from the user.home property at call time, and the list
        // is fixed-size.
        final File home = new File(System.getProperty("user.home"));
        pluginScanTask.start(java.util.Arrays.asList(new File(home, ".vst"), new File(home, ".vst3")));
        // coreContentDirectory is null until initCoreContentFileSystem has run, so calling this
        // earlier hands a null entry to both tasks. The same list is passed to both tasks.
        final List library = java.util.Arrays.asList(getLibraryDirectory(), coreContentDirectory);
        presetIndexTask.start(library);
        sampleIndexTask.start(library);
    }
}
