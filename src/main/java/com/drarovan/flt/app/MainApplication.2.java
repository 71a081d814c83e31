package com.drarovan.flt.app;

import com.drarovan.base.io.CouldNotCopyDirectoryException;
import com.drarovan.base.io.CouldNotCopyFileException;
import com.drarovan.base.io.CouldNotDeleteDirectoryException;
import com.drarovan.base.io.FileUtil;
import com.drarovan.base.json.parser.JsonObject;
import com.drarovan.base.json.parser.JsonParser;
import com.drarovan.base.json.scanner.JSONException;
import com.drarovan.base.platform.Platform;
import com.drarovan.base.platform.WindowsRegistry;
import com.drarovan.base.serial.SerializationException;
import com.drarovan.extension.ExtensionDefinition;
import com.drarovan.flt.document.file.DocumentFactory;
import com.drarovan.flt.document.file.FileLocation;
import com.drarovan.flt.packaging.manager.PackageManager;
import com.drarovan.flt.prefs.ApplicationPreferences;
import com.drarovan.flt.prefs.EnginePreferences;
import com.drarovan.flt.prefs.LibraryPreferences;
import com.drarovan.flt.prefs.PreferencesSerializer;
import com.drarovan.flt.prefs.SampleAnalysisPreferences;
import com.drarovan.flt.prefs.StartupAction;
import com.drarovan.flt.sample_analysis.SampleAnalysis;
import com.drarovan.flt.sample_analysis.SampleAnalysisManager;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import unnamed.ActivationManager;
import unnamed.ApplicationServices;
import unnamed.ApplicationWindow;
import unnamed.ArrangerMixerProfile;
import unnamed.AudioSettings;
import unnamed.BackgroundJob;
import unnamed.BackgroundTaskRunner;
import unnamed.BuiltInExtensions;
import unnamed.ChecksumCache;
import unnamed.CommandQueue;
import unnamed.CompactProfile;
import unnamed.ContentLocations;
import unnamed.ControllerScriptManager;
import unnamed.Debug;
import unnamed.DeviceFactory;
import unnamed.DirectoryHandle;
import unnamed.DocumentHandle;
import unnamed.DocumentRegistry;
import unnamed.EditorContext;
import unnamed.ExtensionManager;
import unnamed.FilePath;
import unnamed.GlErrorChecks;
import unnamed.KeyBindings;
import unnamed.LibraryPreferencesListener;
import unnamed.ListValue;
import unnamed.Locales;
import unnamed.MasterDetailProfile;
import unnamed.Metronome;
import unnamed.MultiDisplayProfile;
import unnamed.MultisampleFormat;
import unnamed.MultisamplePreset;
import unnamed.MultisamplePresetData;
import unnamed.ObservableListValue;
import unnamed.OpenGlSettings;
import unnamed.OperatingSystem;
import unnamed.PlaybackMode;
import unnamed.PresetDatabase;
import unnamed.Profile;
import unnamed.ProfileProvider;
import unnamed.Recorder;
import unnamed.RenderNode;
import unnamed.SampleGroup;
import unnamed.SampleInfo;
import unnamed.SampleList;
import unnamed.SampleReference;
import unnamed.SampleSource;
import unnamed.SampleZone;
import unnamed.ScreenConfiguration;
import unnamed.SelectionHandler;
import unnamed.StandardProfile;
import unnamed.StartupCheckTask;
import unnamed.StartupDialogTask;
import unnamed.StartupHook;
import unnamed.StartupMessages;
import unnamed.StartupNotices;
import unnamed.StartupReminders;
import unnamed.StudioProfile;
import unnamed.TabletProfile;
import unnamed.TaskExecutor;
import unnamed.TextureUploadApproach;
import unnamed.TimingTask;
import unnamed.View;
import unnamed.WideProfile;

public class MainApplication extends BaseApplication implements ApplicationServices, ContentLocations, ProfileProvider, SampleSource {
    private final Dispatcher dispatcher = new Dispatcher(this, false);

