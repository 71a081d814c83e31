package com.drarovan.flt.app;
import com.drarovan.base.io.CouldNotCopyDirectoryException;
import com.drarovan.base.io.CouldNotCopyFileException;
import com.drarovan.base.io.CouldNotDeleteDirectoryException;
import com.drarovan.base.io.FileTools;
import com.drarovan.base.io.FileUtil;
import com.drarovan.base.io.StreamTools;
import com.drarovan.base.json.parser.JsonObject;
import com.drarovan.base.json.parser.JsonParser;
import com.drarovan.base.json.parser.NotAStringValueException;
import com.drarovan.base.json.scanner.JSONException;
import com.drarovan.base.platform.NativeWindow;
import com.drarovan.base.platform.Platform;
import com.drarovan.base.platform.WindowsPlatform;
import com.drarovan.base.platform.WindowsRegistry;
import com.drarovan.base.serial.SerializationException;
import com.drarovan.extension.ExtensionDefinition;
import com.drarovan.flt.app.testing.TestingCommandHandler;
import com.drarovan.flt.device.DeviceDescriptor;
import com.drarovan.flt.device.DeviceKey;
import com.drarovan.flt.document.core.iface.InterfaceType;
import com.drarovan.flt.document.core.iface.ViewReference;
import com.drarovan.flt.document.core.master.device.DeviceNotFoundException;
import com.drarovan.flt.document.file.DocumentFactory;
import com.drarovan.flt.document.file.FileLocation;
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
import com.drarovan.flt.prefs.ApplicationPreferences;
import com.drarovan.flt.prefs.AudioDeviceSettings;
import com.drarovan.flt.prefs.AudioDriverSettings;
import com.drarovan.flt.prefs.AudioPreferences;
import com.drarovan.flt.prefs.BufferSizeSetting;
import com.drarovan.flt.prefs.EnginePreferences;
import com.drarovan.flt.prefs.MeterMode;
import com.drarovan.flt.prefs.HostSettings;
import com.drarovan.flt.prefs.LanguageSetting;
import com.drarovan.flt.prefs.LatencySetting;
import com.drarovan.flt.prefs.LibraryPreferences;
import com.drarovan.flt.prefs.PreferencesSchema;
import com.drarovan.flt.prefs.PreferencesSerializer;
import com.drarovan.flt.prefs.SampleAnalysisPreferences;
import com.drarovan.flt.prefs.SampleRateSetting;
import com.drarovan.flt.prefs.StartupAction;
import com.drarovan.flt.prefs.ThemeSetting;
import com.drarovan.flt.prefs.UserPreferences;
import com.drarovan.flt.sample_analysis.SampleAnalysis;
import com.drarovan.flt.sample_analysis.SampleAnalysisManager;
import com.drarovan.flt.sample_analysis.SampleAnalyzer;
import com.drarovan.flt.widget.theme.FloatWidgetThemeFileFormat;
import com.drarovan.flt.widget.theme.WidgetTheme;
import com.drarovan.ramona.undo.CouldNotRecoverDocumentException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.WildcardFileFilter;
import unnamed.ActionRunner;
import unnamed.ActivationDialog;
import unnamed.ActivationFileVersionException;
import unnamed.ActivationManager;
import unnamed.AppVersion;
import unnamed.AppWindow;
import unnamed.ApplicationComponents;
import unnamed.ApplicationEvent;
import unnamed.ApplicationHost;
import unnamed.ApplicationServices;
import unnamed.ApplicationSettingsSchema;
import unnamed.ArrangerMixerProfile;
import unnamed.ArrangerSettingsSchema;
import unnamed.AssertionSupport;
import unnamed.AudioEngine;
import unnamed.AudioSettings;
import unnamed.AudioSettingsSchema;
import unnamed.AudioSetup;
import unnamed.BackgroundJob;
import unnamed.BackgroundTaskManager;
import unnamed.BackgroundTaskQueue;
import unnamed.BackgroundTaskRunner;
import unnamed.BeatTime;
import unnamed.BooleanValue;
import unnamed.BrowserSettingsSchema;
import unnamed.BuiltInExtensions;
import unnamed.CachedLocations;
import unnamed.CatalogRegistry;
import unnamed.ChecksumCache;
import unnamed.ClipExtractor;
import unnamed.ClipSettingsSchema;
import unnamed.ColorChoice;
import unnamed.CommandQueue;
import unnamed.CommandRecorder;
import unnamed.CommandServer;
import unnamed.CommandStore;
import unnamed.CompactProfile;
import unnamed.ComponentRegistry;
import unnamed.ConnectionState;
import unnamed.ConsoleCommandTarget;
import unnamed.ConsoleOutput;
import unnamed.ContentLocations;
import unnamed.ControllerMapping;
import unnamed.ControllerScriptManager;
import unnamed.ControllerSettingsSchema;
import unnamed.CoreContent;
import unnamed.CoreContentLibrary;
import unnamed.CoreService;
import unnamed.Debug;
import unnamed.DefaultStartupHook;
import unnamed.DeviceCategory;
import unnamed.DeviceFactory;
import unnamed.DeviceSettingsSchema;
import unnamed.DialogParent;
import unnamed.Dialogs;
import unnamed.DirectoryHandle;
import unnamed.DirectoryHost;
import unnamed.DisplaySettingsSchema;
import unnamed.DocumentHandle;
import unnamed.DocumentModel;
import unnamed.DocumentOpenTask;
import unnamed.DocumentRecoveryHost;
import unnamed.DocumentRecoveryReader;
import unnamed.DocumentRegistry;
import unnamed.DocumentSettingsSchema;
import unnamed.DocumentWindow;
import unnamed.DocumentsIndex;
import unnamed.EditorContext;
import unnamed.EditorSettingsSchema;
import unnamed.EngineExecutables;
import unnamed.EngineSessionHost;
import unnamed.EngineTarget;
import unnamed.ExtensionManager;
import unnamed.FallbackLocation;
import unnamed.FileCatalog;
import unnamed.FileCatalogCommandHandler;
import unnamed.FilePath;
import unnamed.FileSize;
import unnamed.GlErrorChecks;
import unnamed.HashUtil;
import unnamed.HostLicense;
import unnamed.InteractionContext;
import unnamed.InterfaceRegistry;
import unnamed.InvalidActivationFileException;
import unnamed.InvalidLocationException;
import unnamed.KeyboardShortcut;
import unnamed.LabelProviderRegistry;
import unnamed.LibraryHost;
import unnamed.LibraryLocation;
import unnamed.LibraryPreferencesListener;
import unnamed.LibrarySettingsSchema;
import unnamed.LicenseInfo;
import unnamed.ListValue;
import unnamed.Locales;
import unnamed.LocationRegistry;
import unnamed.LocationUri;
import unnamed.MainController;
import unnamed.MainWindow;
import unnamed.MasterDetailProfile;
import unnamed.MetadataProvider;
import unnamed.MetadataRegistry;
import unnamed.MetadataRoot;
import unnamed.Metronome;
import unnamed.MidiChannel;
import unnamed.MidiSettingsSchema;
import unnamed.MixerSettingsSchema;
import unnamed.ModuleRegistry;
import unnamed.MultiDisplayProfile;
import unnamed.MultisampleFormat;
import unnamed.MultisamplePreset;
import unnamed.MultisamplePresetData;
import unnamed.NoteName;
import unnamed.ObservableList;
import unnamed.ObservableListValue;
import unnamed.OpenDocument;
import unnamed.OpenGlSettings;
import unnamed.OperatingSystem;
import unnamed.PackageEntryInfo;
import unnamed.PackageEntryLookup;
import unnamed.PackageFormats;
import unnamed.PackageHost;
import unnamed.PackageManagerList;
import unnamed.PerformanceTimer;
import unnamed.PlaybackMode;
import unnamed.PluginRegistry;
import unnamed.PluginSettingsSchema;
import unnamed.PresetDatabase;
import unnamed.Profile;
import unnamed.ProfileProvider;
import unnamed.RecentDirectoryList;
import unnamed.RecentFileList;
import unnamed.Recorder;
import unnamed.ReleaseType;
import unnamed.RenderNode;
import unnamed.ResourceLocation;
import unnamed.ResourcePath;
import unnamed.SampleFormat;
import unnamed.SampleGroup;
import unnamed.SampleInfo;
import unnamed.SampleList;
import unnamed.SampleReference;
import unnamed.SampleSource;
import unnamed.SampleZone;
import unnamed.ScaleType;
import unnamed.ScreenConfiguration;
import unnamed.SelectionHandler;
import unnamed.ServiceRegistry;
import unnamed.SettingsSchema;
import unnamed.SettingsSchemaFactory;
import unnamed.SimpleStringSetting;
import unnamed.StandardProfile;
import unnamed.StartupCheckTask;
import unnamed.StartupDialogTask;
import unnamed.StartupHook;
import unnamed.StartupHooks;
import unnamed.StartupMessages;
import unnamed.StartupNotices;
import unnamed.StartupReminders;
import unnamed.StartupTaskQueue;
import unnamed.StringSetting;
import unnamed.StudioProfile;
import unnamed.SysexHandler;
import unnamed.TabletProfile;
import unnamed.TaskExecutor;
import unnamed.Tempo;
import unnamed.TextureUploadApproach;
import unnamed.TimeSignature;
import unnamed.TimingTask;
import unnamed.TrackSettingsSchema;
import unnamed.TransportSettingsSchema;
import unnamed.UiService;
import unnamed.UserAccountHost;
import unnamed.VersionInfo;
import unnamed.ViewRequestEvent;
import unnamed.WideProfile;
import unnamed.WidgetThemeInfo;
import unnamed.WindowManager;
import unnamed.WindowSettingsSchema;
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
import unnamed.ArrangerPane;
import unnamed.AudioEventChannel;
import unnamed.AutomationEventChannel;
import unnamed.BrowserPane;
import unnamed.ClipEventChannel;
import unnamed.ClipLauncherEventChannel;
import unnamed.ClockTask;
import unnamed.DeviceChannel;
import unnamed.DeviceEntry;
import unnamed.DeviceEventChannel;
import unnamed.DeviceFileInfo;
import unnamed.DeviceIndex;
import unnamed.DeviceListener;
import unnamed.DeviceLocation;
import unnamed.DeviceNode;
import unnamed.DevicePreset;
import unnamed.DevicePresetFileType;
import unnamed.DeviceProperties;
import unnamed.DeviceSettingsFileType;
import unnamed.DeviceType;
import unnamed.DocumentHost;
import unnamed.DocumentServices;
import unnamed.EngineHost;
import unnamed.EngineServices;
import unnamed.FeatureFlags;
import unnamed.FormatSettings;
import unnamed.FileEventChannel;
import unnamed.FileInfo;
import unnamed.FileLoader;
import unnamed.FileType;
import unnamed.KeyCode;
import unnamed.KeyCodes;
import unnamed.Looper;
import unnamed.MetadataReaders;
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
import unnamed.PluginHost;
import unnamed.PluginInfo;
import unnamed.SceneEventChannel;
import unnamed.SerializationHost;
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

