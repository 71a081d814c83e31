package com.drarovan.flt.app;
import com.drarovan.base.io.CouldNotDeleteDirectoryException;
import com.drarovan.base.io.FileTools;
import com.drarovan.base.io.StreamTools;
import com.drarovan.base.platform.NativeWindow;
import com.drarovan.base.platform.Platform;
import com.drarovan.base.platform.WindowsPlatform;
import com.drarovan.flt.app.testing.TestingCommandHandler;
import com.drarovan.flt.device.DeviceDescriptor;
import com.drarovan.flt.device.DeviceKey;
import com.drarovan.flt.document.core.iface.InterfaceType;
import com.drarovan.flt.document.core.iface.ViewReference;
import com.drarovan.flt.document.core.master.device.DeviceNotFoundException;
import com.drarovan.flt.library.metadata.master.MetadataEntry;
import com.drarovan.flt.library.metadata.master.MetadataSource;
import com.drarovan.flt.library.metadata.master.ProviderMetadataSource;
import com.drarovan.flt.packaging.core.ExtractedContent;
import com.drarovan.flt.packaging.core.PackageCatalog;
import com.drarovan.flt.packaging.core.PackageEntry;
import com.drarovan.flt.packaging.core.PackageId;
import com.drarovan.flt.packaging.core.PackageInfo;
import com.drarovan.flt.packaging.manager.ManagedPackage;
import com.drarovan.flt.packaging.manager.PackageManager;
import com.drarovan.flt.prefs.AudioDeviceSettings;
import com.drarovan.flt.prefs.AudioDriverSettings;
import com.drarovan.flt.prefs.AudioPreferences;
import com.drarovan.flt.prefs.BufferSizeSetting;
import com.drarovan.flt.prefs.EnginePreferences;
import com.drarovan.flt.prefs.LanguageSetting;
import com.drarovan.flt.prefs.LatencySetting;
import com.drarovan.flt.prefs.SampleRateSetting;
import com.drarovan.flt.prefs.ThemeSetting;
import com.drarovan.flt.prefs.UserPreferences;
import com.drarovan.flt.sample_analysis.SampleAnalyzer;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import unnamed.ActionRunner;
import unnamed.ApplicationEvent;
import unnamed.ApplicationHost;
import unnamed.AssertionSupport;
import unnamed.BackgroundTaskQueue;
import unnamed.BeatTime;
import unnamed.CatalogRegistry;
import unnamed.ClipExtractor;
import unnamed.ColorChoice;
import unnamed.CommandQueue;
import unnamed.CommandRecorder;
import unnamed.CommandServer;
import unnamed.ConsoleCommandTarget;
import unnamed.ConsoleOutput;
import unnamed.ControllerMapping;
import unnamed.CoreContentLibrary;
import unnamed.CoreService;
import unnamed.DefaultStartupHook;
import unnamed.DeviceCategory;
import unnamed.DirectoryHost;
import unnamed.DocumentRegistry;
import unnamed.DocumentWindow;
import unnamed.DocumentsIndex;
import unnamed.EngineExecutables;
import unnamed.ExtensionManager;
import unnamed.FileCatalog;
import unnamed.FileCatalogCommandHandler;
import unnamed.FileSize;
import unnamed.InteractionContext;
import unnamed.InterfaceRegistry;
import unnamed.KeyboardShortcut;
import unnamed.LabelProviderRegistry;
import unnamed.LibraryHost;
import unnamed.LibraryLocation;
import unnamed.LicenseInfo;
import unnamed.MainController;
import unnamed.MainWindow;
import unnamed.MetadataProvider;
import unnamed.MetadataRegistry;
import unnamed.MetadataRoot;
import unnamed.MidiChannel;
import unnamed.NoteName;
import unnamed.ObservableList;
import unnamed.OpenDocument;
import unnamed.OperatingSystem;
import unnamed.PackageFormats;
import unnamed.PackageHost;
import unnamed.PerformanceTimer;
import unnamed.PluginRegistry;
import unnamed.PresetDatabase;
import unnamed.SampleFormat;
import unnamed.ScaleType;
import unnamed.ServiceRegistry;
import unnamed.StartupHooks;
import unnamed.SysexHandler;
import unnamed.Tempo;
import unnamed.TimeSignature;
import unnamed.UiService;
import unnamed.VersionInfo;
import unnamed.ViewRequestEvent;
import com.drarovan.base.serial.SerializationException;
import com.drarovan.base.serial.file.MetaDataValueException;
import com.drarovan.flt.device.Vst3DeviceId;
import com.drarovan.flt.device.VstDeviceId;
import com.drarovan.flt.document.core.master.device.MasterDeviceNode;
import com.drarovan.flt.file.format.FloatFileFormat;
import com.drarovan.flt.file.format.MetadataReader;
import com.drarovan.flt.library.metadata.master.PluginMetadata;
import com.drarovan.flt.library.metadata.master.Vst3Metadata;
import com.drarovan.flt.library.metadata.reader.exception.CouldNotReadMetadataException;
import java.util.Map;
import java.util.Timer;
import unnamed.AppConfig;
import unnamed.AppVersion;
import unnamed.ArrangerPane;
import unnamed.AudioEventChannel;
import unnamed.AudioSettings;
import unnamed.AutomationEventChannel;
import unnamed.BrowserPane;
import unnamed.ClipEventChannel;
import unnamed.ClipLauncherEventChannel;
import unnamed.ClockTask;
import unnamed.ConnectionState;
import unnamed.Debug;
import unnamed.DeviceChannel;
import unnamed.DeviceEntry;
import unnamed.DeviceEventChannel;
import unnamed.DeviceFileInfo;
import unnamed.DeviceIndex;
import unnamed.DeviceLocation;
import unnamed.DeviceNode;
import unnamed.DevicePreset;
import unnamed.DevicePresetFileType;
import unnamed.DeviceProperties;
import unnamed.DeviceSettingsFileType;
import unnamed.DeviceType;
import unnamed.DocumentList;
import unnamed.EditorContext;
import unnamed.FeatureFlags;
import unnamed.FileEventChannel;
import unnamed.FileInfo;
import unnamed.FileLoader;
import unnamed.FileType;
import unnamed.KeyCode;
import unnamed.KeyCodes;
import unnamed.Looper;
import unnamed.MetadataReaders;
import unnamed.Metronome;
import unnamed.MidiEventChannel;
import unnamed.MidiFileInfo;
import unnamed.MixerEventChannel;
import unnamed.Modifiers;
import unnamed.ModulationEventChannel;
import unnamed.ModulatorInfo;
import unnamed.ModuleInfo;
import unnamed.NoteEventChannel;
import unnamed.Pane;
import unnamed.Panes;
import unnamed.PlatformInfo;
import unnamed.PluginInfo;
import unnamed.Recorder;
import unnamed.SceneEventChannel;
import unnamed.SessionState;
import unnamed.Theme;
import unnamed.Themes;
import unnamed.TrackEventChannel;
import unnamed.TransportEventChannel;
import unnamed.UhePreset;
import unnamed.UhePresetFileType;
import unnamed.Vst2BankFileType;
import unnamed.Vst2BankReader;
import unnamed.Vst2PresetHeader;
import unnamed.Vst2ProgramFileType;
import unnamed.Vst2ProgramReader;
import unnamed.Vst2StateFileType;
import unnamed.Vst2StateReader;
import unnamed.Vst3PresetFileType;
import unnamed.Vst3PresetReader;
import unnamed.WindowList;
import unnamed.Workspace;
import unnamed.DocumentServices;
import unnamed.EngineServices;
import unnamed.DeviceListener;
import unnamed.DocumentHost;
import unnamed.PluginHost;
import unnamed.SerializationHost;
import unnamed.EngineHost;