    private CommandQueue commandQueue2;

    private DocumentRegistry documentRegistry;
    private EnginePreferences enginePreferences;

    private final ObservableListValue activeDocuments = new ObservableListValue();
    private final ObservableListValue documentOrder = new ObservableListValue();
    private final ObservableListValue clipListeners = new ObservableListValue();

    private ApplicationPreferences preferences;
    private SelectionHandler selectionHandler;
    private EditorContext appEventBus;
    private AudioSettings audioSettings;

    private ChecksumCache checksumCache;

    private SampleAnalysisManager sampleAnalysis;
    private DeviceFactory deviceFactory;

    private String platformName;

    private final DataSourceThread dataSource = new DataSourceThread(this);
    ActivationManager activationManager;
    private final Metronome metronome = new Metronome(this);
    private final Recorder recorder = new Recorder(this, 0);
    private PackageManager packageManager;
    private JsonObject configReader;
    private TaskExecutor primaryExecutor;
    private TaskExecutor secondaryExecutor;
    private BackgroundTaskRunner backgroundTasks;
    private File documentsDir;
    private File recoveryDir;
    private File libraryDir;
    private List pendingChecks = new ArrayList<>();
    private PresetDatabase presetDatabase;
    private ExtensionManager audioEngine;
    private ControllerScriptManager coreContent;
    private DirectoryHandle clipExtractor;
    private File cacheDirectory;
    private boolean eulaAccepted;
    private boolean developmentMode = isDevelopmentMode();

    protected void startup() {
        assert Debug.check(this.isEventThread());
        this.captureWindowState();
        this.preferences.resolveProfile();
        Profile clip = this.preferences.getProfile();
        assert Debug.check(clip != null);
        if (this.developmentMode) {
            this.selectionHandler = SelectionHandler.create(clip);
            if (this.activeDocuments.isEmpty()) {
                StartupAction currentProject = this.getHostSettings().getGeneralPreferences().getStartupAction();
                if (currentProject == StartupAction.MOST_RECENT_PROJECT && this.getHostSettings().getRecentProjectCount() > 0) {
                    this.openProject(this.getHostSettings().getRecentProject(0).getLocation().getFile().getAbsolutePath(), true);
                } else {
                    EnumSet kind = EnumSet.of(NewDocumentOption.SELECT, NewDocumentOption.ACTIVATE_ENGINE);
                    if (currentProject == StartupAction.DASHBOARD) {
                        kind.add(NewDocumentOption.SHOW_DASHBOARD);
                    }
                    this.createNewDocument(kind);
                }
            }

            EditorContext doc = this.activeDocuments.isEmpty() ? null : (EditorContext) this.activeDocuments.get(0);
            this.selectionHandler.setDocument((DocumentHandle) doc);
            this.selectionHandler.start();
            this.setEditorContext(this.selectionHandler.getEditorContext());
        }

        this.preferences.addProfileListener(new ProfileChangeListener(this));
        this.packageManager.setUpdateCallback((Runnable) null);
        this.runStartup();
        if (this.usesBackgroundTasks()) {
            this.backgroundTasks.start();
        }

        new StartupCheckTask().execute();
        StartupNotices.show();
        StartupReminders.show();
        StartupMessages.show();
        if (this.isStartupEnabled()) {
            new StartupDialogTask(this.getCurrentDocument(), false).execute();
        }
    }

    protected boolean usesBackgroundTasks() {
        return true;
    }

    @Override
    public void profileChanged() {
        if (this.selectionHandler != null) {
            EditorContext doc = this.selectionHandler.getEditorContext();
            this.selectionHandler.dispose();
            this.selectionHandler = SelectionHandler.create(this.getHostSettings().getProfile());
            this.selectionHandler.setDocument((DocumentHandle) doc);
            this.selectionHandler.start();
        }
    }