public class MainApplication extends AudioEngineHost implements PackageHost, ConsoleCommandTarget, LibraryHost, DirectoryHost, ApplicationServices, ContentLocations, ProfileProvider, SampleSource, DocumentRecoveryHost, PackageEntryLookup, EngineSessionHost, UserAccountHost, ApplicationHost, DocumentServices, EngineServices, DeviceListener, DocumentHost, PluginHost, SerializationHost, EngineHost {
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
  private SampleAnalyzer sampleAnalysis;
  private PluginRegistry extractedFiles;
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
  private String platformName;
  private int launchCount;
  boolean quitting;
  private boolean hasRecoverableDocuments;
  private boolean initialized;
  private boolean developmentMode = isEnabledByDefault();
  private final Dispatcher dispatcher2 = new Dispatcher(this, false);
  private CommandQueue commandQueue3;
  private final ObservableListValue activeDocuments2 = new ObservableListValue();
  private final ObservableListValue documentOrder2 = new ObservableListValue();
  private final ObservableListValue clipListeners2 = new ObservableListValue();
  private ApplicationPreferences preferences2;
  private SelectionHandler selectionHandler2;
  private EditorContext appEventBus2;
  private AudioSettings audioSettings;
  private SampleAnalysisManager sampleAnalysis2;
  private DeviceFactory deviceFactory;
  private final DataSourceThread dataSource = new DataSourceThread(this);
  private final Metronome metronome = crashReportTask;
  private final Recorder recorder = controllerScanTask;
  private JsonObject configReader;
  private TaskExecutor primaryExecutor;
  private TaskExecutor secondaryExecutor;
  private BackgroundTaskRunner backgroundTasks2;
  private ExtensionManager audioEngine;
  private ControllerScriptManager coreContent2;
  private DirectoryHandle clipExtractor2 = FilePath.of(this.getExtractedClipsDirectory()).toDirectoryHandle();
  private boolean eulaAccepted;
  private boolean developmentMode2 = isDevelopmentMode();