public class MainApplication extends AudioEngineHost implements PackageHost, ConsoleCommandTarget, LibraryHost, DirectoryHost, ApplicationHost, DocumentServices, EngineServices, DeviceListener, DocumentHost, PluginHost, SerializationHost, EngineHost {
  private final ApplicationDispatcher dispatcher = new ApplicationDispatcher(this, false);
  private final ObservableList activeDocuments = new ObservableList();
  private final ObservableList documentOrder = new ObservableList();
  private final ObservableList clipListeners = new ObservableList();
  private final VersionInfo appVersion;
  private final CommandRecorder commandRecorder = new CommandRecorder(new File(DrarovanStudioMain.getSettingsDirectory(), "commands"));
  private final CommandServerHandler commandServerHandler = new CommandServerHandler(this);
  private List pendingChecks = new ArrayList();
  private MainWindow selectionHandler;
  private OpenDocument appEventBus;
  private SysexHandler sysexHandler;
  private EnginePreferences enginePreferences;
  private CommandQueue commandQueue;
  private DocumentRegistry documentRegistry;
  private FileCatalog checksumCache;
  private SampleAnalyzer sampleAnalysis;
  private PluginRegistry extractedFiles;
  private PackageManager packageManager;
  private PresetDatabase presetDatabase;
  private CommandServer commandQueue2;
  private boolean sysexNoResponse;
  private CoreContentLibrary coreContent;
  private ClipExtractor clipExtractor;
  private ExtensionManager extensionManager;
  private File documentsDir;
  private File recoveryDir;
  private File libraryDir;
  private File cacheDirectory;
  private UserPreferences preferences;
  private BackgroundTaskQueue backgroundTasks;
  private List commandLineArgs;
  private String platformName;
  private int launchCount;
  boolean quitting;
  private boolean hasRecoverableDocuments;
  private boolean initialized;
  private boolean developmentMode = isEnabledByDefault();

  public MainApplication(String[] args, String[] extraArgs) {
    super(args, extraArgs);
    this.appVersion = this.getVersion();
  }

  @Override
  public boolean allowsDuplicateInstances() {
    return false;
  }

  @Override
  public File getPackDirectory() {
    String location = this.getPreferences().getPackLocation();
    File directory;
    if (location.isEmpty()) {
      directory = this.getInstalledPackagesDir();
    } else {
      File packsRoot = new File(location);
      if (!packsRoot.getName().equals("Installed Drarovan Packs")) {
        packsRoot = new File(packsRoot, "Installed Drarovan Packs");
      }

      directory = new File(packsRoot, "1.0");
    }

    assert AssertionSupport.check(directory.getName().equals("1.0"));

    return directory;
  }

  protected File getPackageDownloadsDirectory() {
    return new File(this.getCacheDirectory(), "package-manager" + File.separator + "downloads"
      + File.separator + "1.0");
  }

  @Override
  public PackageEntry findPackage(File file) {
    return this.getPackageManager().getPackageIndex().findByFile(file);
  }

  @Override
  public void installPackage(InteractionContext context, File file) {
    assert AssertionSupport.check(context != null);
    assert AssertionSupport.check(file != null);
    assert AssertionSupport.check(this.isEventThread());

    PackageManager manager = this.getPackageManager();
    if (!manager.isBusy()) {
      if (!manager.isReady()) {
        return;
      }

      (new PackageInstallTask(context, manager, file)).start();
    }

  }

  public void resetPackageDirectory(File directory) {
    assert AssertionSupport.check(this.isEventThread());

    assert AssertionSupport.check(directory != null);

    assert AssertionSupport.check(directory.getName().equals("1.0"));

    for (OpenDocument document : (List<OpenDocument>) this.getDocuments().getValue()) {
      document.getPackageReferences().release();
    }

    File packDirectory = this.getPackDirectory();
    this.backgroundTasks.scanPackages(packDirectory.getPath());
  }

  @Override
  public void showUnauthorizedPackage(ManagedPackage managedPackage) {
    assert AssertionSupport.check(managedPackage != null);

    assert AssertionSupport.check(!this.isPackageAuthorized(managedPackage));

    String product = ((Boolean) this.getLicense().getRegisteredState().getValue()).booleanValue() ? "Drarovan Studio" : "demo mode";
    showMessage(this.getActiveDocument(), "package_manager.package_not_authorized", new Object[]{product});
  }