    public void ensureSelectionHandler() {
        if (this.selectionHandler == null) {
            this.selectionHandler = SelectionHandler.create(this.getHostSettings().getProfile());
            this.selectionHandler.start();
        }
    }

    public void releaseSelectionHandler() {
        if (this.selectionHandler != null) {
            this.selectionHandler.dispose();
            this.selectionHandler = null;
        }
    }

    private void clearCache() {
    }

    @Override
    public void setEditorContext(EditorContext bus) {
        this.appEventBus = bus;
        if (this.audioSettings != null) {
            this.audioSettings.setEditorContext(bus);
        }
    }

    // Collects a JVM crash log or a crash report left behind by the previous run and offers to send it.
    protected void checkCrashLogs() {
        FilePath crashReportFile = null;
        FilePath lastRunInfoFile = this.lastRunInfoFile();
        FilePath jvmCrashFile = this.jvmCrashFile();
        if (jvmCrashFile.exists()) {
            try {
                FilePath tmp = FilePath.createTempDirectory();
                jvmCrashFile.moveTo(tmp.resolve(jvmCrashFile.getName()));
                boolean includeInCrashReport = false;
                if (lastRunInfoFile.exists()) {
                    FilePath buildInfoFile = this.buildInfoFile(tmp);

                    try {
                        lastRunInfoFile.copyTo(buildInfoFile);
                        includeInCrashReport = true;
                    } catch (IOException e) {
                        ;
                    }
                }

                if (!includeInCrashReport) {
                    this.writeCrashInfo(tmp, "JVM", null);
                }

                this.addLogFiles(tmp);
                crashReportFile = tmp;
            } catch (IOException e) {
                ;
            }
        } else {
            crashReportFile = this.crashReportFile();
            if (!this.stackTraceFile(crashReportFile).exists()) {
                crashReportFile = null;
            }
        }

        try {
            this.writeLastRunInfo(lastRunInfoFile, "JVM", null);
        } catch (IOException e) {
            ;
        }

        if (crashReportFile != null) {
            this.showCrashDialog(this.getCurrentDocument(), this.getApplicationName() + " Crashed", "crash_dialog.message", crashReportFile, null);
        }
    }

    private void initBackgroundTasks() {
        String factoryContentDir = this.getFactoryContentDirectory().getAbsolutePath();
        String packDir = this.getPackDirectory().getPath();
        String defaultLibraryDir = this.getDefaultLibraryLocation().getAbsolutePath();
        this.backgroundTasks = BackgroundTaskRunner.create(this.getCacheDirectory(), this.getClipExtractor(), factoryContentDir, defaultLibraryDir, packDir, new File(this.getAppDataDirectory(), "library"));
        this.preferences.getLibraryPreferences().addListener((LibraryPreferencesListener) this.backgroundTasks);
        this.onBackgroundTasksCreated();
    }

    @Override
    public File getIndexDirectory() {
        return new File(this.getAppDataDirectory(), "index");
    }

    @Override
    public File getProjectsDirectory() {
        return new File(this.getUserContentFolder(), "Projects");
    }

    public File getUserTemplatesDirectory() {
        return new File(this.getUserLibraryDirectory(), "Templates");
    }

    @Override
    public File getFactoryTemplatesDirectory() {
        return new File(this.getFactoryContentDirectory(), "Templates");
    }

    @Override
    public boolean isRemovableLocation(File dir) {
        return !dir.equals(this.getProjectsDirectory()) && !dir.equals(this.getDefaultLibraryLocation()) && !dir.equals(FileUtil.getHomeDirectory()) && !dir.equals(Platform.getDesktopDirectory());
    }

    @Override
    public File getUserLibraryDirectory() {
        return new File(this.getUserContentFolder(), "Library");
    }

    @Override
    public File getControllerScriptsDirectory() {
        return new File(this.getUserContentFolder(), "Controller Scripts");
    }