	private final EngineRunningState dispatcher3 = new EngineRunningState( this, false );

	private ComponentRegistry componentRegistry;

	StringSetting userName = new SimpleStringSetting( "" );
	private HostSettings preferences3;

	private WindowManager selectionHandler3;

	private final PackageManagerList changeLog = new PackageManagerList();

	private final RecentFileList recentFiles = new RecentFileList( this, 5 );
	private final RecentDirectoryList recentDirectories = new RecentDirectoryList( this, 5 );
	private final StartupTaskQueue startupTasks = new StartupTaskQueue( this, 0 );

	private com.drarovan.base.json.parser.JsonConfig configReader3;

	private List pendingDocuments = new ArrayList<>();

	private BackgroundTaskManager backgroundTasks3;
	private List pendingFiles = new ArrayList<>();

	private CoreContent coreContent3;
	private ResourceLocation clipExtractor3;
	private File workingDirectory;

	private final AppVersion appVersion3;

	private final CommandStore commandStore = new CommandStore( new File( DrarovanStudioMain.getUserDirectory(), "commands" ) );
	private final EngineProcess engineProcess = new EngineProcess( this );

  public MainApplication(String[] args, String[] extraArgs) {
    super(args, extraArgs);
    this.appVersion = this.getVersion();
    this.appVersion3 = this.getVersion();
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
    return (FileCatalog) this.checksumCache;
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
  protected void initializePreferences() {
    this.loadConfigFile();
    this.initProfiles();
    super.initializePreferences();
  }

  @Override
  protected void initializeIndexing() {
    this.initBackgroundTasks();
  }

  @Override
  protected void initializeControllers() {
    this.getCoreContent();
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

    protected void startup() {
        assert Debug.check(this.isEventThread());
        this.captureWindowState();
        this.preferences2.resolveProfile();
        Profile clip = this.preferences2.getProfile();
        assert Debug.check(clip != null);
        if (this.developmentMode2) {
            this.selectionHandler2 = SelectionHandler.create(clip);
            if (this.activeDocuments2.isEmpty()) {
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

            EditorContext doc = this.activeDocuments2.isEmpty() ? null : (EditorContext) this.activeDocuments2.get(0);
            this.selectionHandler2.setDocument((DocumentHandle) doc);
            this.selectionHandler2.start();
            this.setEditorContext(this.selectionHandler2.getEditorContext());
        }

        this.preferences2.addProfileListener(new ProfileChangeListener(this));
        this.packageManager.setUpdateCallback((Runnable) null);
        this.runStartup();
        if (this.usesBackgroundTasks()) {
            this.backgroundTasks2.start();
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
        if (this.selectionHandler2 != null) {
            EditorContext doc = this.selectionHandler2.getEditorContext();
            this.selectionHandler2.dispose();
            this.selectionHandler2 = SelectionHandler.create(this.getHostSettings().getProfile());
            this.selectionHandler2.setDocument((DocumentHandle) doc);
            this.selectionHandler2.start();
        }
    }

    public void ensureSelectionHandler() {
        if (this.selectionHandler2 == null) {
            this.selectionHandler2 = SelectionHandler.create(this.getHostSettings().getProfile());
            this.selectionHandler2.start();
        }
    }

    public void releaseSelectionHandler() {
        if (this.selectionHandler2 != null) {
            this.selectionHandler2.dispose();
            this.selectionHandler2 = null;
        }
    }

    private void clearCache() {
    }

    @Override
    public void setEditorContext(EditorContext bus) {
        this.appEventBus2 = bus;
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
        this.backgroundTasks2 = BackgroundTaskRunner.create(this.getCacheDirectory(), this.getClipExtractor(), factoryContentDir, defaultLibraryDir, packDir, new File(this.getAppDataDirectory(), "library"));
        this.preferences2.getLibraryPreferences().addListener((LibraryPreferencesListener) this.backgroundTasks2);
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
        assert Debug.check(this.clipExtractor2 != null);
        return this.clipExtractor2;
    }

    public File getCacheDirectory2() {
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
        if (this.coreContent2 == null) {
            this.coreContent2 = this.createCoreContent();
        }

        return this.coreContent2;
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
        return this.clipListeners2;
    }

    @Override
    public Profile getProfile(String id) {
        for (int i = 0; i < this.clipListeners2.count(); ++i) {
            Profile clip = (Profile) this.clipListeners2.getItem(i);
            if (clip.getId().equals(id)) {
                return clip;
            }
        }

        return null;
    }

    private void switchBuild(Profile clip, boolean restore) {
        this.saveWindowState(this.captureWindowState());
        if (this.selectionHandler2 != null) {
            EditorContext doc = this.selectionHandler2.getEditorContext();
            if (!restore) {
                this.preferences2.storeProfileLayout();
            }

            this.selectionHandler2.dispose();
            this.selectionHandler2 = SelectionHandler.create(clip);
            this.selectionHandler2.setDocument((DocumentHandle) doc);
            this.selectionHandler2.open(false);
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
        this.clipListeners2.add(CompactProfile.create());
        this.clipListeners2.add(StandardProfile.create());
        this.clipListeners2.add(TabletProfile.create());
        this.clipListeners2.add(StudioProfile.create());
        this.clipListeners2.add(ArrangerMixerProfile.create());
        this.clipListeners2.add(MasterDetailProfile.create());
        this.clipListeners2.add(MultiDisplayProfile.create());
        this.clipListeners2.add(WideProfile.create());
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

        if (this.preferences2 == null && !this.loadPreferencesFile(this.getPreferencesDirectory(), true)) {
            this.preferences2 = ApplicationPreferences.createDefault();
        }

        this.preferences2.validate();
        LibraryPreferences libraryPrefs = this.preferences2.getLibraryPreferences();
        this.documentsDir = new File(libraryPrefs.getRecoveryLocation());
        this.recoveryDir = new File(libraryPrefs.getDocumentsLocation());
        this.libraryDir = new File(libraryPrefs.getLibraryLocation());
        this.documentsDir.mkdirs();
        this.applyTheme(this.preferences2.getTheme());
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
        this.applyScaling(this.preferences2.getScaling());
        this.preferences2.addChangeListener(new PreferencesChangeListener(this));
        this.dataSource.start();
        task.end();
        this.preferences2.finishLoading();
    }

    private boolean loadPreferencesFile(File file, boolean migrate) {
        assert Debug.check(this.preferences2 == null);
        assert Debug.check(migrate == !file.equals(this.getPrefsFile()));
        try {
            this.preferences2 = (ApplicationPreferences) PreferencesSerializer.getInstance().read(file);
            if (migrate) {
                try {
                    FileUtil.copyFile(file, this.getPrefsFile());
                } catch (CouldNotCopyFileException e) {
                    ;
                }
            }

            String language = this.preferences2.getLanguage();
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

    private void initSampleAnalysis() {
        SampleAnalysisPreferences prefs = this.preferences2.getSampleAnalysisPreferences();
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

        this.sampleAnalysis2 = new SampleAnalysisManager(this, analysisCacheDirectory, this.checksumCache, this.primaryExecutor, this.secondaryExecutor, new File(this.getOnsetDetectionDirectory(), "Default.vamp"));
        this.sampleAnalysis2.setMaxCacheSize(prefs.getMaxCacheSize());
        this.sampleAnalysis2.setEnabled(true);
        this.sampleAnalysis2.setThreadCount(prefs.getThreadCount());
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
            this.preferences2.setLanguage("");
        } else {
            this.preferences2.setLanguage(Locales.toTag(newLocale));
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

	protected void validateActivation()
	{
		final Collection activationFiles = listActivationFiles();

		if ( !activationFile.isFile() && activationFiles.isEmpty() )
		{
			showActivationDialog();
		}
		else
		{

			try
			{
				activationManager.loadActivationFiles( activationFiles );

				if ( !activationManager.isValidForHost() )
				{
					activationManager.reset();
					showMessage( "activation.invalid_activation_file_for_host" );
				}
				else
				{
					if ( !activationManager.getActivatedState().getBoolValue() )
					{
						showActivationDialog();
					}
					else
					{
						userName.setValue( activationManager.getUserName() );
						assert Debug.check( userName != null );
						assert Debug.check( !( ( String ) userName.getValue() ).isEmpty() );
						assert Debug.check( activationManager.isValidForHost() );

						startApplication();
					}
				}
			}
			catch ( InvalidActivationFileException ex )
			{
				activationManager.reset();

				showErrorDialog( "activation.invalid_activation_file", new Object[] { "Acme Audio" } );
			}
			catch ( ActivationFileVersionException ex )
			{
				activationManager.reset();

				if ( ex.isOutdated() )
				{
					showWarning( "activation.old_activation_file", new Object[] { "Acme Audio" } );
				}
				else
				{
					showErrorDialog( "activation.invalid_activation_file", new Object[] { "Acme Audio" } );
				}
			}
			catch ( unnamed.ActivationException ex )
			{
				activationManager.reset();

				showErrorDialog( "activation.invalid_activation_file", new Object[] { "Acme Audio" } );
			}
		}
	}

	private Collection listActivationFiles()
	{
		File activationDirectory = MainApplication.this.getAppDataDirectory();
		if ( activationDirectory.exists() )
		{
			return FileUtils.listFiles( activationDirectory, new WildcardFileFilter( ".activation-*-11" ), null );
		}
		else
		{
			return Collections.EMPTY_LIST;
		}
	}

	private void showErrorDialog( String message, Object[] textArgs )
	{
		Dialogs.showError( getCurrentDocument(), message, textArgs, new ActivationErrorCallback( this ) );
	}

	private void showMessage( String message )
	{
		showErrorDialog( message, null );
	}

	private void showWarning( String message, Object[] textArgs )
	{
		Dialogs.showWarning( getCurrentDocument(), message, textArgs, new ActivationWarningCallback( this ), "" );
	}

	final void showActivationDialog()
	{
		final ActivationDialog dialog = ActivationDialog.create( true );
		dialog.setParent( ( DialogParent ) null );
		dialog.show( new ActivationDialogCallback( this ) );
	}

	protected void initDemoUser()
	{
		File demoIdFile = new File( getAppDataDirectory(), ".demoId" );

		String userId = null;
		if ( demoIdFile.exists() )
		{
			try
			{
				userId = com.drarovan.base.io.FileUtil.readString( demoIdFile );
			}
			catch ( IOException e )
			{
				Debug.LOG.logException( e );
			}
		}
		else
		{
			userId = UUID.randomUUID().toString();

			try
			{
				com.drarovan.base.io.FileUtil.writeBytes( demoIdFile, userId.getBytes() );
			}
			catch ( IOException e )
			{
				Debug.LOG.logException( e );
			}
		}

		userName.setValue( System.getProperty( "user.name" ) + " demo user (" + userId + ")" );
	}

	final void showHostDisabledDialog()
	{
		Dialogs.showError(
				getDocumentContext(),
				"activation.host_disabled",
				new Object[] { "Acme Audio" },
				new HostDisabledCallback( this ) );
	}

	final void showInvalidHostDialog()
	{
		Dialogs.showError(
				getDocumentContext(),
				"activation.heartbeat.invalid_host",
				new Object[] { "Acme Audio" },
				new InvalidHostCallback( this ) );
	}

	final void showNoLicenseDialog()
	{
		Dialogs.showError(
				getDocumentContext(),
				"activation.heartbeat.no_license",
				new Object[] { "Acme Audio" },
				new NoLicenseCallback( this ) );
	}

	final void showLicenseDisabledDialog()
	{
		Dialogs.showError(
				getDocumentContext(),
				"activation.heartbeat.license_disabled",
				new Object[] { "Acme Audio" },
				new LicenseDisabledCallback( this ) );
	}

	@Override
	public SettingsSchema createSettingsSchema()
	{
		return SettingsSchemaFactory.create();
	}

	protected void startApplication()
	{
		assert Debug.check( getUserName() != null );
		assert Debug.check( !getUserName().isEmpty() );

		LocationRegistry.getInstance().register( "dash", resolveDashLocation() );
		LocationRegistry.getInstance().register( "doc", getDocuments2() );

		activationManager.activate();

		cacheBuiltInDevices();

		deviceFactory = DeviceFactory.create(
				this,
				this,
				checksumCache,
				getProductName() );

		install(
				new ApplicationComponents(
						this,
						deviceFactory,
						getUserName(),
						0 ) );

		enginePreferences = createPreferences();
		engineProcess.connect(enginePreferences);
		startServer();
		registerDocumentSupport();
		initializeCommandServer();
		registerLabelProviders();
		initializeApplication();
		startup();
	}

	private ResourceLocation resolveDashLocation()
	{
		String dashLocationString = "https://dash.example";
		if ( configReader != null )
		{
			try
			{
				dashLocationString = configReader.getString( "dash-location", "https://dash.example" );
			}
			catch ( NotAStringValueException e )
			{
				Debug.LOG.logWarning( "dash-location in config file not valid", e );
			}
		}

		LocationUri location = null;
		try
		{
			location = LocationUri.parse( dashLocationString );
		}
		catch ( InvalidLocationException e )
		{
			if ( "https://dash.example".equals( dashLocationString ) )
			{
				Debug.LOG.logError( e );
				throw new IllegalStateException( "Unable to resolve default dash location https://dash.example" );
			}
			Debug.LOG.logWarning( "Could not resolve custom dash location", e );

			try
			{
				location = LocationUri.parse( "https://dash.example" );
			}
			catch ( InvalidLocationException ignore )
			{
				Debug.LOG.logError( e );
				throw new IllegalStateException( "Unable to resolve default dash location https://dash.example" );
			}
		}
		assert Debug.check( location != null );

		ResourceLocation lookupLocations = location.toResourceLocation();

		boolean isExisting = lookupLocations.checkPath(
				ResourcePath.ROOT,
				new DashLocationVisitor( this ) );
		boolean isLocationRequired = "https://dash.example".equals( dashLocationString );
		assert Debug.check( isLocationRequired ? isExisting : true );

		if ( appVersion3 != null )
		{
			// Version specific folders are looked up before the generic one
			ResourceLocation dynamicLocation = CachedLocations.wrap( lookupLocations );

			List newLookupLocations = new ArrayList<>( 3 );

			if ( appVersion3.getReleaseType() == ReleaseType.ALPHA )
			{
				newLookupLocations.add(
						dynamicLocation.resolve(
								ResourcePath.of( appVersion3.getMajor()
										+ "." + appVersion3.getMinor()
										+ "." + appVersion3.getSub()
										+ "-alpha" ) ) );

			}
			else if ( appVersion3.getReleaseType() == ReleaseType.BETA )
			{
				newLookupLocations.add(
						dynamicLocation.resolve(
								ResourcePath.of( appVersion3.getMajor()
										+ "." + appVersion3.getMinor()
										+ "." + appVersion3.getSub()
										+ "-beta" ) ) );
			}

			newLookupLocations.add(
					dynamicLocation.resolve(
							ResourcePath.of( appVersion3.getMajor()
									+ "." + appVersion3.getMinor()
									+ "." + appVersion3.getSub() ) ) );

			newLookupLocations.add(
					dynamicLocation.resolve(
							ResourcePath.of( appVersion3.getMajor()
									+ "." + appVersion3.getMinor()
									+ ".x" ) ) );

			newLookupLocations.add(
					dynamicLocation.resolve(
							ResourcePath.of( appVersion3.getMajor()
									+ ".x" ) ) );

			newLookupLocations.add( dynamicLocation );

			lookupLocations = FallbackLocation.of( newLookupLocations );
		}

		return lookupLocations;
	}

	public boolean isDebugMode2()
	{
		return true;
	}

	public void runStartup()
	{
		beforeStartup();

		if ( isDebugMode2() )
		{
			completeStartup();
			openPendingDocuments();
		}
	}

	protected void openPendingDocuments()
	{
		final unnamed.SessionSettings prefs;
		if ( activationManager != null )
		{
			prefs = ( unnamed.SessionSettings ) activationManager.getSessionSettings().getValue();
		}
		else
		{
			prefs = null;
		}
		boolean restorePreviousSession = prefs != null ? prefs.isRestoreSessionEnabled() : false;

		if ( pendingDocuments != null && !pendingDocuments.isEmpty() && restorePreviousSession )
		{
			assert Debug.check( hasRecoverableDocuments );
			hasRecoverableDocuments = true;
			DocumentOpenTask task = DocumentOpenTask.create( pendingDocuments );
			pendingDocuments = null;
			task.runIn( getCurrentDocument() );
		}
	}

	@Override
	public void recoverDocuments( List files, List uuids )
	{
		boolean recover = !files.isEmpty();

		new DocumentRecoveryTask( this, this, recover ? "Recovering documents" : "Cleaning up document recovery information", files, uuids, recover ).start();
	}

	void restoreDocuments( List files, List uuidDirectories )
	{
		for ( File file : ( List<File> ) files )
		{
			final DocumentRecoveryReader documentReader = new DocumentRecoveryReader( file );
			try
			{
				final DocumentModel doc = ( DocumentModel ) documentReader.read();
				invokeLater( () -> {
					openDocument(
							doc,
							com.drarovan.flt.document_view_settings.DocumentViewSettings.createDefault(),
							getDocuments().getInsertionIndex(),
							EnumSet.of(
									OpenOption.SELECT,
									OpenOption.ACTIVATE_ENGINE ) );
				} );
			}
			catch ( CouldNotRecoverDocumentException e )
			{
				Debug.LOG.logException( e );
			}
		}

		for ( File file : ( List<File> ) uuidDirectories )
		{
			try
			{
				com.drarovan.base.io.FileUtil.deleteDirectory( file );
			}
			catch ( CouldNotDeleteDirectoryException e )
			{

			}
		}

		hasRecoverableDocuments = false;
	}

	private void cacheBuiltInDevices()
	{
		cacheBuiltInDevice( com.drarovan.flt.packaging.core.BuiltInDevices.CONTAINER_DEVICE_ID );
		cacheBuiltInDevice( com.drarovan.flt.packaging.core.BuiltInDevices.INSTRUMENT_DEVICE_ID );
		cacheBuiltInDevice( com.drarovan.flt.packaging.core.BuiltInDevices.EFFECT_DEVICE_ID );
		cacheBuiltInDevice( com.drarovan.flt.packaging.core.BuiltInDevices.NOTE_DEVICE_ID );
	}

	private void cacheBuiltInDevice( UUID deviceUuid )
	{
		try
		{
			File builtInDevice = com.drarovan.flt.packaging.core.BuiltInDevices.locate( deviceUuid, clipExtractor3 );
			getFileChannel().cache( new com.drarovan.flt.document.file.DocumentFile( builtInDevice ) );
		}
		catch ( Exception e )
		{
			throw new IllegalStateException( "Could not cache built-in device file " + deviceUuid, e );
		}
	}

	protected File getPrefsFile()
	{
		return new File( getPrefsDirectory(), getApplicationName() + ".prefs" );
	}

	protected File getPrefsDirectory()
	{
		return new File( getAppDataDirectory(), "prefs" );
	}

	protected File getPreferencesDirectory()
	{
		return new File( getAppDataDirectory(), "preferences" );
	}

	public DeviceFactory getDeviceFactory()
	{
		return deviceFactory;
	}

	@Override
	public File getDownloadFile( byte[] fileUuid )
	{
		String hash = HashUtil.toHex( fileUuid );

		return new File( getAppDataDirectory() + File.separator + "download-cache" + File.separator + hash );
	}

	public File getDownloadsDirectory()
	{
		return new File( System.getProperty( "user.home" ) + File.separator + "Downloads" + File.separator + getDownloadFolderName() );
	}

	@Override
	public File uniqueDownloadFile( File directory, String fileName )
	{
		assert Debug.check( !isEngineHost() );

		File file = new File( directory, fileName );

		int count = 2;
		while ( file.exists() )
		{
			file = new File( directory, com.drarovan.base.io.FileUtil.getBaseName( fileName ) + count + com.drarovan.base.io.FileUtil.getExtension( fileName ) );
			count++;
		}
		return file;
	}

	@Override
	public PackageEntryInfo findPackageEntry( String entryId )
	{
		Iterator iterator = changeLog.iterator();
		while ( iterator.hasNext() )
		{
			for ( unnamed.PackageEntry entry : ( List<unnamed.PackageEntry> ) ( ( unnamed.PackageManager ) iterator.next() ).getEntries().getValue() )
			{
				if ( entry.getId().equals( entryId ) )
				{
					return new PackageEntryInfo( entry.getPackage(), entry.getPath() );
				}
			}
		}
		return null;
	}

	@Override
	public String getUserName()
	{
		assert Debug.check( userName != null );
		assert Debug.check( !( ( String ) userName.getValue() ).isEmpty() );

		return ( String ) userName.getValue();
	}

	@Override
	public StringSetting getUserNameSetting()
	{
		return userName;
	}

	@Override
	public HostSettings getHostSettings()
	{
		assert Debug.check( preferences2 != null );

		return preferences2;
	}

	@Override
	public boolean isLicenseValid()
	{
		return activationManager.getLicenseInfo().isValid();
	}

	@Override
	public HostLicense getHostLicense()
	{
		return activationManager.getLicenseInfo().getLicense();
	}

	@Override
	public void onExit( AppWindow skipDocument )
	{
		AudioEngine.reset();

		startEngineIfNeeded( true );
	}

	@Override
	public void shutdownNow()
	{
		onExit( ( AppWindow ) null );
		AudioSetup.open();
	}

	@Override
	public boolean stopEngineIfNeeded()
	{
		if ( selectionHandler3 != null && selectionHandler3.getActiveDocument() != null || !isDebugMode2() )
		{
			if ( dispatcher3.getBoolValue() )
			{
				stopEngine();
				dispatcher3.setBoolValue( false );
			}

			return true;
		}

		return false;
	}

	public void startEngineIfNeeded( boolean initalize )
	{
		if ( !initalize && !isDebugMode2() )
		{
			return;
		}

		if ( !isPlaybackActive() )
		{
			if ( !dispatcher3.getBoolValue() )
			{
				startEngine();
				dispatcher3.setBoolValue( true );
			}
		}
	}

	@Override
	public BooleanValue getStartupState()
	{
		return dispatcher3;
	}

	public File getEngineExecutable()
	{
		String engineExec = System.getProperty( "engineExecutable" );
		if ( engineExec == null || engineExec.isEmpty() )
		{
			return null;
		}

		return new File( engineExec );
	}

	public File getEngineDirectory()
	{
		return getAppDataDirectory();
	}

	protected void launchEngineProcess()
	{
		if ( getEngineExecutable() != null )
		{
			engineProcess.launch();
		}
	}

	void notifyEngineListeners()
	{
		assert Debug.check( componentRegistry != null );

		for ( EngineListener listener : ( List<EngineListener> ) componentRegistry.getComponents( EngineListener.class ) )
		{
			listener.onEngineEvent();
		}
	}

	protected File findEngineCrashDump()
	{
		File engineExecutable = getEngineExecutable();
		if ( engineExecutable != null )
		{
			if ( unnamed.Platform.isLinux() )
			{
				return new File( getEngineDirectory(), "core" );
			}
			if ( !unnamed.Platform.isMac() )
			{
				assert Debug.check( unnamed.Platform.isWindows() );
				return new File( getAppDataDirectory(), "EngineCrash.mdmp" );
			}

			// On macOS the newest matching system crash report is used
			File[] reports = new File( System.getProperty( "user.home" ), "Library/Logs/DiagnosticReports/" )
					.listFiles( new EngineCrashReportFilter( this, engineExecutable ) );
			if ( reports != null && reports.length > 0 )
			{
				try
				{
					return reports[ reports.length - 1 ].getCanonicalFile();
				}
				catch ( IOException e )
				{
					return null;
				}
			}
		}
		return null;
	}

	protected File getEngineCrashInfoFile()
	{
		return new File( getAppDataDirectory(), "EngineCrash.info" );
	}

	protected File getEngineLogFile()
	{
		return new File( DrarovanStudioMain.getUserDirectory(), "engine.log" );
	}

	@Override
	public void shutdownEngine()
	{
		if ( audioSettings != null )
		{
			audioSettings.dispose();
		}
		engineProcess.terminate();
	}

	@Override
	public void deactivateDocuments()
	{
		getFocusedDocument();
		EditorContext focusedDocument = BaseApplication.getInstance().getFocusedDocument();
		if ( focusedDocument != null )
		{
			focusedDocument.getDocumentView().setFocusTarget( ( EngineTarget ) null );
		}
		else
		{
			WindowManager windowManager = BaseApplication.getInstance().getWindowManager();
			if ( windowManager != null )
			{
				EditorContext activeDocument = windowManager.getActiveDocument();
				if ( activeDocument != null )
				{
					activeDocument.getDocumentView().setSelectionTarget( ( EngineTarget ) null );
				}
			}
		}
		getHostSettings().setActive( false );
	}

	@Override
	public BooleanValue getEngineProcessState()
	{
		return engineProcess.getRunningState();
	}

	@Override
	protected void onShutdown()
	{
		super.onShutdown();
		if ( backgroundTasks3 != null )
		{
			backgroundTasks3.shutdown();
		}
		activationManager.shutdown();
		shutdownEngine();
		if ( componentRegistry != null )
		{
			componentRegistry.dispose();
		}
	}

	@Override
	protected void registerSettings( SettingsSchema schema )
	{
		super.registerSettings( schema );
		DocumentSettingsSchema.register( schema );
		DeviceSettingsSchema.register( schema );
		TrackSettingsSchema.register( schema );
		ClipSettingsSchema.register( schema );
		MixerSettingsSchema.register( schema );
		ArrangerSettingsSchema.register( schema );
		BrowserSettingsSchema.register( schema );
		EditorSettingsSchema.register( schema );
		TransportSettingsSchema.register( schema );
		WindowSettingsSchema.register( schema );
		ControllerSettingsSchema.register( schema );
		AudioSettingsSchema.register( schema );
		MidiSettingsSchema.register( schema );
		DisplaySettingsSchema.register( schema );
		PluginSettingsSchema.register( schema );
		PreferencesSchema.register( schema );
		ApplicationSettingsSchema.register( schema );
		LibrarySettingsSchema.register( schema );
		AppSettingsSchema.register( schema );
	}

	@Override
	public ModuleRegistry getModuleRegistry()
	{
		return super.getModuleRegistry();
	}

	@Override
	public WidgetTheme getWidgetTheme()
	{
		return super.getWidgetTheme();
	}

	@Override
	protected WidgetThemeInfo loadWidgetTheme()
	{
		FloatWidgetThemeFileFormat.initialize( getThemeResources() );
		WidgetThemeInfo widgetThemeInfo = loadCustomWidgetTheme();
		if ( widgetThemeInfo != null )
		{
			return widgetThemeInfo;
		}
		return WidgetTheme.loadDefaultThemeInfo();
	}

	@Override
	public EnginePreferences getEnginePreferences()
	{
		return enginePreferences;
	}

	@Override
	public int getDefaultBufferSize( DocumentModel document )
	{
		return getMaxBufferSize( document );
	}

	@Override
	public int getMaxBufferSize( DocumentModel document )
	{
		return 256;
	}

	@Override
	public void startEngineSession( DocumentModel document )
	{
		if ( getEngineExecutable() == null )
		{
			document.reportError( "Engine executable has not been specified" );
			return;
		}

		final EngineSession engine = findOpenEngine( document );
		if ( engine != null )
		{
			engine.startSession();
		}
	}

	@Override
	public void restartEngineSession( DocumentModel document )
	{
		if ( getEngineExecutable() == null && !getEnginePreferences().hasEngineLocation() )
		{
			document.reportError( "Engine executable has not been specified" );
			return;
		}
		else if ( !isEnabledByDefault() )
		{
			document.reportError( "Engine Audio Device not properly configured" );
			shutdownNow();
			return;
		}

		final EngineSession engine = findOpenEngine( document );
		if ( engine != null )
		{
			activateEngine( engine, true );
		}
	}

	private EngineSession findOpenEngine( DocumentModel document )
	{
		assert Debug.check( isEngineHost() );
		assert Debug.check( document != null );
		assert Debug.check( document.getConnectionState() != ConnectionState.CONNECTED );

		final EngineSession engine = findEngineFor( document );
		if ( engine == null )
		{
			document.reportError( "Document is not open" );
			return null;
		}

		return engine;
	}

	private void activateEngine( final EngineSession engine, boolean confirm )
	{
		EditorContext activeDocument = getActiveDocument2();
		if ( activeDocument != null && confirm && isDebugMode2() )
		{
			if ( activeDocument != engine )
			{
				EngineActivationCallback callback = new EngineActivationCallback( this, engine );
				Dialogs.showConfirmation(
						selectionHandler3.getWindow( 0 ),
						"really_activate_engine",
						callback );
			}
		}
		else
		{
			syncDocumentState( engine );
		}
	}

	@Override
	public EditorContext getActiveDocument2()
	{
		final DocumentList documents = getDocuments();
		final List<EditorContext> documentList = ( List<EditorContext> ) documents.getValue();

		for ( EditorContext candidate : documentList )
		{
			final com.drarovan.flt.document.core.iface.DocumentView documentView = candidate.getDocumentView();
			if ( documentView.isLoaded() && documentView.getEngineLink().isConnected() && !documentView.isDetached() )
			{
				return candidate;
			}
		}

		return null;
	}

    private final DocumentList activeDocuments3 = new DocumentList();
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
    private final Looper documentFinder = extensionScanTask;
    private final FileLoader fileWriter = cacheCleanupTask;
    private static final Timer defaultTimer;

    static {
        defaultTimer = documentTimer;
    }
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
            return new File(Platform.getDocumentsFolder(), getApplicationName());
        else if (OperatingSystem.isMac())
            return new File(new File(System.getProperty("user.home"), "Documents"), getApplicationName());
        return new File(System.getProperty("user.home"), getApplicationName());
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
	private WindowList         selectionHandler4;
	private final ArrangerPane   arrangerPane2 = projectSaveTask;
	private final DeviceChannel   deviceChannel2 = previewUpdateTask;
	private final BrowserPane   browserPane2 = browserRefreshTask;
	private Workspace backgroundTasks4;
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
		if(this.backgroundTasks4 != null) {
			this.backgroundTasks4.openFile(target);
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


    @Override
    public SampleFormat getBitDepth() {
        switch (getHostSettings().getRecordingSettings().getBitDepth()) {
            case 16:
                return SampleFormat.INT16;
            case 24:
                return SampleFormat.INT24;
            case 32:
                return SampleFormat.FLOAT32;
        }
        return null;
    }

    @Override
    public boolean isExportEnabled() {
        return getHostSettings().isExportEnabled();
    }

    @Override
    public int getSampleRate() {
        com.drarovan.flt.prefs.AudioConfiguration kt = getHostSettings().getAudioSetup().getActiveConfiguration();
        if (kt != null)
            return (int) Math.round(kt.getSampleRate());
        return 44100;
    }

    @Override
    public int getInputDeviceIndex() {
        com.drarovan.flt.prefs.AudioConfiguration kt = getHostSettings().getAudioSetup().getActiveConfiguration();
        if (kt != null) {
            com.drarovan.flt.prefs.AudioInterface u2i = kt.getInputInterface();
            if (u2i != null)
                return u2i.getInputIndex();
        }
        return 0;
    }

    @Override
    public int getOutputDeviceIndex() {
        com.drarovan.flt.prefs.AudioConfiguration kt = getHostSettings().getAudioSetup().getActiveConfiguration();
        if (kt != null) {
            com.drarovan.flt.prefs.AudioInterface u2i = kt.getOutputInterface();
            if (u2i != null)
                return u2i.getOutputIndex();
        }
        return 0;
    }

    @Override
    public int getLoopBars() {
        switch (getHostSettings().getRecordingSettings().getLoopLength()) {
            case NONE:
                return 0;
            case ONE_BAR:
                return 1;
            case TWO_BARS:
                return 2;
            case FOUR_BARS:
                return 4;
        }
        return 0;
    }

    @Override
    public boolean isCountInEnabled() {
        return getHostSettings().getRecordingSettings().isCountInEnabled();
    }

    @Override
    public boolean isLoopEnabled() {
        return getHostSettings().getRecordingSettings().isLoopEnabled();
    }





    @Override
    public boolean openInFileBrowser(File file) {
        if (getHostSettings().getFileSettings().isRevealEnabled()) {
            try {
                Platform.revealFile(file);
                return true;
            } catch (IOException e) {
                Debug.logger.error(e);
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean isMuted() {
        return getHostSettings().getRecordingSettings().isMuted();
    }

    @Override
    public double getTempo() {
        return getHostSettings().getRecordingSettings().getTempo();
    }

    @Override
    public boolean isSolo() {
        return getHostSettings().getRecordingSettings().isSolo();
    }

    @Override
    public int getBufferSize() {
        return getHostSettings().getRecordingSettings().getBufferSize();
    }

    @Override
    public double getMeterScale() {
        final MeterMode uja = getHostSettings().getRecordingSettings().getMeterMode();
        switch (uja) {
            case K20_RMS:
                return 20D;
        }
        return 0D;
    }

	@Override
	public FormatSettings getFormatSettings() {
		return this.getHostSettings().getFileSettings().getFormat();
	}

	@Override
	public boolean setMetronomeVolume(double volume) {
		return this.getHostSettings().getEditSettings().setMetronomeVolume(volume);
	}

	@Override
	public boolean isSnapEnabled() {
		return this.getHostSettings().getEditSettings().isSnapEnabled();
	}

	@Override
	public double getGridResolution() {
		switch(this.getHostSettings().getEditSettings().getGridResolution()) {
			default:
			case OFF: {
				return 0.0D;
			}
			case THIRTYSECOND: {
				return 0.125D;
			}
			case SIXTEENTH: {
				return 0.25D;
			}
			case EIGHT: {
				return 0.5D;
			}
			case QUARTER: {
				return 1.0D;
			}
		}
	}

	@Override
	public boolean isLooping() {
		return this.getHostSettings().getEditSettings().isLooping();
	}
}