  @Override
  public boolean isPackageAuthorized(ManagedPackage managedPackage) {
    if (((LicenseInfo) this.getLicense().getLicenseInfo().getValue()).coversAllPackages()) {
      return true;
    } else {
      PackageInfo info = managedPackage.getInfo();
      if (info != null) {
        // Factory content and teasers are usable without a full license
        String name = info.getName();
        if (name.equals("Essentials Collection") || name.equals("Drarovan Factory Device Presets") || name.equals("Classic Drum Machines") || name.equals("Dr. Power's Wurlitzer") || name.contains("(teaser)") || name.contains("JoMoX") || name.contains("Raw Cutz")) {
          return true;
        }

        PackageManager manager = managedPackage.getManager();

        assert AssertionSupport.check(manager != null);

        if (manager != null) {
          // Packages bundled in the Essentials Collection are authorized as well
          ManagedPackage essentials = manager.findPackage(new PackageId("Drarovan", "Essentials Collection", 0));
          if (essentials != null && essentials.getIncludedPackages().contains(managedPackage)) {
            return true;
          }
        }
      }

      return false;
    }
  }

  public File getUndoHistoryDirectory() {
    return new File(this.getAppDataDirectory(), "undo-history");
  }

  public File nextUndoFile() {
    File directory = this.getUndoHistoryDirectory();
    int index = 1;

    while(true) {
      File candidate;
      if(!(candidate = new File(directory, String.valueOf(index))).exists()) {
        return candidate;
      }

      ++index;
    }
  }

  private void deleteSaveDirectory() {
    assert AssertionSupport.check(!this.hasRecoverableDocuments);

    File folder = this.getPluginStatesFolder();

    try {
      FileTools.deleteDirectory(folder);
    } catch (CouldNotDeleteDirectoryException e) {
      ;
    }
  }

  @Override
  protected void closeDocuments() {
    super.closeDocuments();
    for (OpenDocument document : (List<OpenDocument>) this.getDocuments().getValue()) {
      NativeWindow nativeWindow = ((DocumentWindow) document.getWindow()).getNativeWindow();
      if (nativeWindow != null) {
        nativeWindow.dispose();
      }
    }

  }

  @Override
  protected void dispatchEvent(ApplicationEvent event) {
    if (event instanceof ViewRequestEvent) {
      this.handleDocumentEvent((ViewRequestEvent) event);
    } else {
      super.dispatchEvent(event);
    }

  }

  protected void handleDocumentEvent(ViewRequestEvent event) {
    assert AssertionSupport.check(this.isEventThread());

    ViewReference view = event.getView();
    assert AssertionSupport.check(view != null);

    if (view != null) {
      if (this.getDocumentForView(view) != null) {
        event.respond(this.getEventLoop());
      } else if (this.isSuspended()) {
        this.pendingChecks.add(event);
      }
    }

  }

  protected void handleCommand(String command) {
    assert AssertionSupport.check(this.isEventThread());

    if (!this.quitting) {
      MainWindow mainWindow = this.getMainWindow2();
      if (command.startsWith("open ")) {
        String path = command.substring("open ".length());
        if (mainWindow != null) {
          mainWindow.bringToFront();
        }

        this.openDocumentFromCommand(path);
      } else if (command.equals("bring-to-front")) {
        if (mainWindow != null) {
          mainWindow.bringToFront();
        }
      } else if (command.equals("test-crash")) {
        throw new Error("Simulated crash");
      } else if (command.equals("test-crash-native")) {
        Platform.simulateCrashInNativeCode();
      } else if (command.equals("test-audio-engine-crash")) {
        this.getEnginePreferences().crashEngine();
      } else if (command.equals("test-audio-engine-audio-thread-crash")) {
        mainWindow.getEngineConnection().getAudioThread().crash();
      } else if (command.equals("quit")) {
        this.beginQuit((InteractionContext) this.getCurrentDocument());
      }
    }

  }

  private void registerHandlers() {
    ServiceRegistry.register(new CoreService());
    ServiceRegistry.register(new UiService());
  }

  protected void initPlatformName() {
    this.platformName = Platform.getCurrent().toString();
  }

  @Override
  public File getAppDataDirectory() {
    if (OperatingSystem.isMac()) {
      return new File(System.getProperty("user.home"), "Library/Application Support/Drarovan/Drarovan Studio");
    } else {
      return OperatingSystem.isWindows() ? new File(WindowsPlatform.getAppDataFolder(), "Drarovan Studio") : new File(System
        .getProperty("user.home"), ".DrarovanStudio");
    }
  }

  @Override
  public File getUndoHistory() {
    assert AssertionSupport.check(this.documentsDir != null);

    return this.documentsDir;
  }

  @Override
  public void setUndoHistory(File directory) {
    assert AssertionSupport.check(directory != null);

    assert AssertionSupport.check(this.isEventThread());

    this.documentsDir = directory;
    this.documentsDir.mkdirs();
    BaseApplication.getGlobalSettings().getPaths().setUndoHistoryPath(directory.getPath());
  }

  @Override
  public void setLibraryDirectory(File directory) {
    assert AssertionSupport.check(directory != null);

    assert AssertionSupport.check(this.isEventThread());

    this.libraryDir = directory;
    this.libraryDir.mkdirs();
    BaseApplication.getGlobalSettings().getLibraryLocations().add(LibraryLocation.forFile(directory), true);
  }

  @Override
  public File getDocumentsDirectory() {
    assert AssertionSupport.check(this.recoveryDir != null);

    return this.recoveryDir;
  }

  @Override
  public void setUndoFileDirectory(File directory) {
    assert AssertionSupport.check(directory != null);

    assert AssertionSupport.check(this.isEventThread());

    this.recoveryDir = directory;
    BaseApplication.getGlobalSettings().getPaths().setDocumentsPath(directory.getPath());
    DocumentsIndex.refresh();
  }

  @Override
  public File getCacheDirectory() {
    return OperatingSystem.isMac() ? new File(System.getProperty("user.home"), "Library/Caches/Drarovan") : new File(this.getAppDataDirectory(), "cache");
  }

  private void initPackageCatalog() {
    PackageFormats.initialize();
    CatalogRegistry.register(PackageCatalog.getDefault());
  }