    public File getExtensionsDirectory() {
        return new File(this.getUserContentFolder(), "Extensions");
    }

    public File getConfigFile() {
        return new File(this.getAppDataDirectory(), "config.json");
    }

    @Override
    public String getOperatingSystemName() {
        return Platform.getOperatingSystemName();
    }

    @Override
    public String getPlatformName() {
        assert Debug.check(this.platformName != null);
        assert Debug.check(!this.platformName.isEmpty());
        return this.platformName;
    }

    @Override
    public DocumentFactory getDocumentFactory() {
        return this.deviceFactory;
    }

    @Override
    public SampleAnalysis analyzeSample(FileLocation file) throws IOException {
        return this.getSampleAnalysis().analyze(file);
    }

    @Override
    public SampleList loadPresetSamples(MultisamplePresetData data, FileLocation bundleDir) throws IOException {
        int idx = MultisampleFormat.getInstance().getPresetIndex(bundleDir.getName());
        if (idx >= 0 && idx < data.getPresets().size()) {
            MultisamplePreset group = (MultisamplePreset) data.getPresets().get(idx);
            SampleList library = SampleList.create();
            File bundleDirFile = bundleDir.getFile();
            Iterator iterator = group.getGroups().iterator();

            while (iterator.hasNext()) {
                for (SampleZone clipData : (List<SampleZone>) ((SampleGroup) iterator.next()).getZones()) {
                    SampleInfo preset = clipData.getSampleInfo();
                    SampleReference document = SampleReference.of(new FileLocation(bundleDirFile, MultisampleFormat.getInstance().getSamplePath(preset)));
                    library.add(clipData.getName(), document, clipData.getRootKey(), clipData.getKeyLow(), clipData.getKeyHigh(), clipData.getVelocityLow(), clipData.getVelocityHigh(), preset.isLooped() ? PlaybackMode.LOOP : PlaybackMode.STANDARD, preset.getSampleStart(), preset.getSampleEnd(), preset.getLoopStart(), preset.getLoopEnd());
                }
            }

            return library;
        }
        throw new IOException("Invalid preset index");
    }

    @Override
    public ActivationManager getActivationManager() {
        assert Debug.check(this.activationManager != null);
        return this.activationManager;
    }

    public DirectoryHandle getClipExtractor() {
        assert Debug.check(this.clipExtractor != null);
        return this.clipExtractor;
    }

    @Override
    public File getCacheDirectory() {
        assert Debug.check(this.cacheDirectory != null);
        return this.cacheDirectory;
    }

    @Override
    public PresetDatabase getPresetDatabase() {
        assert Debug.check(this.isEventThread());
        if (this.presetDatabase == null) {
            this.presetDatabase = new PresetDatabase(this.getExtensionManager(), this.getCoreContent());
        }

        return this.presetDatabase;
    }

    @Override
    public ControllerScriptManager getCoreContent() {
        assert Debug.check(this.isEventThread());
        if (this.coreContent == null) {
            this.coreContent = this.createCoreContent();
        }

        return this.coreContent;
    }

    private ControllerScriptManager createCoreContent() {
        File vfwPackDir = new File(this.getUserDataDirectory(), "control-surface-scripts");
        ControllerScriptManager library = new ControllerScriptManager(vfwPackDir, this.getControlScriptsApiDirectory(), this.getApplicationVersion(), "2.2.2", this, this.getTimer());
        library.addScriptDirectory(this.getLibraryDirectoryPath(), true);
        library.setBuiltInScriptDirectory(this.getControlScriptsDirectory());
        library.scan();
        return library;
    }

    public ExtensionManager getExtensionManager() {
        assert Debug.check(this.isEventThread());
        if (this.audioEngine == null) {
            this.audioEngine = this.createExtensionManager();
        }

        return this.audioEngine;
    }

