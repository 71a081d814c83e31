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

public class MainApplication extends AudioEngineHost implements PackageHost, ConsoleCommandTarget, LibraryHost, DirectoryHost, App {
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

  // The popup browser's resources (App)
  public byte[] getResourceData(unnamed.BrowserResource resource) {
    try (java.io.InputStream in = resource.getLocation().openStream()) {
      return in.readAllBytes();
    } catch (IOException e) {
      unnamed.Debug.LOG.error(e);
      return null;
    }
  }

  public boolean isReducedUi() {
    return false;
  }
}