  private void startServer() {
    int port = this.getServerPort();
    IOException lastError = null;

    // Try successive ports until one can be bound
    while(this.commandQueue2 == null && port <= 65535) {
      try {
        this.commandQueue2 = new CommandServer(port);
      } catch (IOException e) {
        if (!this.shouldRetryServerStart()) {
          throw new IllegalStateException(e);
        }

        lastError = e;
      }

      ++port;
    }

    if (this.commandQueue2 == null) {
      throw new IllegalStateException("Could not start server ", lastError);
    } else {
      try {
        File portFile = new File(this.getAppDataDirectory(), "server-port");
        portFile.getParentFile().mkdirs();
        OutputStream stream = new FileOutputStream(portFile);

        try {
          StreamTools.writeValue(stream, this.commandQueue2.getPort());
        } finally {
          stream.close();
        }
      } catch (IOException e) {
        ;
      }

      this.registerServerHandlers(this.commandQueue2);
    }
  }

  protected void registerServerHandlers(CommandServer server) {
    server.addHandler(new ApplicationCommandHandler());
    server.addHandler(new TestingCommandHandler());
    server.addHandler(InterfaceRegistry.getInstance());
    server.addHandler(this.commandRecorder);
  }

  public boolean isDebugMode() {
    return false;
  }

  protected int getServerPort() {
    return 1234;
  }

  protected boolean shouldRetryServerStart() {
    return true;
  }

  @Override
  public int getIfaceIndex(InterfaceType type) {
    return InterfaceRegistry.getInstance().indexOf(type);
  }

  public CommandServer getServer() {
    return this.commandQueue2;
  }

  @Override
  public final int getServerPortNumber() {
    return this.commandQueue2.getPort();
  }

  @Override
  public FileCatalog getFileCatalog() {
    return this.checksumCache;
  }

  @Override
  public SampleAnalyzer getSampleAnalysis() {
    return this.sampleAnalysis;
  }

  @Override
  public PluginRegistry getPluginRegistry() {
    return this.extractedFiles;
  }

  public File getDownloadsDirectory2() {
    return new File(this.getCacheDirectory(), "downloads");
  }

  @Override
  public File getExtractedClipsDirectory() {
    return new File(this.getCacheDirectory(), "extracted-clips-or-presets");
  }

  @Override
  public void handleConsoleCommand(ConsoleOutput out, String command) {
    if (command.equals("help")) {
      out.println("Available commands: (global scope)");
      out.println("probe-sysex-identity");
    } else if (command.equals("simulate-application-crash")) {
      throw new Error("Simulated crash");
    } else if (command.equals("simulate-engine-crash")) {
      this.getEnginePreferences().crashEngine();
    } else if (command.equals("simulate-native-crash")) {
      Platform.simulateCrashInNativeCode();
    } else if (command.equals("probe-sysex-identity")) {
      SysexHandler handler = this.getSysexHandler();
      if (handler != null) {
        handler.probeIdentity(out);
      }
    }

  }

  protected EnginePreferences createPreferences() {
    UserPreferences userPreferences = this.getPreferences();
    AudioPreferences audioPreferences = userPreferences.getAudioPreferences();
    EnginePreferences engine = EnginePreferences.create(userPreferences, EngineExecutables.locate(false).getPath(), EngineExecutables.locate(true).getPath());
    AudioDeviceSettings deviceSettings = audioPreferences.getDeviceSettings();
    if (deviceSettings != null) {
      AudioDriverSettings driverSettings = deviceSettings.getDriverSettings();
      if (driverSettings != null) {
        engine.setDriverName(driverSettings.getDriverName());
      }
    }

    engine.setThreadCount(userPreferences.getProcessingSettings().getThreadCount());
    return engine;
  }

  @Override
  public File findDeviceFile(UUID id) throws DeviceNotFoundException {
    if (ExtractedContent.isExtracted(id)) {
      return ExtractedContent.locate(id, this.clipExtractor);
    } else {
      LibraryLocation location = this.getPackageManager().getPackageIndex().findByUuid(id);
      File file = location != null ? location.getFile() : null;
      if (file == null) {
        throw new DeviceNotFoundException(new DeviceKey(id, 0));
      } else {
        return file;
      }
    }
  }

  @Override
  public List getAllMetadata() {
    List sources = MetadataRegistry.getRoot().getSources();
    List entries = new ArrayList();
    for (MetadataSource source : (List<MetadataSource>) sources) {
      entries.addAll(source.getEntries());
    }

    for (ProviderMetadataSource source : (List<ProviderMetadataSource>) MetadataRegistry.getProvider().getProviderSources()) {
      entries.addAll(source.getProvidedEntries());
    }

    return entries;
  }

  @Override
  public MetadataRoot getLibraryMetadataRoot() {
    return MetadataRegistry.getRoot();
  }

  @Override
  public MetadataProvider getLibraryMetadataProvider() {
    return MetadataRegistry.getProvider();
  }

  @Override
  public MetadataEntry findMetadata(String name) {
    return MetadataRegistry.getRoot().findEntry(name);
  }

  @Override
  public List collectAllMetadata() {
    ArrayList entries = new ArrayList();
    MetadataRegistry.getRoot().collectEntries(entries);
    MetadataRegistry.getProvider().collectProvidedEntries(entries);
    return entries;
  }

  @Override
  public boolean isDeviceFavorite(DeviceDescriptor device) {
    return this.getPreferences().getDeviceFilters().isFavorite(device);
  }

  @Override
  public boolean isDeviceHidden(DeviceDescriptor device) {
    return this.getPreferences().getDeviceFilters().isHidden(device);
  }

  protected void initializeApplication() {
    assert AssertionSupport.check(this.isEventThread());

    MainController controller = new MainController(this, this.enginePreferences, this.getUserName(), 0);
    this.registerMainComponent(controller);
    ControllerCommandHandler handler = new ControllerCommandHandler(controller);
    this.commandQueue2.addHandler(handler);

    assert AssertionSupport.check(this.isEventThread());

    if (this.isStartupEnabled()) {
      if (this.selectionHandler == null) {
        this.createMainWindow();
        if (!this.enginePreferences.isConnected() && !this.commandServerHandler.isActive()) {
          this.killEngineIfRunning();
        }
      }

      MainWindow mainWindow = this.getMainWindow2();

      assert AssertionSupport.check(mainWindow != null);

      if (this.commandLineArgs != null) {
        this.runInitialActions(this.commandLineArgs);
      }
    } else {
      this.runStartup();
    }

    this.initialized = true;
  }