    private ExtensionManager createExtensionManager() {
        ExtensionManager engine = new ExtensionManager(this, this.getTimer());
        engine.addExtensionDirectory(FilePath.of(this.getExtensionsDirectory()), true);
        ExtensionDefinition[] definitions = BuiltInExtensions.definitions;

        for (ExtensionDefinition core : definitions) {
            engine.addExtension(core);
        }

        engine.scan();
        return engine;
    }

    @Override
    public FilePath getControlScriptsDirectory() {
        String controlHome = System.getProperty("controlScripts");
        return controlHome != null ? FilePath.of(controlHome) : FilePath.of(System.getProperty("user.dir")).resolve("Control Surfaces");
    }

    public DirectoryHandle getControlScriptsApiDirectory() {
        return this.getControlScriptsDirectory().resolve("api").toDirectoryHandle();
    }

    public FilePath getLibraryDirectoryPath() {
        return FilePath.of(this.libraryDir);
    }

    public File getOnsetDetectionDirectory() {
        File vampHome = this.getInstallation().getResourcesDirectory().resolve("VampTransforms/OnsetDetection").toFile();
        if (vampHome == null) {
            throw new IllegalStateException("Could not determine directory containing onset detection transform data");
        }
        assert Debug.check(vampHome != null);
        assert Debug.check(vampHome.isDirectory());
        return vampHome;
    }

    @Override
    public ListValue getProfiles() {
        return this.clipListeners;
    }

    @Override
    public Profile getProfile(String id) {
        for (int i = 0; i < this.clipListeners.count(); ++i) {
            Profile clip = (Profile) this.clipListeners.getItem(i);
            if (clip.getId().equals(id)) {
                return clip;
            }
        }

        return null;
    }

    private void switchBuild(Profile clip, boolean restore) {
        this.saveWindowState(this.captureWindowState());
        if (this.selectionHandler != null) {
            EditorContext doc = this.selectionHandler.getEditorContext();
            if (!restore) {
                this.preferences.storeProfileLayout();
            }

            this.selectionHandler.dispose();
            this.selectionHandler = SelectionHandler.create(clip);
            this.selectionHandler.setDocument((DocumentHandle) doc);
            this.selectionHandler.open(false);
        }
    }

    @Override
    protected void windowCreated(ApplicationWindow info) {
        super.windowCreated(info);
        this.applyTouchMode(info);
    }

    private void applyTouchMode(ApplicationWindow info) {
        Profile clip = this.getHostSettings().getProfile();
        if (clip != null) {
            boolean disabled = clip.getScreen(0).isTouchScreen();
            for (View wrapper : (List<View>) info.getRootView().getChildViews()) {
                wrapper.setTouchMode(disabled);
            }
        }
    }

    // On a Microsoft Surface device a profile with a touch screen is preferred.
    @Override
    public Profile getDefaultProfile() {
        boolean surface = false;
        if (OperatingSystem.isWindows()) {
            // -2147483646 is HKEY_LOCAL_MACHINE
            String systemFamily = WindowsRegistry.readRegistryStringValue(-2147483646, "HARDWARE\\DESCRIPTION\\System\\BIOS", "SystemFamily");
            String systemManufacturer = WindowsRegistry.readRegistryStringValue(-2147483646, "HARDWARE\\DESCRIPTION\\System\\BIOS", "SystemManufacturer");
            String systemProduct = WindowsRegistry.readRegistryStringValue(-2147483646, "HARDWARE\\DESCRIPTION\\System\\BIOS", "SystemProductName");
            surface = systemFamily != null && systemManufacturer != null && systemProduct != null && systemFamily.equals("Surface") && systemManufacturer.equals("Microsoft Corporation");
        }

        if (surface) {
            for (Profile clip : (List<Profile>) this.getProfiles().getValue()) {
                for (ScreenConfiguration parameter : (List<ScreenConfiguration>) clip.getScreens()) {
                    if (parameter.isTouchScreen()) {
                        return clip;
                    }
                }
            }
        }
        return (Profile) this.getProfiles().getItem(0);
    }