  private void runInitialActions(List actions) {
    ActionRunner.runAll(actions, new InitialActionCallback(this));
  }

  private void registerDocumentSupport() {
    FileCatalogCommandHandler handler = new FileCatalogCommandHandler(this.getFileCatalog());
    this.commandQueue2.addHandler(handler);
  }

  protected void initializeCommandServer() {
    assert AssertionSupport.check(this.isEventThread());

    if (this.commandQueue2 == null) {
      this.startServer();
    }

    this.sysexHandler = new SysexHandler(this.getPreferences().getMidiSettings());
    this.commandQueue2.addHandler(this.sysexHandler);
    if (this.appEventBus != null) {
      this.sysexHandler.attach(this.appEventBus);
    }

  }

  protected void registerLabelProviders() {
    PerformanceTimer timer = new PerformanceTimer("FloatMainApplication.registerDefaultLabelProviders()");
    LabelProviderRegistry registry = this.getLabelProviders();
    registry.register(NoteName.class, new NoteNameLabelProvider(this));
    registry.register(TimeSignature.class, new TimeSignatureLabelProvider(this));
    registry.register(Tempo.class, new TempoLabelProvider(this));
    registry.register(BeatTime.class, new BeatTimeLabelProvider(this));
    registry.register(BufferSizeSetting.class, new BufferSizeLabelProvider(this));
    registry.register(MidiChannel.class, new MidiChannelLabelProvider(this));
    registry.register(ControllerMapping.class, new ControllerMappingLabelProvider(this));
    registry.register(KeyboardShortcut.class, new KeyboardShortcutLabelProvider(this));
    registry.register(ColorChoice.class, new ColorChoiceLabelProvider(this));
    registry.register(ScaleType.class, new ScaleTypeLabelProvider(this));
    registry.register(SampleRateSetting.class, new SampleRateLabelProvider(this));
    registry.register(SampleFormat.class, new SampleFormatLabelProvider(this));
    registry.register(FileSize.class, new FileSizeLabelProvider(this));
    registry.register(LatencySetting.class, new LatencyLabelProvider(this));
    registry.register(SampleRateSetting.class, new SampleRateDetailLabelProvider(this));
    registry.register(ThemeSetting.class, new ThemeLabelProvider(this));
    registry.register(DeviceCategory.class, new DeviceCategoryLabelProvider(this));
    registry.register(LanguageSetting.class, new LanguageLabelProvider(this));
    timer.stop();
  }

  private void registerStartupHook() {
    StartupHooks.add(new DefaultStartupHook());
  }

  @Override
  public void createMainWindow() {
    this.selectionHandler = new MainWindow(this);
  }

  @Override
  public MainWindow getMainWindow2() {
    return this.selectionHandler;
  }

  @Override
  public SysexHandler getSysexHandler() {
    return this.sysexHandler;
  }

  @Override
  public long getTimeout() {
    return 2000L;
  }

  @Override
  protected int getShutdownTimeout() {
    return 5000;
  }

  protected boolean isEnabledByDefault() {
    return true;
  }

    private final Dispatcher dispatcher2 = new Dispatcher(this, false);
    private final DocumentList activeDocuments2 = new DocumentList();
    private final FeatureFlags featureFlags = new FeatureFlags(false);
    private final FileEventChannel arrangerPane = projectSaveTask;
    private final DeviceEventChannel deviceChannel = previewUpdateTask;
    private final ClipEventChannel browserPane = browserRefreshTask;
    private final TrackEventChannel trackChannel = licenseCheckTask;
    private final SceneEventChannel refreshTask = updateCheckTask;
    private final TransportEventChannel transportChannel = midiRescanTask;
    private final MixerEventChannel mixerChannel = audioRescanTask;
    private final AutomationEventChannel automationChannel = pluginScanTask;
    private final NoteEventChannel noteChannel = presetIndexTask;
    private final AudioEventChannel audioChannel = sampleIndexTask;
    private final MidiEventChannel midiChannel = clipIndexTask;
    private final ModulationEventChannel cleanupTask = multiSampleIndexTask;
    private final ClipLauncherEventChannel clipLauncherChannel = trackIndexTask;
    private final ClockTask clock = backupTask;
    private final Metronome metronome = crashReportTask;
    private final Recorder recorder = controllerScanTask;
    private final Looper documentFinder = extensionScanTask;
    private final FileLoader fileWriter = cacheCleanupTask;
    private static final Timer defaultTimer;

    static {
        defaultTimer = documentTimer;
    }
    private unnamed.CoreContent coreContent2;
    private final AppVersion appVersion2 = getVersion();
    private boolean eulaAccepted;
    @Override
    public void onDeviceChanged(DeviceEntry kie, java.lang.String s) {

    }
    @Override
    public FileEventChannel getFileChannel() {
        return arrangerPane;
    }
    @Override
    public DeviceEventChannel getDeviceChannel() {
        return deviceChannel;
    }
    @Override
    public ClipEventChannel getClipChannel() {
        return browserPane;
    }
    @Override
    public TrackEventChannel getTrackChannel() {
        return trackChannel;
    }
    @Override
    public SceneEventChannel getSceneChannel() {
        return refreshTask;
    }
    @Override
    public TransportEventChannel getTransportChannel() {
        return transportChannel;
    }
    @Override
    public MixerEventChannel getMixerChannel() {
        return mixerChannel;
    }
    @Override
    public AutomationEventChannel getAutomationChannel() {
        return automationChannel;
    }
    @Override
    public NoteEventChannel getNoteChannel() {
        return noteChannel;
    }
    @Override
    public AudioEventChannel getAudioChannel() {
        return audioChannel;
    }
    @Override
    public MidiEventChannel getMidiChannel() {
        return midiChannel;
    }
    @Override
    public ModulationEventChannel getModulationChannel() {
        return cleanupTask;
    }
    @Override
    public ClipLauncherEventChannel getClipLauncherChannel() {
        return clipLauncherChannel;
    }
    @Override
    public File resolveDeviceFile(com.drarovan.flt.device.DeviceDescriptor d1) {
        assert Debug.check(d1 != null);
        assert Debug.check(!isEventThread());
        File file = getDeviceDefaultFile(d1);
        if (file.isFile())
            return file;
        File file1 = new File(getDeviceFolder(d1), (new StringBuilder()).append("Default.").append(DevicePresetFileType.instance().getExtension()).toString());
        if (file1.isFile())
            return file1;
        return null;
    }
    @Override
    public File getDeviceDefaultFile(com.drarovan.flt.device.DeviceDescriptor d1) {
        return new File(getDeviceSettingsFolder(d1), (new StringBuilder()).append("Default.").append(DevicePresetFileType.instance().getExtension()).toString());
    }
    @Override
    public boolean isEulaAccepted() {
        return eulaAccepted;
    }
    @Override
    public File findDeviceSettingsFile(com.drarovan.flt.device.DeviceDescriptor d1) {
        File file = getDeviceSettingsDefaultFile(d1);
        if (file.isFile())
            return file;
        File file1 = getAutoMappingFile(d1);
        if (file1.isFile())
            return file1;
        File file2 = new File(getDeviceFolder(d1), (new StringBuilder()).append("Default.").append(DeviceSettingsFileType.instance().getExtension()).toString());
        if (file2.isFile())
            return file2;
        return null;
    }
    private File getAutoMappingFile(com.drarovan.flt.device.DeviceDescriptor d1) {
        File file;
        if (OperatingSystem.isWindows())
            file = new File(getUserContentFolder(), "Auto Mappings");
        else
            file = new File(getUserContentFolder(), "Auto Mappings");
        return new File(file, (new StringBuilder()).append(d1.getId()).append(File.separator).append("default.bwdevicemap").toString());
    }
    public File getDeviceSettingsDefaultFile(com.drarovan.flt.device.DeviceDescriptor d1) {
        return new File(getDeviceSettingsFolder(d1), (new StringBuilder()).append("Default.").append(DeviceSettingsFileType.instance().getExtension()).toString());
    }
    public File getDeviceSettingsFolder(com.drarovan.flt.device.DeviceDescriptor d1) {
        return new File(getSettingsFolder(), (new StringBuilder()).append("devices").append(File.separator).append(d1.getId()).toString());
    }
    public File getSettingsFolder() {
        return new File(getDocumentsDirectory(), ".settings");
    }
    public File getDeviceFolder(com.drarovan.flt.device.DeviceDescriptor d1) {
        return new File(getDeviceSettingsRoot(), d1.getId().toString());
    }
    public File getDeviceSettingsRoot() {
        return new File(getResourceFolder(), "DeviceSettings");
    }
    @Override
    public ClockTask getClock() {
        return clock;
    }
    @Override
    public Metronome getMetronome() {
        return metronome;
    }
    @Override
    public Recorder getRecorder() {
        return recorder;
    }
    @Override
    public Looper getLooper() {
        return documentFinder;
    }
    @Override
    public void loadFileAsync(com.drarovan.flt.document.file.FileReference file, com.drarovan.flt.document.file.LoadCallback cw) {
        LoadCallbackAdapter yk = new LoadCallbackAdapter(this, cw);
        fileWriter.loadAsync(file, yk);
    }
    @Override
    public com.drarovan.flt.library.metadata.master.FileMetadata readFileMetadata(com.drarovan.flt.document.file.FileReference file) throws IOException {
        assert Debug.check(!isEventThread());

        return (com.drarovan.flt.library.metadata.master.FileMetadata) fileWriter.load(file);
    }
    @Override
    public final Theme getColorTheme() {
        return Themes.COLOR;
    }
    @Override
    public final Theme getSoundTheme() {
        return Themes.SOUND;
    }
    @Override
    public final Theme getPanelTheme() {
        return Themes.PANEL;
    }
    @Override
    public final Theme getZoomTheme() {
        return Themes.ZOOM;
    }
    @Override
    public final Theme getAccentTheme() {
        return Themes.ACCENT;
    }
    @Override
    public final Theme getTextTheme() {
        return Themes.TEXT;
    }
    public File getResourceFolder() {
        java.lang.String s = System.getProperty("resourceDirectory", "resources");
        // the property may list several locations separated by ';', the first one is used
        int i = s.indexOf(';');
        if (i >= 0)
            return (new File(s.substring(0, i))).getAbsoluteFile();
        return (new File(s)).getAbsoluteFile();
    }
    public File getUserContentFolder() {
        if (OperatingSystem.isWindows())
            return new File(Platform.getDocumentsFolder(), "Tonewerk Desk");
        else if (OperatingSystem.isMac())
            return new File(new File(System.getProperty("user.home"), "Documents"), "Tonewerk Desk");
        return new File(System.getProperty("user.home"), "Tonewerk Desk");
    }
    @Override
    public File getPluginStatesFolder() {
        return new File(getAppDataDirectory(), "plugin-states");
    }
    @Override
    public void onStart() {
        super.onStart();
        resumeConnectedDevices();
    }
    @Override
    public void onResume() {
        super.onResume();
        resumeConnectedDevices();
    }
    @Override
    public void onPause() {
        super.onPause();
        suspendConnectedDevices();
    }
    @Override
    public void onStop() {
        super.onStop();
        suspendConnectedDevices();
    }
    public void resumeConnectedDevices() {
        for (EditorContext document : (List<EditorContext>) getDocuments().getValue()) {
            com.drarovan.flt.document.core.iface.HardwareDevice fv = document.getDevice();
            if (fv.getConnectionState() == ConnectionState.CONNECTED) {
                fv.resume();
            }
        }
    }
    public void suspendConnectedDevices() {
        for (EditorContext document : (List<EditorContext>) getDocuments().getValue()) {
            com.drarovan.flt.document.core.iface.HardwareDevice fv = document.getDevice();
            if (fv.getConnectionState() == ConnectionState.CONNECTED) {
                fv.suspend();
            }
        }
    }
    @Override
    public Timer getTimer() {
        return defaultTimer;
    }
    public PlatformInfo getPlatformInfo() {
        return PlatformInfo.current();
    }
    @Override
    public FileInfo readAudioFileInfo(com.drarovan.flt.document.file.FileReference file) throws IOException {
        try {
            final Map<java.lang.String, Object> map = com.drarovan.flt.document.file.DocumentFileType.getDefault().getFormat().readMetadata(file.getFile());
            final double length = MetadataReader.readLength(map);
            return new FileInfo(file, length, false);
        } catch (MetaDataValueException e) {
            throw new IOException(e);
        } catch (SerializationException e) {
            throw new IOException(e);
        }
    }
    @Override
    public FileInfo readPresetInfo(com.drarovan.flt.document.file.FileReference file) throws IOException {
        try {
            final Map<java.lang.String, Object> map = com.drarovan.flt.document.file.DocumentFileType.getDefault().getFormat().readMetadata(file.getFile());
            final double length = MetadataReader.readLength(map);
            return new FileInfo(file, length, false);
        } catch (MetaDataValueException e) {
            throw new IOException(e);
        } catch (SerializationException e) {
            throw new IOException(e);
        }
    }
    @Override
    public FileInfo readSampleInfo(com.drarovan.flt.document.file.FileReference file) throws IOException {
        final com.drarovan.flt.library.metadata.master.FileMetadata metadata;
        try {
            metadata = (com.drarovan.flt.library.metadata.master.FileMetadata) MetadataReaders.getInstance().read(file);
        } catch (CouldNotReadMetadataException e) {
            throw new IOException(e);
        }
        if (metadata instanceof com.drarovan.flt.library.metadata.master.AudioFileMetadata) {
            final com.drarovan.flt.library.metadata.master.AudioFileMetadata audio = (com.drarovan.flt.library.metadata.master.AudioFileMetadata) metadata;
            return new FileInfo(file, audio.getLength(), true);
        }
        throw new IOException("Not an audio file");
    }
    @Override
    public DeviceFileInfo readDeviceInfo(com.drarovan.flt.document.file.FileReference file) throws IOException {
        assert Debug.check(!isEventThread());
        FileType fileKind = file.getFileType();

        if (fileKind == Vst2ProgramFileType.instance() || fileKind == Vst2BankFileType.instance()) {
            final Vst2PresetHeader deviceRef;
            if (fileKind == Vst2ProgramFileType.instance()) {
                deviceRef = Vst2ProgramReader.read(file.getFile());
            } else {
                deviceRef = Vst2BankReader.read(file.getFile());
            }
            int deviceId = deviceRef.getPluginId();
            List list1 = getLibraryMetadataRoot().findById(deviceId);
            if (!list1.isEmpty()) {
                final PluginMetadata f = (PluginMetadata) list1.get(0);
                final DeviceProperties info = f.getProperties();
                return new DeviceFileInfo(file, f.getName(), info, (new VstDeviceId(deviceId, deviceRef.getSubId())));
            } else
                throw new IOException("No VST2 device known with device id");
        } else if (fileKind == Vst3PresetFileType.instance()) {
            String s = Vst3PresetReader.read(file.getFile()).getClassId();
            List<Vst3Metadata> list = getLibraryMetadataProvider().findByClassId(s);
            if (!list.isEmpty()) {
                final Vst3Metadata v = list.get(0);
                final DeviceProperties info = v.getProperties();
                return new DeviceFileInfo(file, v.getName(), info, (new Vst3DeviceId(s)));
            }
            throw new IOException("No VST3 device known with device id");
        } else if (fileKind == UhePresetFileType.instance()) {
            final UhePreset uHeDevice = UhePreset.read(file.getFile());
            final PluginMetadata f = findMetadata(uHeDevice.getDeviceName());
            if (f == null) {
                throw new IOException("Could not find U-He device with name " + uHeDevice.getDeviceName());
            }
            final DeviceProperties info = f.getProperties();
            return new DeviceFileInfo(file, f.getName(), info, (new VstDeviceId(f.getPluginId(), f.getSubId())));
        } else if (fileKind == Vst2StateFileType.instance()) {
            int vst2Id = Vst2StateReader.read(file.getFile()).getHeader().getPluginId();
            List list1 = getLibraryMetadataRoot().findById(vst2Id);
            if (!list1.isEmpty()) {
                final PluginMetadata f = (PluginMetadata) list1.get(0);
                final DeviceProperties info = f.getProperties();
                return new DeviceFileInfo(file, f.getName(), info, (new VstDeviceId(vst2Id)));
            } else
                throw new IOException("No VST2 device known with device id");
        }

        final com.drarovan.flt.document.file.DocumentFileType e = com.drarovan.flt.document.file.DocumentFileType.forFileType(fileKind);
        if (e != null) {
            final FloatFileFormat format = e.getFormat();
            try {
                final Map<java.lang.String, Object> map = format.readMetadata(file.getFile());
                final java.lang.String s = MetadataReader.readName(map);
                final com.drarovan.flt.device.DeviceDescriptor deviceInfo = MetadataReader.readDevice(map);
                final DeviceProperties info = com.drarovan.flt.document.file.DeviceFileMetadata.readProperties(map);
                return new DeviceFileInfo(file, s, info, deviceInfo);
            } catch (SerializationException e1) {
                throw new IOException(e1);
            }
        }
        throw new IOException("Unrecognized device or preset file type " + fileKind.getName());
    }