    private void initProfiles() {
        TimingTask task = new TimingTask("FloatMainApplication.initProfiles()");
        this.clipListeners.add(CompactProfile.create());
        this.clipListeners.add(StandardProfile.create());
        this.clipListeners.add(TabletProfile.create());
        this.clipListeners.add(StudioProfile.create());
        this.clipListeners.add(ArrangerMixerProfile.create());
        this.clipListeners.add(MasterDetailProfile.create());
        this.clipListeners.add(MultiDisplayProfile.create());
        this.clipListeners.add(WideProfile.create());
        task.end();
    }

    private StartupHook createStartupHook() {
       return null;
    }

    protected void loadConfigFile() {
        TimingTask task = new TimingTask("FloatMainApplication.loadConfigFile()");
        File configFile = this.getConfigFile();
        if (configFile.isFile()) {
            this.readConfigFile(configFile);
        }

        task.end();
    }

    protected void readConfigFile(File file) {
        try {
            this.configReader = JsonParser.parse(file);
            boolean verboseOpenGlErrorLogging = this.configReader.getBoolean("check-gl-error", false);
            boolean openGlEnabled = this.configReader.getBoolean("is-open-gl-enabled", OpenGlSettings.isEnabled());
            String textureUploadApproachString = this.configReader.getString("texture-upload-approach", "");
            GlErrorChecks.setEnabled(verboseOpenGlErrorLogging);
            OpenGlSettings.setEnabled(openGlEnabled);
            this.eulaAccepted = this.configReader.getBoolean("show-test-runner", false);
            if (textureUploadApproachString != null && !textureUploadApproachString.isEmpty()) {
                TextureUploadApproach textureUploadApproach = TextureUploadApproach.fromName(textureUploadApproachString);
                if (textureUploadApproach == null) {
                    Debug.log.warn("Unknown texture upload approach " + textureUploadApproachString);
                } else {
                    OpenGlSettings.setTextureUploadApproach(textureUploadApproach);
                }
            }
        } catch (IOException | JSONException e) {
            Debug.log.warn("Error loading config file " + file.getAbsolutePath());
            Debug.log.error(e);
        }
    }

    protected void loadPreferences() {
        TimingTask task = new TimingTask("FloatMainApplication.loadPreferences()");
        File prefsFile = this.getPrefsFile();
        prefsFile.getParentFile().mkdirs();
        if (!this.loadPreferencesFile(prefsFile, false)) {
            File[] prefs = this.getPrefsDirectory().listFiles();
            if (prefs != null) {
                List prefFiles = new ArrayList<>(Arrays.asList(prefs));
                Collections.sort(prefFiles, new PreferencesFileComparator(this));
                Iterator iterator = prefFiles.iterator();

                File file;
                do {
                    if (!iterator.hasNext()) {
                        break;
                    }

                    file = (File) iterator.next();
                } while (!file.getName().endsWith(".prefs") || file.equals(prefsFile) || !this.loadPreferencesFile(file, true));
            }
        }

        if (this.preferences == null && !this.loadPreferencesFile(this.getPreferencesDirectory(), true)) {
            this.preferences = ApplicationPreferences.createDefault();
        }

        this.preferences.validate();
        LibraryPreferences libraryPrefs = this.preferences.getLibraryPreferences();
        this.documentsDir = new File(libraryPrefs.getDocumentsLocation());
        this.recoveryDir = new File(libraryPrefs.getRecoveryLocation());
        this.libraryDir = new File(libraryPrefs.getLibraryLocation());
        this.documentsDir.mkdirs();
        this.applyTheme(this.preferences.getTheme());
        File settingsFolder = this.getSettingsFolder();
        if (!settingsFolder.isDirectory()) {
            settingsFolder.mkdirs();
            if (OperatingSystem.isWindows()) {
                try {
                    Files.setAttribute(settingsFolder.toPath(), "dos:hidden", true);
                } catch (IOException e) {
                    Debug.log.warn("Could not mark user library settings directory as hidden on Windows");
                    Debug.log.error(e);
                }
            }
        }

        this.initSampleAnalysis();
        this.applyScaling(this.preferences.getScaling());
        this.preferences.addChangeListener(new PreferencesChangeListener(this));
        this.dataSource.start();
        task.end();
        this.preferences.finishLoading();
    }