	private SessionState         documentRegistry2;
	private WindowList         selectionHandler2;
	private AudioSettings         audioSettings;
	private final ArrangerPane   arrangerPane2 = projectSaveTask;
	private final DeviceChannel   deviceChannel2 = previewUpdateTask;
	private final BrowserPane   browserPane2 = browserRefreshTask;
	private Workspace backgroundTasks2;
	@Override
	public PluginInfo readPluginInfo(com.drarovan.flt.document.file.FileEntry plugin) throws IOException {
		try {
			PluginMetadata metadata = (PluginMetadata) MetadataReaders.pluginReader().read(plugin);
			String nm = metadata.getName();
			com.drarovan.flt.device.PluginFormat type = metadata.getPluginFormat();
			DeviceType protocol = metadata.getDeviceType();
			if (protocol == null) {
				throw new IOException("Could not determine device type for plugin " + plugin);
			}
			return new PluginInfo(plugin, nm, protocol, type);
		} catch(CouldNotReadMetadataException ex) {
			throw new IOException(ex);
		}
	}
	@Override
	public int scanPlugin(File plugin) {
		assert Debug.check(!isUiThread());
		PluginScanner scanner = new PluginScanner(
			plugin);
		scanner.run();
		return scanner.getResult();
	}
	@Override
	public void checkPluginFile(File plugin) {
		assert Debug.check(!isUiThread());
		PluginFileCheck check = new PluginFileCheck(plugin);
		check.run();
	}
	@Override
	public MidiFileInfo readMidiFile(com.drarovan.flt.document.file.FileEntry target) throws IOException {
		com.drarovan.flt.library.metadata.master.FileMetadata metadata;
		try {
			metadata = (com.drarovan.flt.library.metadata.master.FileMetadata) MetadataReaders.presetReader().read(target);
		} catch(CouldNotReadMetadataException ex) {
			throw new IOException(ex);
		}
		if(!(metadata instanceof com.drarovan.flt.library.metadata.master.MidiFileMetadata)) {
			throw new IOException("Not a MIDI file");
		}
		com.drarovan.flt.library.metadata.master.MidiFileMetadata midi = (com.drarovan.flt.library.metadata.master.MidiFileMetadata) metadata;
		return new MidiFileInfo(target, midi.getMidiData(), true);
	}
	@Override
	public ModulatorInfo readModulatorFile(com.drarovan.flt.document.file.FileEntry target) throws IOException {
		com.drarovan.flt.library.metadata.master.FileMetadata metadata;
		try {
			metadata = (com.drarovan.flt.library.metadata.master.FileMetadata) MetadataReaders.presetReader().read(target);
		} catch(CouldNotReadMetadataException ex) {
			throw new IOException(ex);
		}
		if(!(metadata instanceof com.drarovan.flt.library.metadata.master.ModulatorMetadata)) {
			throw new IOException("Not a modulator file");
		}
		com.drarovan.flt.library.metadata.master.ModulatorMetadata modulator = (com.drarovan.flt.library.metadata.master.ModulatorMetadata) metadata;
		return new ModulatorInfo(target, modulator.getTitle(), modulator.getDetails());
	}
	@Override
	public ModuleInfo readModuleFile(com.drarovan.flt.document.file.FileEntry target) throws IOException {
		com.drarovan.flt.library.metadata.master.FileMetadata metadata;
		try {
			metadata = (com.drarovan.flt.library.metadata.master.FileMetadata) MetadataReaders.presetReader().read(target);
		} catch(CouldNotReadMetadataException ex) {
			throw new IOException(ex);
		}
		if(!(metadata instanceof com.drarovan.flt.library.metadata.master.ModuleMetadata)) {
			throw new IOException("Not a module file");
		}
		com.drarovan.flt.library.metadata.master.ModuleMetadata module = (com.drarovan.flt.library.metadata.master.ModuleMetadata) metadata;
		return new ModuleInfo(target, module.getTitle(), module.getDetails());
	}
	@Override
	public void storeDevicePreset(DeviceNode toRemove) {
		assert Debug.check(toRemove != null);
		assert Debug.check(isUiThread());
		MasterDeviceNode wrapper = (MasterDeviceNode) toRemove;
		com.drarovan.flt.document.core.master.device.MasterDevice impl = wrapper.getDevice();
		com.drarovan.flt.device.DeviceDefinition type = impl.getDefinition();
		DeviceLocation location = wrapper.getLocation();
		File installationFolder = this.getInstallationFolder(type);
		DevicePreset preset = DevicePreset.from(wrapper);
		try {
			com.drarovan.flt.document.file.DocumentWriter.getInstance().write(preset, installationFolder);
		} catch(IOException ioex) {
			Debug.log.error(ioex);
		}
		DeviceIndex.getInstance().update(wrapper);

		for(EditorContext editor : (List<EditorContext>) this.getDocuments().getValue()) {
			editor.getView().updateDevice(impl, location);
		}
	}
	// A device's presets are installed in its settings folder, where resolveDeviceFile finds its default
	private File getInstallationFolder(com.drarovan.flt.device.DeviceDefinition definition) {
		return this.getDeviceSettingsFolder(definition);
	}