    private boolean loadPreferencesFile(File file, boolean migrate) {
        assert Debug.check(this.preferences == null);
        assert Debug.check(migrate == !file.equals(this.getPrefsFile()));
        try {
            this.preferences = (ApplicationPreferences) PreferencesSerializer.getInstance().read(file);
            if (migrate) {
                try {
                    FileUtil.copyFile(file, this.getPrefsFile());
                } catch (CouldNotCopyFileException e) {
                    ;
                }
            }

            String language = this.preferences.getLanguage();
            if (!language.isEmpty()) {
                Locale locale = Locales.parse(language);
                if (locale != null) {
                    this.setLocale(locale);
                    return true;
                }
            }

            return true;
        } catch (SerializationException e) {
            Debug.log.error("Error loading preferences file", e);
        } catch (IOException e) {
            ;
        }

        return false;
    }

    @Override
    public KeyBindings getKeyBindings(ApplicationWindow info) {
        assert Debug.check(this.getHostSettings() != null);
        return this.getHostSettings().getKeyBindings();
    }

    private void initSampleAnalysis() {
        SampleAnalysisPreferences prefs = this.preferences.getSampleAnalysisPreferences();
        String location = prefs.getCacheLocation();
        File analysisCacheDirectory;
        if (location.isEmpty()) {
            analysisCacheDirectory = this.getSamplesCacheDirectory();
        } else {
            analysisCacheDirectory = new File(location, "Audio Analysis Cache");
            if (!analysisCacheDirectory.isDirectory() && !analysisCacheDirectory.mkdirs()) {
                analysisCacheDirectory = this.getSamplesCacheDirectory();
                prefs.setCacheLocation("");
            }
        }

        String oldLocationString = prefs.getOldCacheLocation();
        if (!oldLocationString.isEmpty()) {
            File oldLocation = new File(oldLocationString);
            if (oldLocation.isDirectory() && !oldLocation.equals(analysisCacheDirectory)) {
                try {
                    FileUtil.moveDirectory(oldLocation, analysisCacheDirectory);
                    prefs.setOldCacheLocation("");
                } catch (CouldNotCopyDirectoryException | CouldNotDeleteDirectoryException e) {
                    ;
                }
            }
        }

        this.sampleAnalysis = new SampleAnalysisManager(this, analysisCacheDirectory, this.checksumCache, this.primaryExecutor, this.secondaryExecutor, new File(this.getOnsetDetectionDirectory(), "Default.vamp"));
        this.sampleAnalysis.setMaxCacheSize(prefs.getMaxCacheSize());
        this.sampleAnalysis.setEnabled(true);
        this.sampleAnalysis.setThreadCount(prefs.getThreadCount());
    }

    @Override
    public File getSamplesCacheDirectory() {
        return new File(this.getUserDataDirectory(), "samples");
    }

    @Override
    protected void localeChanged() {
        super.localeChanged();
        Locale newLocale = this.getLocale();
        if (newLocale.equals(Locale.getDefault())) {
            this.preferences.setLanguage("");
        } else {
            this.preferences.setLanguage(Locales.toTag(newLocale));
        }
    }

    final void triggerDataSource() {
        assert Debug.check(this.isEventThread());
        assert Debug.check(!this.isShuttingDown());
        this.dataSource.trigger();
    }

    @Override
    public void scheduleRender(RenderNode callback) {
        BackgroundJob task = BackgroundJob.create(true);
        task.setTarget(callback);
        task.start(new RenderCompletionHandler(this));
    }
}