	protected void onStop2() {
		super.onStop();
		for(EditorContext editor : (List<EditorContext>) this.getDocuments().getValue()) {
			com.drarovan.flt.document.core.iface.DocumentView view = editor.getView();
			if(view.getState() == ConnectionState.CONNECTED) {
				view.suspend();
			}
		}
	}
	protected void onStart2() {
		super.onStart();
		for(EditorContext editor : (List<EditorContext>) this.getDocuments().getValue()) {
			com.drarovan.flt.document.core.iface.DocumentView view = editor.getView();
			if(view.getState() == ConnectionState.CONNECTED) {
				view.resume();
			}
		}
	}
	@Override
	public void openDocument(File target) {
		assert Debug.check(target.exists());
		if(this.backgroundTasks2 != null) {
			this.backgroundTasks2.openFile(target);
		}
	}
	@Override
	public Pane getArrangerPane() {
		return Panes.ARRANGER;
	}
	@Override
	public Pane getMixerPane() {
		return Panes.MIXER;
	}
	@Override
	public Pane getBrowserPane() {
		return Panes.BROWSER;
	}
	@Override
	public String translateKeyName(String trigger, boolean appendShift, int modifiers) {
		KeyCode key = KeyCodes.lookup(trigger);
		if(key == null) {
			return "unknown key";
		}
		Modifiers modifier = Modifiers.fromMask(modifiers);
		com.drarovan.windowing_system.KeyNameProvider provider = this.getWindowingContext().getWindowingSystem().getKeyNameProvider();
		if(appendShift) {
			modifier = modifier.with(provider.getShiftModifier());
		}

		return provider.getKeyName(key, modifier);
	}
	public AppConfig getDefaultConfig() {
		return (AppConfig) AppConfig.current().getValue();
	}
	@Override
	public SessionState getSessionState() {
		return this.documentRegistry2;
	}
	@Override
	public Object getSharedConfig() {
		return this.getDefaultConfig();
	}
}
