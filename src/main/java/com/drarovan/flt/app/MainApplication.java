/*
 * Acts as the single application object of an audio and music program. It implements the host
 * interfaces that documents, the engine, controllers, the library, preferences and crash handling
 * call back into. Start-up goes from validateActivation to startApplication, which builds the
 * device factory, engine preferences and command server and registers handlers before
 * initializeApplication and startup open the main window and the first document. Open documents
 * live in three structures that change together on the event thread: activeDocuments holds the
 * editors, documentOrder holds their tab order, and documentItems holds their list items.
 * registerDocument adds to these and removeDocument takes away from them. Quitting sets the
 * quitting flag, closes every document through processList, shuts down the audio settings, then
 * saves preferences and exits. Host settings held in applicationPreferences supply presets,
 * templates, mute sets and recording values to every project.
 */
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
import unnamed.ApplicationWindow;
import unnamed.KeyBindings;
import unnamed.View;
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
import unnamed.DocumentsIndex;
import unnamed.EditorContext;
import unnamed.EditorSettingsSchema;
import unnamed.EngineExecutables;
import unnamed.EngineSessionHost;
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
import com.drarovan.base.serial.CannotConvertTypeException;
import com.drarovan.base.serial.InvalidClassIdentifierException;
import com.drarovan.base.serial.InvalidDocumentException;
import com.drarovan.base.serial.InvalidPropertyIdentifierException;
import com.drarovan.base.serial.InvalidUUIDException;
import com.drarovan.base.serial.binary.InvalidCharInStringException;
import com.drarovan.base.serial.binary.UnknownStringEncodingException;
import com.drarovan.base.serial.binary.UnknownTypeIdentifierException;
import com.drarovan.base.serial.file.DocumentConversionException;
import com.drarovan.base.serial.file.IncorrectMaginNumberException;
import com.drarovan.base.serial.file.InvalidDocumentVersionException;
import com.drarovan.base.serial.file.InvalidFileHeaderException;
import com.drarovan.base.serial.file.InvalidMetaDataClassNameException;
import com.drarovan.base.serial.file.InvalidMetaDataValueException;
import com.drarovan.base.serial.file.MissingMetaDataValueException;
import com.drarovan.base.serial.file.UnknownSerializationFormatException;
import com.drarovan.base.serial.file.UnnamedMetaValueException;
import com.drarovan.base.serial.file.UnsupportedFileFormatVersionException;
import com.drarovan.base.serial.json.InvalidItemFoundInObjectListException;
import com.drarovan.base.serial.json.ScannerException;
import com.drarovan.base.serial.json.UnexpectedIdentifierException;
import com.drarovan.base.serial.json.UnexpectedTokenException;
import com.drarovan.base.serial.json.ValueOutOfRangeException;
import com.drarovan.base.testing.TestEnvironment;
import com.drarovan.flt.document.core.iface.Document;
import com.drarovan.flt.document.file.ProjectDirectory;
import com.drarovan.flt.document_view_settings.DocumentViewSettings;
import com.drarovan.flt.packaging.core.PackageDirectories;
import com.drarovan.flt.packaging.core.TemplateDescriptor;
import com.drarovan.flt.prefs.DefaultProjectSetting;
import com.drarovan.ramona.serial.CannotReadAbstractObjectException;
import com.drarovan.ramona.serial.CouldNotReadRelationshipItemException;
import com.drarovan.ramona.serial.ExpectedStringToObjectMapForPerDisplayRelationshipException;
import com.drarovan.ramona.serial.InvalidNumberOfObjectsInOneToManyRelationshipException;
import com.drarovan.ramona.serial.MissingPropertyException;
import com.drarovan.ramona.serial.NullValueNotAllowedException;
import com.drarovan.ramona.serial.StringTooLongException;
import com.drarovan.ramona.serial.StringTooShortException;
import com.drarovan.ramona.serial.UnexpectedObjectTypeException;
import com.drarovan.ramona.serial.UnknownClassIDException;
import com.drarovan.ramona.serial.UnknownClassNameException;
import com.drarovan.ramona.serial.UnknownEnumValueException;
import com.drarovan.windowing_system.FileBrowser;
import java.util.HashSet;
import java.util.Set;
import unnamed.Assertions;
import unnamed.ClosingState;
import unnamed.DocumentItemQueue;
import unnamed.DocumentManager;
import unnamed.DocumentSaver;
import unnamed.DocumentSelection;
import unnamed.DocumentSession;
import unnamed.FileChecker;
import unnamed.LoadedDocument;
import unnamed.MidiFileFilter;
import unnamed.OpenCallback;
import unnamed.PackedProjectFormat;
import unnamed.PendingDocumentRequest;
import unnamed.ProjectDocument;
import unnamed.ProjectFileFilter;
import unnamed.ProjectHost;
import unnamed.ReadOnlyList;
import unnamed.RemoteHost;
import unnamed.RemoteNotifier;
import unnamed.RemoteSettings;
import unnamed.Tasks;
import unnamed.TemplateDialog;
import com.drarovan.flt.document.core.iface.WindowHandle;
import com.drarovan.flt.document_view_settings.ViewSettings;
import com.drarovan.flt.prefs.DefaultPreset;
import com.drarovan.flt.prefs.Preset;
import com.drarovan.flt.prefs.PresetBank;
import com.drarovan.flt.prefs.Template;
import com.drarovan.flt.prefs.TemplateEntry;
import com.drarovan.flt.prefs.TemplateSettings;
import com.drarovan.flt.prefs.TemplateUsage;
import com.drarovan.ramona.core.ProjectSetup;
import gnu.trove.set.TIntSet;
import gnu.trove.set.hash.TIntHashSet;
import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;
import unnamed.ActivationCallback;
import unnamed.BatchRunner;
import unnamed.Checks;
import unnamed.Completion;
import unnamed.DocumentListHandler;
import unnamed.InputPresetRef;
import unnamed.Lane;
import unnamed.LicenseLimits;
import unnamed.MathUtil;
import unnamed.ModalSession;
import unnamed.MuteTarget;
import unnamed.PeriodicCleanup;
import unnamed.PresetData;
import unnamed.PresetEntry;
import unnamed.PresetLookup;
import unnamed.PresetRef;
import unnamed.PresetSlot;
import unnamed.PresetSource;
import unnamed.Project;
import unnamed.RoutingSettings;
import unnamed.SettingsListener;
import unnamed.TemplateEntryRef;
import unnamed.TemplateRef;
import unnamed.TemplateSlot;
import unnamed.UsedTemplateRef;
import unnamed.ViewRegistrar;
import com.drarovan.base.io.ProcessException;
import com.drarovan.base.io.ProcessResult;
import com.drarovan.base.io.Processes;
import com.drarovan.base.io.TextFiles;
import com.drarovan.base.io.WriteMode;
import com.drarovan.flt.document.core.iface.BeatTimeSource;
import com.drarovan.flt.prefs.Preferences;
import com.drarovan.ramona.core.ChangeContext;
import com.drarovan.ramona.core.ObjectValue;
import com.drarovan.ramona.core.TypedValue;
import com.drarovan.ramona.expression.eval.EvalContext;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import unnamed.ListItem;
import unnamed.Localizer;
import unnamed.StackTraces;
import unnamed.ItemList;
import unnamed.SettableValue;
import unnamed.BeatTimeFormat;
import unnamed.ValueTarget;
import unnamed.AppComponent;
import unnamed.DocumentTracker;
import unnamed.ComponentChooser;
import unnamed.IndexedValueChooser;
import unnamed.DocumentWindows;
import unnamed.DocumentPanel;
import unnamed.BeatTimeField;
import unnamed.CrashInfoProvider;
import unnamed.ChooserBinding;
import unnamed.ViewTarget;
import unnamed.ViewQuery;
import unnamed.MixerTarget;
import unnamed.EmptyViewTarget;
import unnamed.EditorFactory;
import unnamed.ErrorReporter;
import unnamed.FileNode;
import unnamed.StringValue;
import unnamed.TaskManager;
import unnamed.LocalizableText;
import unnamed.Panel;
import unnamed.CloseCallback;
import unnamed.CloseCallbackAdapter;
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
import unnamed.AutomationPoint;
import unnamed.Clip;
import unnamed.ClipKey;
import unnamed.DeviceFile;
import unnamed.DeviceParameters;
import unnamed.DocumentActions;
import unnamed.DocumentEntry;
import unnamed.MessagePresenter;
import unnamed.Mixer;
import unnamed.MixerView;
import unnamed.NativeView;
import unnamed.NodeHost;
import unnamed.NoteContainer;
import unnamed.NoteTarget;
import unnamed.SampleMetadata;
import unnamed.SampleMetadataView;
import unnamed.Selection;
import unnamed.StoredDeviceKey;
import unnamed.Track;
import unnamed.TrackList;
import unnamed.TrackNode;
import com.drarovan.windowing_system.TitledWindowHandle;
import unnamed.Inlet;
import unnamed.Outlet;
import unnamed.OutletPort;
import unnamed.TrackBank;
import unnamed.ClipClipboardWriter;
import unnamed.ContentKind;
import unnamed.DeviceClipboardWriter;
import unnamed.CrashDialog;
import unnamed.CrashReportHandler;
import unnamed.OutletPopup;
import unnamed.InletPopup;
import unnamed.ClipboardFactory;
import unnamed.DragGesture;
import unnamed.SampleDocument;
import unnamed.InputEvent;
import unnamed.ThemeSource;
import unnamed.WrappedTrack;
import unnamed.TrackModel;
import unnamed.SerializedObject;
import unnamed.SampleView;
import unnamed.EngineContext;
import unnamed.DeviceLibrary;
import unnamed.ControllerWrapper;
import unnamed.CrashReport;
import unnamed.ContainerType;
import unnamed.ClipboardContent;
import unnamed.TrackWrapper;
import unnamed.ClipSlot;
import unnamed.ClipModel;
import unnamed.InletPort;
import unnamed.ControllerView;

/**
 * Every host interface is implemented by this one instance, so most methods here are overrides
 * that the rest of the program reaches through an interface type. componentRegistry also starts
 * out as this object, and the many document, preset, engine and crash methods all share the state
 * declared below.
 */
public class MainApplication extends AudioEngineHost implements PackageHost, ConsoleCommandTarget, LibraryHost, DirectoryHost, DocumentManager, DocumentSaver, ProjectHost, RemoteNotifier, PresetLookup, SettingsListener, DocumentListHandler, ApplicationServices, EditorFactory, ErrorReporter, ComponentRegistry, ContentLocations, ProfileProvider, SampleSource, DocumentRecoveryHost, PackageEntryLookup, EngineSessionHost, UserAccountHost, App, ApplicationHost, DocumentServices, EngineServices, DeviceListener, unnamed.DocumentHost, PluginHost, SerializationHost, EngineHost {
  private final ApplicationDispatcher applicationDispatcher = new ApplicationDispatcher(this, false);
  /**
   * Holds the editors in the order the user sees them. registerDocument inserts at a clamped
   * index, moveDocument reorders, removeDocument drops an editor, and updateOpenDocumentsFlag
   * reads the size after each change.
   */
  private final ObservableList documentOrder = new ObservableList();
  private final ObservableList clipListeners = new ObservableList();
  private final VersionInfo versionInfo;
  /**
   * Records commands into a "commands" folder of the settings directory. registerServerHandlers
   * registers it as a command-server handler, and reportCrash tells it of a crash together with
   * the report folder.
   */
  private final CommandRecorder commandRecorder = new CommandRecorder(new File(DrarovanStudioMain.getSettingsDirectory(), "commands"));
  /**
   * Its isActive and isRunning state decides whether a running engine is killed after the main
   * window is created and after a document is synced. writeCrashReport() asserts that it is not
   * running.
   */
  private final CommandServerHandler commandServerHandler = new CommandServerHandler(this);
  /**
   * View requests that arrive while the application is suspended wait here. decrementSuspend
   * completes those whose document has an editor by then, and it clears the rest once the suspend
   * count drops back to zero.
   */
  private List pendingChecks = new ArrayList();
  private MainWindow mainWindow;
  private OpenDocument sysexDocument;
  private SysexHandler sysexHandler;
  private EnginePreferences enginePreferences;
  private CommandQueue commandQueue;
  private DocumentRegistry documentRegistry;
  private SampleAnalyzer sampleAnalysis;
  private PluginRegistry pluginRegistry;
  private PresetDatabase presetDatabase;
  private CommandServer commandServer;
  private boolean sysexNoResponse;
  private CoreContentLibrary coreContentLibrary;
  private ClipExtractor clipExtractor;
  private ExtensionManager extensionManager;
  private File undoHistoryDir;
  private File documentsDir;
  private File libraryDir;
  private File cacheDirectory;
  private UserPreferences userPreferences;
  private BackgroundTaskQueue backgroundTasks;
  private String platformName;
  private int launchCount;
  /**
   * Set by beginQuit. While it is true, handleCommand, openNewDocument, openNewDocumentFor,
   * openDocumentFromPath and openDocument do nothing. closeDocument resets it to false when a
   * recording project refuses to close, and confirmCloseDocument resets it when the user cancels,
   * so a quit in progress stops there.
   */
  boolean quitting;
  /**
   * deleteSaveDirectory asserts that this is false. restoreDocuments clears it once the recovery
   * files have been handled.
   */
  private boolean hasRecoverableDocuments;
  private boolean initialized;
  private boolean enabledByDefault = isEnabledByDefault();
  private final Dispatcher dispatcher = new Dispatcher(this, false);
  private CommandQueue commandQueue3;
  private final ObservableListValue profiles = new ObservableListValue();
  private ApplicationPreferences applicationPreferences;
  private SelectionHandler selectionHandler;
  private EditorContext editorContext;
  private AudioSettings audioSettings;
  private SampleAnalysisManager sampleAnalysisManager;
  private DeviceFactory deviceFactory;
  private final DataSourceThread dataSource = new DataSourceThread(this);
  private final Metronome metronome = crashReportTask;
  private final Recorder recorder = controllerScanTask;
  private JsonObject configReader;
  private TaskExecutor primaryExecutor;
  private TaskExecutor secondaryExecutor;
  private BackgroundTaskRunner backgroundTaskRunner;
  private ExtensionManager audioEngine;
  private ControllerScriptManager controllerScriptManager;
  /**
   * Computed once at construction from getExtractedClipsDirectory, which lies under the cache
   * directory. getClipExtractor returns it, and initBackgroundTasks hands it to the background
   * task runner.
   */
  private DirectoryHandle extractedClipsDirectory = FilePath.of(this.getExtractedClipsDirectory()).toDirectoryHandle();
  private boolean eulaAccepted;
  /**
   * Read once at construction. startup creates the selection handler and opens a first document
   * only when this is true.
   */
  private boolean developmentMode = isDevelopmentMode();

	/**
	 * Tracks whether startEngine has been called without a matching stopEngine.
	 * startEngineIfNeeded and stopEngineIfNeeded read and flip it so that neither call repeats,
	 * and getStartupState exposes it as an observable value.
	 */
	private final EngineRunningState engineRunningState = new EngineRunningState( this, false );

	/**
	 * notifyEngineListeners and onShutdown reach components through this field rather than through
	 * this object directly, and both check it for null first.
	 */
	private ComponentRegistry componentRegistry = this;

	/**
	 * Starts empty. validateActivation fills it from the activation manager, and initDemoUser
	 * fills it from the system user name and the demo id. getUserName asserts that it is no longer
	 * empty, so nothing that needs the name may run before one of these two.
	 */
	StringSetting userName = new SimpleStringSetting( "" );
	private HostSettings hostSettings;

	private WindowManager windowManager;

	private final PackageManagerList packageManagers = new PackageManagerList();

	private final RecentFileList recentFiles = new RecentFileList( this, 5 );
	private final RecentDirectoryList recentDirectories = new RecentDirectoryList( this, 5 );
	private final StartupTaskQueue startupTasks = new StartupTaskQueue( this, 0 );

	private com.drarovan.base.json.parser.JsonConfig configReader3;

	/**
	 * openPendingDocuments hands this list to a DocumentOpenTask and then sets the field to null,
	 * so queued documents are opened at most once per run.
	 */
	private List pendingDocuments = new ArrayList<>();

	private BackgroundTaskManager backgroundTaskManager;
	private List pendingFiles = new ArrayList<>();

	private CoreContent coreContent;
	private ResourceLocation builtInDevicesLocation;
	private File workingDirectory;

	private final AppVersion appVersion;

	private final CommandStore commandStore = new CommandStore( new File( DrarovanStudioMain.getUserDirectory(), "commands" ) );
	private final EngineProcess engineProcess = new EngineProcess( this );

  /**
   * Both version fields come from getVersion. appVersion later decides which version-specific
   * folders resolveDashLocation searches first.
   */
  public MainApplication(String[] args, String[] extraArgs) {
    super(args, extraArgs);
    this.versionInfo = this.getVersion();
    this.appVersion = this.getVersion();
  }

  /**
   * A second instance of this application is not allowed to run alongside the first.
   */
  @Override
  public boolean allowsDuplicateInstances() {
    return false;
  }

  /**
   * When no pack location is set, the installed-packages directory is used. Otherwise the
   * configured path gets the installed-packs folder name appended, unless its last segment already
   * is that name, and then a "1.0" child. So "/data" becomes "/data/<packs folder>/1.0", and
   * "/data/<packs folder>" gives the same result. resetPackageDirectory asserts the same "1.0"
   * rule.
   */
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

  /**
   * Example: with the cache at "/c", downloads go to "/c/package-manager/downloads/1.0", built
   * with the platform separator.
   */
  protected File getPackageDownloadsDirectory() {
    return new File(this.getCacheDirectory(), "package-manager" + File.separator + "downloads"
      + File.separator + "1.0");
  }

  /**
   * Looks the file up in the package index of the current package manager and returns the index's
   * entry for it.
   */
  @Override
  public PackageEntry findPackage(File file) {
    return this.getPackageManager().getPackageIndex().findByFile(file);
  }

  /**
   * Must run on the event thread with a context and a file. A busy package manager ignores the
   * request, and one that is not ready returns silently. Otherwise a PackageInstallTask starts
   * with the context, the manager and the file.
   */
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

  /**
   * Every open document releases its package references before the background tasks rescan
   * packages at the current getPackDirectory path.
   */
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

  /**
   * Meant only for packages that isPackageAuthorized rejects, as the second assertion requires.
   * The message gets one argument: the product name when the license's registered state is true,
   * and "demo mode" when it is false.
   */
  @Override
  public void showUnauthorizedPackage(ManagedPackage managedPackage) {
    assert AssertionSupport.check(managedPackage != null);

    assert AssertionSupport.check(!this.isPackageAuthorized(managedPackage));

    String product = ((Boolean) this.getLicense().getRegisteredState().getValue()).booleanValue() ? "Drarovan Studio" : "demo mode";
    showMessage(this.getActiveDocument(), "package_manager.package_not_authorized", new Object[]{product});
  }

  /**
   * The checks run in order. A license that covers every package accepts at once. A package
   * without info is refused. Then the name list below is checked, then membership in the
   * essentials package of the same manager, and anything else is refused.
   */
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

  /**
   * Always "undo-history" inside the app-data directory. This is separate from the undoHistoryDir
   * field that getUndoHistory returns.
   */
  public File getUndoHistoryDirectory() {
    return new File(this.getAppDataDirectory(), "undo-history");
  }

  /**
   * Probes the names 1, 2, 3 and so on in the undo-history directory and returns the first that
   * does not exist. With files 1 and 2 present, it returns file 3. The file itself is not created,
   * so two calls made before either file is written return the same name.
   */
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

  /**
   * Deletes the plugin-states folder that copyPluginStates fills. The assertion requires that no
   * recoverable documents are waiting, and a failed delete is ignored.
   */
  private void deleteSaveDirectory() {
    assert AssertionSupport.check(!this.hasRecoverableDocuments);

    File folder = this.getPluginStatesFolder();

    try {
      FileTools.deleteDirectory(folder);
    } catch (CouldNotDeleteDirectoryException e) {
      ;
    }
  }

  /**
   * After the superclass has closed the documents, the recovery writer (if finishStartup created
   * one) runs one last time with its quitting flag set. Then the native window of every document
   * that has one is disposed.
   */
  @Override
  protected void closeDocuments() {
    super.closeDocuments();
    if (this.recoveryWriter != null) {
      this.recoveryWriter.quitting = true;
      this.recoveryWriter.run();
    }
    for (OpenDocument document : (List<OpenDocument>) this.getDocuments().getValue()) {
      NativeWindow nativeWindow = document.getWindow().getNativeWindow();
      if (nativeWindow != null) {
        nativeWindow.dispose();
      }
    }

  }

  /**
   * ViewRequestEvents are handled here, and every other event goes to the superclass.
   */
  @Override
  protected void dispatchEvent(ApplicationEvent event) {
    if (event instanceof ViewRequestEvent) {
      this.handleDocumentEvent((ViewRequestEvent) event);
    } else {
      super.dispatchEvent(event);
    }

  }

  /**
   * A request whose view already maps to a document is answered on the event loop at once. While
   * the application is suspended, the request is queued in pendingChecks for decrementSuspend.
   * Otherwise it is dropped.
   */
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

  /**
   * Commands arrive as plain strings from the command server. "open /x/y" brings the main window
   * to the front and passes "/x/y" to openDocumentFromCommand. The test-crash commands raise an
   * Error, a native crash, an engine crash or an audio-thread crash. "quit" starts quitting from
   * the current document. Unknown commands, and any command received while quitting, are ignored.
   */
  protected void handleCommand(String command) {
    assert AssertionSupport.check(this.isEventThread());

    if (!this.quitting) {
      MainWindow mainWindow = this.getMainWindow();
      // The path is everything after the five characters of "open ", spaces included.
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
        if (mainWindow != null) {
          mainWindow.getEngineConnection().getAudioThread().crash();
        }
      } else if (command.equals("quit")) {
        this.beginQuit((InteractionContext) this.getCurrentDocument());
      }
    }

  }

  /**
   * Registers the core and UI services with the global service registry.
   */
  private void registerHandlers() {
    ServiceRegistry.register(new CoreService());
    ServiceRegistry.register(new UiService());
  }

  protected void initPlatformName() {
    this.platformName = Platform.getCurrent().toString();
  }

  /**
   * On macOS this is a vendor folder under Library/Application Support in the home directory. On
   * Windows it is a folder in the platform app-data folder, and elsewhere a hidden dot-folder in
   * the home directory. The prefs, cache (except on macOS), server-port file, undo history, crash
   * reports, activation files and temp projects are all built on it.
   */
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
    assert AssertionSupport.check(this.undoHistoryDir != null);

    return this.undoHistoryDir;
  }

  /**
   * Creates the directory if it is missing and records its path in the global settings paths.
   * removeDocument also calls this with the undo history of the editor being closed.
   */
  @Override
  public void setUndoHistory(File directory) {
    assert AssertionSupport.check(directory != null);

    assert AssertionSupport.check(this.isEventThread());

    this.undoHistoryDir = directory;
    this.undoHistoryDir.mkdirs();
    BaseApplication.getGlobalSettings().getPaths().setUndoHistoryPath(directory.getPath());
  }

  /**
   * Creates the directory if needed and adds it to the global library locations, passing true as
   * the second argument.
   */
  @Override
  public void setLibraryDirectory(File directory) {
    assert AssertionSupport.check(directory != null);

    assert AssertionSupport.check(this.isEventThread());

    this.libraryDir = directory;
    this.libraryDir.mkdirs();
    BaseApplication.getGlobalSettings().getLibraryLocations().add(LibraryLocation.forFile(directory), true);
  }

  /**
   * Valid only after loadPreferences or setDocumentsDirectory has set the field. getSettingsFolder
   * and the device settings paths all build on it.
   */
  @Override
  public File getDocumentsDirectory() {
    assert AssertionSupport.check(this.documentsDir != null);

    return this.documentsDir;
  }

  /**
   * Unlike the other setters, this does not create the directory. It records the path in the
   * global settings and refreshes the documents index so the index matches the new location.
   */
  @Override
  public void setDocumentsDirectory(File directory) {
    assert AssertionSupport.check(directory != null);

    assert AssertionSupport.check(this.isEventThread());

    this.documentsDir = directory;
    BaseApplication.getGlobalSettings().getPaths().setDocumentsPath(directory.getPath());
    DocumentsIndex.refresh();
  }

  /**
   * On macOS this is a vendor folder under Library/Caches in the home directory, and elsewhere
   * "cache" inside the app-data directory. Downloads, package downloads, extracted clips and the
   * background task runner's data all sit below it.
   */
  @Override
  public File getCacheDirectory() {
    return OperatingSystem.isMac() ? new File(System.getProperty("user.home"), "Library/Caches/Drarovan") : new File(this.getAppDataDirectory(), "cache");
  }

  private void initPackageCatalog() {
    PackageFormats.initialize();
    CatalogRegistry.register(PackageCatalog.getDefault());
  }

  /**
   * Starts at getServerPort and counts upward. With 1234 taken and 1235 free, the server binds
   * 1235. If a bind fails and shouldRetryServerStart is false, the failure is rethrown at once. If
   * every port up to 65535 fails, the last error is attached to the exception. Handlers are
   * registered only after a port is bound.
   */
  private void startServer() {
    int port = this.getServerPort();
    IOException lastError = null;

    // Try successive ports until one can be bound
    while(this.commandServer == null && port <= 65535) {
      try {
        this.commandServer = new CommandServer(port);
      } catch (IOException e) {
        if (!this.shouldRetryServerStart()) {
          throw new IllegalStateException(e);
        }

        lastError = e;
      }

      ++port;
    }

    // The port actually bound is written to "server-port" in the app-data directory so that other
    // processes can find it. A write failure is ignored, and the server still runs.
    if (this.commandServer == null) {
      throw new IllegalStateException("Could not start server ", lastError);
    } else {
      try {
        File portFile = new File(this.getAppDataDirectory(), "server-port");
        portFile.getParentFile().mkdirs();
        OutputStream stream = new FileOutputStream(portFile);

        try {
          StreamTools.writeValue(stream, this.commandServer.getPort());
        } finally {
          stream.close();
        }
      } catch (IOException e) {
        ;
      }

      this.registerServerHandlers(this.commandServer);
    }
  }

  /**
   * Registers four handlers: application commands, testing commands, the interface registry and
   * the command recorder. Other handlers are added later by registerDocumentSupport,
   * initializeCommandServer and initializeApplication, so startServer must come before those
   * three.
   */
  protected void registerServerHandlers(CommandServer server) {
    server.addHandler(new ApplicationCommandHandler());
    server.addHandler(new TestingCommandHandler());
    server.addHandler(InterfaceRegistry.getInstance());
    server.addHandler(this.commandRecorder);
  }

  public boolean isDebugMode() {
    return false;
  }

  /**
   * The first port startServer tries before counting upward.
   */
  protected int getServerPort() {
    return 1234;
  }

  /**
   * When this returns false, startServer gives up on the first failed bind instead of trying the
   * next port.
   */
  protected boolean shouldRetryServerStart() {
    return true;
  }

  @Override
  public int getIfaceIndex(InterfaceType type) {
    return InterfaceRegistry.getInstance().indexOf(type);
  }

  public CommandServer getServer() {
    return this.commandServer;
  }

  /**
   * Requires startServer to have bound a port first. registerDocument and addDocument stamp this
   * port into document session and origin data.
   */
  @Override
  public final int getServerPortNumber() {
    return this.commandServer.getPort();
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
    return this.pluginRegistry;
  }

  public File getDownloadCacheDirectory() {
    return new File(this.getCacheDirectory(), "downloads");
  }

  @Override
  public File getExtractedClipsDirectory() {
    return new File(this.getCacheDirectory(), "extracted-clips-or-presets");
  }

  /**
   * "help" lists only probe-sysex-identity. The simulate commands raise an Error, an engine crash
   * or a native crash, like the server's test commands. Probing needs the sysex handler that
   * initializeCommandServer creates; before that, the probe does nothing.
   */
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

  /**
   * Builds the engine preferences from the user preferences and the two engine executables that
   * EngineExecutables.locate finds for false and true. The driver name is copied only when both
   * device settings and driver settings exist. Thread count comes from the processing settings.
   * Sample rate (44100 when no audio configuration is active) and buffer size come from the host
   * settings.
   */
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
    engine.setSampleRate(this.getSampleRate());
    engine.setBufferSize(this.getBufferSize());
    return engine;
  }

  /**
   * Extracted content is located through the clip extractor. Any other id is looked up by uuid in
   * the package index. If no location or no file is found, DeviceNotFoundException is thrown with
   * a key built from the id.
   */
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

  /**
   * Gathers the entries of every root source first and then the provided entries of every provider
   * source into one new list, keeping the order of the two source lists.
   */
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

  /**
   * Same content as getAllMetadata, but each registry part appends its own entries into the list
   * through collectEntries and collectProvidedEntries.
   */
  @Override
  public List collectAllMetadata() {
    ArrayList entries = new ArrayList();
    MetadataRegistry.getRoot().collectEntries(entries);
    MetadataRegistry.getProvider().collectProvidedEntries(entries);
    return entries;
  }

  /**
   * Favorite and hidden flags both come from the device filters in the user preferences.
   */
  @Override
  public boolean isDeviceFavorite(DeviceDescriptor device) {
    return this.getPreferences().getDeviceFilters().isFavorite(device);
  }

  @Override
  public boolean isDeviceHidden(DeviceDescriptor device) {
    return this.getPreferences().getDeviceFilters().isHidden(device);
  }

  /**
   * Registers a MainController built with the engine preferences and user name, and adds its
   * command handler to the server, so startServer must already have run. With startup enabled, the
   * main window is created if none exists yet.
   */
  protected void initializeApplication() {
    assert AssertionSupport.check(this.isEventThread());

    MainController controller = new MainController(this, this.enginePreferences, this.getUserName(), 0);
    this.registerMainComponent(controller);
    ControllerCommandHandler handler = new ControllerCommandHandler(controller);
    this.commandServer.addHandler(handler);

    assert AssertionSupport.check(this.isEventThread());

    if (this.isStartupEnabled()) {
      if (this.mainWindow == null) {
        this.createMainWindow();
        // Right after the window is created, a running engine is killed unless the engine
        // preferences report a connection or the command server handler is active.
        if (!this.enginePreferences.isConnected() && !this.commandServerHandler.isActive()) {
          this.killEngineIfRunning();
        }
      }

      MainWindow mainWindow = this.getMainWindow();

      assert AssertionSupport.check(mainWindow != null);

      // Command-line actions run here, including files that addDroppedFiles queued before
      // initialization. Once initialized is set below, dropped files go straight to the
      // superclass.
      if (this.commandLineArgs != null) {
        this.runInitialActions(this.commandLineArgs);
      }
    } else {
      this.runStartup();
    }

    this.initialized = true;
  }

  /**
   * Each action is run by ActionRunner, and InitialActionCallback receives the results.
   */
  private void runInitialActions(List actions) {
    ActionRunner.runAll(actions, new InitialActionCallback(this));
  }

  /**
   * Exposes the file catalog (the checksum cache) to command-server clients.
   */
  private void registerDocumentSupport() {
    FileCatalogCommandHandler handler = new FileCatalogCommandHandler(this.getFileCatalog());
    this.commandServer.addHandler(handler);
  }

  /**
   * The sysex handler is built from the MIDI settings and registered on the server. A sysex
   * document that is already known is attached at once.
   */
  protected void initializeCommandServer() {
    assert AssertionSupport.check(this.isEventThread());

    this.sysexHandler = new SysexHandler(this.getPreferences().getMidiSettings());
    this.commandServer.addHandler(this.sysexHandler);
    if (this.sysexDocument != null) {
      this.sysexHandler.attach(this.sysexDocument);
    }

  }

  /**
   * Maps value types to the label providers that render them. The performance timer measures only
   * this registration.
   */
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

  /**
   * windowCreated is called so that touch mode applies to the new window straight away.
   */
  @Override
  public void createMainWindow() {
    this.mainWindow = new MainWindow(this);
    this.windowCreated(this.mainWindow);
  }

    @Override
    protected void windowCreated(ApplicationWindow info) {
        super.windowCreated(info);
        this.applyTouchMode(info);
    }

    /**
     * Touch mode follows whether the profile's first screen is a touch screen, and it is set on
     * each direct child view of the window's root. With no profile, nothing changes.
     */
    private void applyTouchMode(ApplicationWindow info) {
        Profile profile = this.getHostSettings().getProfile();
        if (profile != null) {
            boolean touchScreen = profile.getScreen(0).isTouchScreen();
            for (View view : (List<View>) info.getRootView().getChildViews()) {
                view.setTouchMode(touchScreen);
            }
        }
    }

    /**
     * Key bindings come from the host settings and are the same for every window.
     */
    @Override
    public KeyBindings getKeyBindings(ApplicationWindow info) {
        assert Debug.check(this.getHostSettings() != null);
        return this.getHostSettings().getKeyBindings();
    }

  /**
   * Order matters here. The config file is read first (GL options) and the profiles are built
   * second. getDefaultProfile falls back to profile 0, so the profile list must exist before the
   * superclass and resolveProfile choose a profile.
   */
  @Override
  protected void initializePreferences() {
    this.loadConfigFile();
    this.initProfiles();
    super.initializePreferences();
    this.applicationPreferences.resolveProfile();
  }

  /**
   * Indexing set-up is just the creation of the background task runner. startup starts it later.
   */
  @Override
  protected void initializeIndexing() {
    this.initBackgroundTasks();
  }

  /**
   * getCoreContent creates and scans the controller script manager on its first call, so
   * startControllers sees the scanned scripts.
   */
  @Override
  protected void initializeControllers() {
    this.getCoreContent();
    this.startControllers();
  }

  /** Runs each valid controller script on a surface over the selected device and the popup browser (the application's one browser); the event thread moves the surfaces' remote controls to the selected device's parameters and runs what the surfaces queue; a surface whose init failed is not run, and one whose callback fails stops, each logged. */
  private void startControllers() {
    for (Object script : this.getCoreContent().getScripts()) {
      final unnamed.ControlSurface surface = new unnamed.ControlSurface(new unnamed.Transport(), this.getSelectedDeviceParameters(), this.getBrowserActivity());
      try {
        surface.run(((unnamed.ControllerScript) script).getFile().toFile());
        // A one-element array lets the repeating lambda cancel its own task. The slot is set to
        // null after cancelling, so a run that is already queued skips its work.
        final java.util.TimerTask[] running = new java.util.TimerTask[1];
        // The callback is scheduled with 50 ms for both timing arguments. Each run hands the
        // surface the parameters that are current at that moment, so changing the selected device
        // or track is picked up within one period.
        running[0] = this.scheduleRepeating(() -> {
          try {
            if (running[0] != null) {
              surface.setParameters(this.getSelectedDeviceParameters());
              surface.flush();
            }
          } catch (RuntimeException e) {
            // Only this surface's task stops. Other scripts keep running, and the failure is
            // logged with the script's file.
            running[0].cancel();
            running[0] = null;
            Debug.LOG.warn("Controller script " + ((unnamed.ControllerScript) script).getFile() + " failed: " + e.getMessage());
          }
        }, 50L, 50L);
      } catch (RuntimeException e) {
        // A script whose run throws is never scheduled, and the loop continues with the next
        // script.
        Debug.LOG.warn("Controller script " + ((unnamed.ControllerScript) script).getFile() + " failed: " + e.getMessage());
      }
    }
  }

  /** The parameters of the selected device on the target track of the active (selected) document, or none. */
  private List getSelectedDeviceParameters() {
    final EditorContext document = this.getSelectedDocument();
    final unnamed.ProjectTrack track = document == null ? null : ((ProjectDocument) document.getDocument()).getContent().getTargetTrack();
    final com.drarovan.flt.document.core.master.device.Device device = track == null ? null : track.getSelectedDevice();
    return device == null ? Collections.emptyList() : device.getParameters();
  }

  @Override
  public MainWindow getMainWindow() {
    return this.mainWindow;
  }

  @Override
  public SysexHandler getSysexHandler() {
    return this.sysexHandler;
  }

  /**
   * Fixed timeout value returned to callers of the interface; this class does not use it itself.
   */
  @Override
  public long getTimeout() {
    return 2000L;
  }

  @Override
  protected int getShutdownTimeout() {
    return 5000;
  }

  /**
   * restartEngineSession refuses to restart and shuts down when this returns false.
   */
  protected boolean isEnabledByDefault() {
    return true;
  }

  // The popup browser's resources (App)
  public byte[] getResourceData(unnamed.BrowserResource resource) {
    // Reads the whole resource into memory. On IOException the error is logged and null is
    // returned, so callers must handle a missing result.
    try (java.io.InputStream in = resource.getLocation().openStream()) {
      return in.readAllBytes();
    } catch (IOException e) {
      unnamed.Debug.LOG.error(e);
      return null;
    }
  }

  /**
   * This application never runs in reduced-UI mode.
   */
  public boolean isReducedUi() {
    return false;
  }

  // The members the document code calls

  /** At start the default document waits until start-up has passed the licence check. */
  @Override
  protected void openDefaultDocument() {
    this.defaultDocumentPending = true;
  }

  /**
   * Runs the deferred start-up work in order: the default document if openDefaultDocument asked
   * for one, then any recovery that recoverDocuments deferred, then a recovery writer scheduled
   * every 2000 ms. The superclass is told only after all three.
   */
  @Override
  protected void finishStartup() {
    if (this.defaultDocumentPending) {
      this.defaultDocumentPending = false;
      this.openNewDocument(EnumSet.of(OpenOption.SELECT, OpenOption.ACTIVATE_ENGINE));
    }
    // The deferred lambda calls recoverDocuments again. Because pendingRecovery is no longer null,
    // that second call proceeds even though isStartupFinished may still be false before
    // super.finishStartup.
    if (this.pendingRecovery != null) {
      this.pendingRecovery.run();
    }
    // A new writer replaces any earlier one, and closeDocuments later runs this instance one last
    // time.
    this.recoveryWriter = new DocumentRecoveryWriter(this);
    this.scheduleRepeating(this.recoveryWriter, 2000L, 2000L);
    super.finishStartup();
  }

  /** A new document with the options of the same names. */
  @Override
  public void createNewDocument(Set options) {
    EnumSet flags = EnumSet.noneOf(OpenOption.class);
    for (Object option : options) {
      flags.add(OpenOption.valueOf(((Enum) option).name()));
    }
    this.openNewDocument(flags);
  }

  /** Opens a project by its file or folder (a project is known by its folder), or another file. */
  @Override
  protected void openDocumentFromCommand(String path) {
    // The path is made absolute first, so relative paths from the command line resolve against the
    // working directory.
    File file = new File(path).getAbsoluteFile();
    if (PackageCatalog.getDefault().isPackFile(file)) {
      // a pack installs; whether it may be used is the licence's to say
      this.installPackage(this.getMainWindow(), file);
      return;
    }
    // A file inside a project opens its project folder, so "/p/Song/song.bwproject" opens
    // "/p/Song". The document is appended after the open ones and selected.
    ProjectDirectory project = ProjectDirectory.find(file);
    this.openDocumentFromPath((project != null ? project.getDirectory() : file).getPath(), this.getDocuments().size(), EnumSet.of(OpenOption.SELECT), null);
  }

  /**
   * select true asks for OpenOption.SELECT. Otherwise the document opens without being selected,
   * unless nothing is selected yet.
   */
  public void openDocument(String path, int index, boolean select) {
    this.openDocumentFromPath(path, index, select ? EnumSet.of(OpenOption.SELECT) : EnumSet.noneOf(OpenOption.class), null);
  }

  /** Shows a project that is not open yet in the main window. */
  protected DocumentView showDocument(ProjectDocument doc, DocumentViewSettings settings, int index, Set flags) {
    // The cast assumes the opened view is a DocumentView.
    return (DocumentView) this.openDocument(doc, settings, index, flags);
  }

  /**
   * Compares documents by identity over a snapshot of activeDocuments, so the list may change
   * during the search without breaking it.
   */
  public EditorContext findEditorFor(Document document) {
    for (EditorContext d : (List<EditorContext>) this.activeDocuments.snapshot()) {
      if (d.getDocument() == document) {
        return d;
      }
    }
    return null;
  }

  /**
   * Only ProjectWindow editors carry a window handle, and handles are compared by identity.
   */
  public EditorContext findDocumentByView(WindowHandle handle) {
    for (EditorContext d : (List<EditorContext>) this.activeDocuments.snapshot()) {
      if (d instanceof ProjectWindow && ((ProjectWindow) d).getHandle() == handle) {
        return d;
      }
    }
    return null;
  }

  /**
   * Null when no main window exists or when its selection is not an EditorContext. Every
   * getSelectedProject caller depends on this.
   */
  public EditorContext getSelectedDocument() {
    Object selected = this.mainWindow != null ? this.mainWindow.getSelected() : null;
    return selected instanceof EditorContext ? (EditorContext) selected : null;
  }

  /** A document another instance sent: its session joins this instance's. */
  protected void registerSession(DocumentSession session) {
    // Activation happens here, and addDocument activates the same session again after registering
    // its item.
    session.activate();
  }

  /** The document leaves the engine. */
  protected void detachDocument(ProjectDocument doc) {
    // Suspending the document is the whole detach, and syncDocumentState does it first.
    doc.suspend();
  }

  /** The main window shows the document's view. */
  protected void attachHostView(DocumentHost host) {
    // Only repaints the main window; the host itself is not used.
    if (this.mainWindow != null) {
      this.mainWindow.repaint();
    }
  }

  /** With no document to play, the engine may stop. */
  protected boolean prepareShutdown() {
    // True only when no documents are open.
    return this.getDocuments().isEmpty();
  }

  /** The track view of a query: none (nothing asks resolveView for one). */
  protected ViewTarget findTrackFor(RenderNode rootView, ViewQuery query) {
    return null;
  }

  /** The mixer view of a query: none (nothing asks resolveView for one). */
  protected MixerTarget findMixerFor(RenderNode rootView, ViewQuery query) {
    return null;
  }

  /**
   * True while documentOrder holds more than one editor. updateOpenDocumentsFlag recomputes it
   * after every add and remove.
   */
  private final BooleanValue multipleDocumentsOpen = new BooleanValue(false);
  /**
   * Holds a DocumentItem for each document that addDocument adds; registerDocument registers a
   * ViewRegistration instead. findDocumentItem searches it by editor and findItemById by id, and
   * removeDocument drops the editor's item.
   */
  private final ItemList documentItems = new ItemList();
  /**
   * Set by openDefaultDocument and used once by finishStartup, which clears it before opening the
   * document.
   */
  private boolean defaultDocumentPending;
  /** The recovery of an earlier run's documents, waiting (like the default document) until start-up has passed the licence check. */
  private Runnable pendingRecovery;
  /**
   * Created in finishStartup and scheduled there. closeDocuments runs it a final time with
   * quitting set.
   */
  private DocumentRecoveryWriter recoveryWriter;

  /**
   * The suspend depth. incrementSuspend and decrementSuspend nest, so two increments need two
   * decrements before isSuspended turns false again.
   */
  private int instanceCount;

  /**
   * Hands the engine to this editor's document. The document is detached (suspended) and
   * remembered in the host settings. During playback the engine index moves to the document's
   * item; while the application is closing it shuts down at once. A null document returns before
   * any of this.
   */
  void syncDocumentState(EditorContext d) {
    ProjectDocument doc;
    
    assert (Assertions.isTrue(d != null));
    doc = (ProjectDocument)d.getDocument();
    assert (Assertions.isTrue(doc != null));
    
    if (doc == null) return;
    
    detachDocument(doc);
    DocumentItem item = findDocumentItem(d);
    assert (Assertions.isTrue(item != null));
    getHostSettings().rememberDocument(d);
    
    // Uses the item found above, so the editor must have a DocumentItem, as the assertion
    // requires.
    if (isPlaybackActive()) {
      enginePreferences.setIndex(item.getIndex());
    } else if (getState() instanceof ClosingState) {
      shutdownNow();
    } 
    // After the handover, a running engine is killed unless the engine preferences are pinned or
    // the command server handler is running.
    if (!enginePreferences.isPinned() && !commandServerHandler.isRunning())
    {
      killEngineIfRunning();
    }
  }
  
  /**
   * False while engine preferences do not exist yet, so it is safe to call before
   * startApplication.
   */
  protected boolean isPlaybackActive() {
    return enginePreferences != null && enginePreferences.isActive();
  }

  /**
   * Runs on the GUI thread for an active, connected document, and activates that document's view.
   * The document must have an open view.
   */
  @Override
  public void onDocumentConnected(ProjectDocument doc) {
    assert (Assertions.isTrue(isGuiThread()));
    assert (Assertions.isTrue(doc.isActive()));
    assert (Assertions.isTrue(doc.getConnectionState() != ConnectionState.NOT_CONNECTED));
    
    DocumentView d = findViewFor(doc);
    d.activate();
  }
  
  /**
   * Runs for a document that is going inactive but is still connected. Unless it is saving or
   * locked, its engine is reset.
   */
  @Override
  public void onDocumentDisconnecting(ProjectDocument doc) {
    assert (Assertions.isTrue(isGuiThread()));
    assert (Assertions.isTrue(!doc.isActive()));
    assert (Assertions.isTrue(doc.getConnectionState() != ConnectionState.NOT_CONNECTED));
    if (!doc.isSaving() && !doc.isLocked()) {
      doc.getEngine().reset();
      
      // The playback reset waits until the document is idle and checks again that it is still
      // connected, because its state may have changed in the meantime.
      doc.runWhenIdle(false, () -> {
            if (doc.getConnectionState() == ConnectionState.CONNECTED)
              resetPlayback(doc); 
          });
    } 
  }

  /**
   * Moves the engine index back to 0; the document argument only ties the call to the disconnect
   * that asked for it.
   */
  private void resetPlayback(ProjectDocument doc) {
    assert (Assertions.isTrue(isGuiThread()));
    enginePreferences.setIndex(0);
  }
  
  @Override
  public ReadOnlyList getDocuments() {
    return this.activeDocuments;
  }

  /**
   * Returns the editor whose document is this exact object, cast to DocumentView, or null.
   */
  public DocumentView findViewFor(Project doc) {
    for (EditorContext d : (List<EditorContext>) activeDocuments.asList()) {
      if (d.getDocument() == doc)
        return (DocumentView) d; 
    } 
    return null;
  }

  /**
   * Exposes the user-visible tab order rather than activeDocuments.
   */
  @Override
  public ReadOnlyList getOpenDocuments() {
    return this.documentOrder;
  }
  
  public BooleanValue getOpenDocumentsFlag() {
    return this.multipleDocumentsOpen;
  }

  /**
   * Example: with two editors in documentOrder the flag becomes true, and once one of them closes
   * it becomes false again.
   */
  private void updateOpenDocumentsFlag() {
    multipleDocumentsOpen.set(Boolean.valueOf((documentOrder.size() > 1)));
  }

  /**
   * Must run on the GUI thread and does nothing while quitting.
   */
  @Override
  public void openNewDocument(Set commands) {
    assert (Assertions.isTrue(isGuiThread()));
    
    if (quitting) {
      return;
    }
    
    // When the default-project setting is available and uses a template that exists, the template
    // opens as a packed project with isTemplate true.
    DefaultProjectSetting defaultProject = getHostSettings().getDefaultProject();
    if (defaultProject.isAvailable() && defaultProject.isUseTemplate()) {
      File defaultProjectTemplate = defaultProject.getTemplateFile();
      if (defaultProjectTemplate != null && defaultProjectTemplate.exists()) {
        openFile(commands, defaultProjectTemplate, getActiveDocument(), true);
      } else {
        // A missing template turns template use off before the message appears. The message
        // callback then calls openNewDocument again, which takes the blank-document path.
        defaultProject.setUseTemplate(false);
        Dialogs.showMessage(null, "new_document.template_not_found", new Object[] {defaultProject.getTemplateName()}, () -> openNewDocument(commands));
      } 
    } else {
      // A blank project with default content is marked new and gets a path in temp-projects named
      // after its id. It is shown at the end of the list and marked initialized only after it is
      // shown.
      ProjectDocument doc = ProjectDocument.createNew(getUserName());
      doc.setupDefaultContent();
      doc.setNew(true);
      doc.setPath((new File(getTempProjectsDir(), doc.getId().toString())).getPath());
      DocumentViewSettings docSettings = DocumentViewSettings.createDefault();
      showDocument(doc, docSettings, getDocuments().size(), commands);
      doc.setInitialized(true);
    } 
  }
  
  /**
   * Builds a document with the given numbers of tracks and scenes, marked new and as needing a
   * save, and shows it at the end of the list. The view is returned to the caller.
   */
  public DocumentView createDocument(int trackCount, int sceneCount, Set commands) {
    ProjectDocument doc = ProjectDocument.createNew(getUserName());
    doc.setupTracks(trackCount, sceneCount);
    doc.setNew(true);
    doc.setPath((new File(getTempProjectsDir(), doc.getId().toString())).getPath());
    doc.setNeedsSave(true);
    DocumentViewSettings docSettings = DocumentViewSettings.createDefault();
    DocumentView d = showDocument(doc, docSettings, getDocuments().size(), commands);
    doc.setInitialized(true);
    return d;
  }
  
  /**
   * Must run on the GUI thread and does nothing while quitting. The template dialog shows over the
   * old document's view, and NewDocumentTemplateHandler is given the open options and that view.
   */
  @Override
  public void openNewDocumentFor(Set commands, RenderNode oldDoc) {
    assert (Assertions.isTrue(isGuiThread()));
    
    if (quitting) {
      return;
    }
    
    TemplateDialog templateDialog = TemplateDialog.create(getTaskManager(), new NewDocumentTemplateHandler(this, commands, oldDoc));
    templateDialog.show(oldDoc);
  }
  
  /**
   * Packed projects and templates open in an OpenPackedProjectTask started here, so this call
   * returns before the project is open.
   */
  public void openFile(Set flags, File packedProjectFile, RenderNode oldDoc, boolean isTemplate) {
    new OpenPackedProjectTask(this, flags, packedProjectFile, oldDoc, isTemplate).start();
  }

  /**
   * Holds the temporary paths of new and dropped projects, each named by the project id.
   */
  public File getTempProjectsDir() {
    return new File(getAppDataDirectory(), "temp-projects");
  }
  
  /**
   * Sends the selection to the host's address and port under this user's name. The task runs on
   * its own once started.
   */
  @Override
  public void sendToRemoteHost(RemoteHost host, DocumentSelection action) {
    assert (Assertions.isTrue(isGuiThread()));
    
    (new RemoteSendTask(host.getAddress().getHostAddress(), host.getPort(), host.getName(), getUserName(), "", action)).start();
  }
  
  /**
   * Adds a document received through a summary. The session state is reapplied, the session is
   * registered and the editor initialized. The origin is stamped with this host's user, host name,
   * id and server port.
   */
  protected void addDocument(DocumentSummary summary, DocumentSelection action) {
    assert (Assertions.isTrue(summary != null));
    assert (Assertions.isTrue(isGuiThread()));
    
    DocumentSession doc = summary.getSession();
    doc.applyState(doc.getState());
    registerSession(doc);
    EditorContext d = summary.getEditor();
    
    d.initialize();
    
    summary.getOrigin().setHost(getUserName(), getHostName(), getHostId(), getServerPortNumber());
    
    // Both lists get the editor here, appended at their ends, and the flag is then recomputed.
    this.documentOrder.add(d);
    this.activeDocuments.add(d);
    updateOpenDocumentsFlag();
    
    if (action != null)
    {
      action.select(d);
    }
    
    // The item ties the editor to its session, so findDocumentItem can find it later for
    // syncDocumentState and removeDocument.
    DocumentItem item = new DocumentItem(d, doc);
    this.documentItems.add(item);
    doc.activate();
  }

  /**
   * The path of the project folder (or of the file itself outside a project) is compared as a
   * string with each ProjectDocument's path. "/p/Song/song.bwproject" therefore matches a document
   * whose path is "/p/Song". Paths written differently, for example with other letter case, do not
   * match.
   */
  public EditorContext findOpenDocument(File f) {
    ProjectDirectory project = ProjectDirectory.find(f);
    String path = (project != null ? project.getDirectory() : f).getAbsolutePath();
    for (int i = 0; i < this.activeDocuments.size(); i++) {
      EditorContext d = (EditorContext)this.activeDocuments.get(i);
      Document doc = d.getDocument();
      if (doc instanceof ProjectDocument)
      {
        if (doc.getPath().equals(path)) {
          return d;
        }
      }
    } 
    return null;
  }
  
  @Override
  public final void openDocument(String path, int index) {
     openDocument(path, index, true);
  }
  
  /**
   * Must run on the GUI thread with a non-null flag set. While quitting, the callback gets an
   * error and nothing opens.
   */
  @Override
  public void openDocumentFromPath(String documentPath, int index, Set flags, OpenCallback consumer) {
    assert (Assertions.isTrue(isGuiThread()));
    assert (Assertions.isTrue(flags != null));
    
    if (quitting) {
      if (consumer != null)
      {
        consumer.onError("Cannot open document while quitting");
      }

      return;
    } 
    
    File f = new File(documentPath);
    
    EditorContext d = findOpenDocument(f);
    
    boolean select = flags.contains(OpenFlag.SELECT);
    
    // An already open document is reported to the callback as opened. It is selected when SELECT
    // is asked or nothing is selected yet.
    if (d != null) {
      if (consumer != null) {
        consumer.onOpened(d);
      }
      if (this.mainWindow != null && (select || this.mainWindow.getSelected() == null))
      {
        this.mainWindow.select(d);
      }
    } else if (PackedProjectFormat.getInstance().isPackedProject(f)) {
      openFile(flags, f, getActiveDocument(), false);
    } else {
      DocumentLoader.load(f, index, flags, consumer);
    } 
  }

  /**
   * Must not run on the GUI thread. The file is checked first and must lie in a project directory,
   * otherwise IOException. It is then loaded under this user's name.
   */
  public LoadedDocument loadDocument(File file) throws CannotConvertTypeException, InvalidClassIdentifierException, InvalidDocumentException, InvalidPropertyIdentifierException, InvalidUUIDException, InvalidCharInStringException, UnknownStringEncodingException, UnknownTypeIdentifierException, DocumentConversionException, IncorrectMaginNumberException, InvalidDocumentVersionException, InvalidFileHeaderException, InvalidMetaDataClassNameException, InvalidMetaDataValueException, MissingMetaDataValueException, UnknownSerializationFormatException, UnnamedMetaValueException, UnsupportedFileFormatVersionException, InvalidItemFoundInObjectListException, ScannerException, UnexpectedIdentifierException, UnexpectedTokenException, com.drarovan.base.serial.json.UnknownTypeIdentifierException, ValueOutOfRangeException, CannotReadAbstractObjectException, CouldNotReadRelationshipItemException, ExpectedStringToObjectMapForPerDisplayRelationshipException, InvalidNumberOfObjectsInOneToManyRelationshipException, MissingPropertyException, NullValueNotAllowedException, StringTooLongException, StringTooShortException, UnexpectedObjectTypeException, UnknownClassIDException, UnknownClassNameException, UnknownEnumValueException, com.drarovan.ramona.serial.ValueOutOfRangeException, IOException {
    assert (Assertions.isTrue(!isGuiThread(), "Should not open documents on the GUI event thread as this will cause it to block"));
    FileChecker.check(file);
    
    // Plugin state files that the document names are copied into the host's plugin-states folder
    // before the path is set.
    ProjectDirectory projectInfo = ProjectDirectory.find(file);
    
    if (projectInfo == null) {
      throw new IOException(file.getAbsolutePath() + " is not in a project directory");
    }

    ProjectDocument doc = ProjectDocument.load(file, getUserName());
    if (doc.hasPluginStates()) {
      copyPluginStates(projectInfo, doc);
    }
    
    doc.setPath(projectInfo.getDirectory().getAbsolutePath());
    doc.setNew(false);
    
    // View settings come from "view-settings" in the package directory when the file lies in one,
    // and otherwise from the document's default settings file. The package directory is set too,
    // which keeps the closing assertion true.
    File projectDirFromPath = PackageDirectories.find(file);
    File viewSettingsFile = null;
    if (projectDirFromPath != null) {
      viewSettingsFile = new File(projectDirFromPath, "view-settings");
    }
    
    DocumentViewSettings docSettings = DocumentViewSettings.load((viewSettingsFile != null) ? viewSettingsFile : DocumentViewSettings.getDefaultFile((Document)doc));
    
    if (projectDirFromPath != null) {
      doc.setPackageDirectory(projectDirFromPath);
    }
    
    // The document starts unmodified, whatever loading and path setting marked.
    doc.setModified(false);
    
    assert (Assertions.isTrue((doc.isPackaged() == (projectDirFromPath != null))));
    return new LoadedDocument(doc, docSettings);
  }
  
  /**
   * Must run on the GUI thread. Increments nest with decrementSuspend.
   */
  void incrementSuspend() {
    assert (Assertions.isTrue((this.instanceCount >= 0)));
    assert (Assertions.isTrue(isGuiThread()));
    
    this.instanceCount++;
  }

  /**
   * Must match an earlier increment; the count may not drop below zero.
   */
  void decrementSuspend() {
    assert (Assertions.isTrue((this.instanceCount > 0)));
    assert (Assertions.isTrue(isGuiThread()));
    
    this.instanceCount--;
    
    // Complete every pending request whose document is open by now.
    for (Iterator<PendingDocumentRequest> iterator = this.pendingChecks.iterator(); iterator.hasNext(); ) {
      PendingDocumentRequest c = iterator.next();
      
      Document document = c.getDocument();
      assert (Assertions.isTrue(document != null));
      
      if (document != null && findEditorFor(document) != null) {
        c.complete(getApplicationContext());
        iterator.remove();
      } 
    } 
    // Requests whose document still has no editor when suspension fully ends are dropped.
    if (this.instanceCount == 0) {
      this.pendingChecks.clear();
    }
  }

  /**
   * GUI thread only; true while at least one increment is unmatched.
   */
  public boolean isSuspended() {
    assert (Assertions.isTrue(isGuiThread()));
    
    return (this.instanceCount > 0);
  }
  
  /**
   * False while the test environment is active.
   */
  protected boolean isNotInTest() {
    return !TestEnvironment.isActive();
  }
  
  /**
   * Copies only the names the document lists, and only when the project has a plugin-states
   * directory.
   */
  private void copyPluginStates(ProjectDirectory projectInfo, ProjectDocument document) {
    Set plugins = new HashSet();
    document.collectPluginStateFiles(plugins);
    
    if (!plugins.isEmpty()) {
      File projectStateDir = new File(projectInfo.getDirectory(), "plugin-states");
      if (projectStateDir.isDirectory()) {
        File hostStateDir = getPluginStatesFolder();
        hostStateDir.mkdirs();
        
        for (String state : (Set<String>) plugins) {
          File source = new File(projectStateDir, state);
          File dest = new File(hostStateDir, state);
          
          // Every source must resolve inside the project's state folder and every destination
          // inside the host's folder, so a name such as "../x" is skipped with a message.
          if (!isInsideDirectory(projectStateDir, source) || !isInsideDirectory(hostStateDir, dest)) {
            System.err.println("Ignoring plugin state file outside the plugin states directory: " + state);
            continue;
          }
          
          // A copy failure is reported and the remaining files are still copied.
          try {
            com.drarovan.base.io.FileUtils.copyFile(source, dest);
          } catch (CouldNotCopyFileException e) {
            System.err.println("Error copying plugin state file in project dir to plugin states directory");
          } 
        } 
      } 
    } 
  }
  
  /**
   * Compares canonical paths, with a separator added after the base, so "/a/bc" does not count as
   * inside "/a/b". The directory itself does not count as inside itself. Any IOException counts as
   * outside.
   */
  private static boolean isInsideDirectory(File dir, File file) {
    try {
      String base = dir.getCanonicalPath();
      String path = file.getCanonicalPath();
      String prefix = base.endsWith(File.separator) ? base : base + File.separator;
      return path.startsWith(prefix);
    } catch (IOException e) {
      return false;
    }
  }
  
  /**
   * A document without a path asks for one through the save dialog of saveIfModified. Otherwise it
   * is saved in place.
   */
  @Override
  public final void saveDocument(EditorContext d, boolean savePlugins, boolean force, RenderNode uiService, SaveCallback onComplete) {
    String path = d.getDocument().getPath();
    if (path.isEmpty()) {
      saveIfModified(d, savePlugins, force, uiService, onComplete);
    } else {
      saveDocumentTo(d, new File(path), savePlugins, force, onComplete);
    } 
  }
  
  /**
   * Nothing happens when the document has no open view. The save runs without plugins, without
   * force and with no callback.
   */
  @Override
  public void saveDocumentAs(ProjectDocument doc, String path) {
    DocumentView d = findViewFor(doc);
    
    if (d == null) {
      return;
    }
    saveDocumentTo(d, new File(path), false, false, null);
  }

  /**
   * Despite its name, it shows a save dialog whenever the editor is open and the document is
   * neither saving nor locked. A closing document must come with a callback, as the assertion
   * requires.
   */
  @Override
  public final void saveIfModified(EditorContext d, boolean savePlugins, boolean force, RenderNode uiService, SaveCallback onComplete) {
    assert (Assertions.isTrue(d.getDocument().isClosing() ? (onComplete != null) : true));
    
    if (!d.isOpen()) {
      return;
    }
    
    Document document = d.getDocument();
    
    if (document.isSaving() || document.isLocked()) {
      return;
    }

    FileBrowser browser = uiService.createFileDialog();
    browser.setTitle("Save Project");
    browser.setFileFilter(ProjectFileFilter.getInstance());
    browser.setSaveMode(true);
    
    // Temporary and never-saved documents start the dialog in the projects directory, and others
    // start in their last save location.
    String lastPath = d.getDocument().getLastSaveLocation();
    File folder;
    if (lastPath.isEmpty() || d.getDocument().isTemporary()) {
      folder = BaseApplication.getSettings().getProjectsDirectory();
    } else {
      folder = new File(lastPath);
    } 
    
    browser.setInitialDirectory(folder);
    
    // SaveProjectListener does the actual save once the user has chosen a file.
    browser.setListener(new SaveProjectListener(this, d, savePlugins, force, onComplete, document));

    browser.show();
  }
  
  /**
   * Nothing happens for a closed editor or a document that is saving or locked. The descriptor is
   * set on the document before the save.
   */
  @Override
  public void saveAsTemplate(EditorContext d, boolean savePlugins, boolean force, TemplateDescriptor descriptor, RenderNode uiService, Runnable onComplete) {
    if (!d.isOpen()) {
      return;
    }
    
    Document document = d.getDocument();
    
    if (document.isSaving() || document.isLocked()) {
      return;
    }

    document.setTemplateDescriptor(descriptor);
    
    // Example: a descriptor named "Lead", with packed extension "x", gives
    // "<templates>/Lead.x/template.bwproject". This path is what the assertion expects
    // PackageDirectories to find.
    File dest = new File(getTemplatesDirectory(), "" + descriptor.getName() + "" + "." + PackedProjectFormat.getInstance().getFileExtension());
    File out = new File(dest, "template.bwproject");
    
    assert (Assertions.isTrue(dest.equals(PackageDirectories.find(out))));
    
    saveDocumentTo(d, out, savePlugins, force, onComplete == null ? null : onComplete::run);
  }

  /**
   * Returns at once. The work waits until the document is idle, and then saveDocumentIfReady
   * decides.
   */
  public final void saveDocumentTo(EditorContext d, File f, boolean savePlugins, boolean force, SaveCallback onComplete) {
    assert (Assertions.isTrue(d != null));
    assert (Assertions.isTrue(f != null));
    assert (Assertions.isTrue(isGuiThread()));
    
    // The lambda reads the document again when it runs, so an editor that lost its document in the
    // meantime is skipped.
    Tasks.run(() -> {
          ProjectDocument doc = (ProjectDocument)d.getDocument();
          if (doc != null) {
            doc.runWhenIdle(false, () -> saveDocumentIfReady(d, f, savePlugins, force, onComplete));
          }
        });
  }
  
  /**
   * Skips the save when the document is already saving, locked or lacks save permission.
   * SaveProjectTask must mark the document as saving when it starts, which the assertion checks.
   */
  private void saveDocumentIfReady(EditorContext d, File f, boolean savePlugins, boolean force, SaveCallback onComplete) {
    ProjectDocument doc = (ProjectDocument)d.getDocument();
    if (!doc.isSaving() && !doc.isLocked() && doc
      .getSavePermission().isGranted()) {
      (new SaveProjectTask(d, f, savePlugins, force, onComplete)).start();
      assert (Assertions.isTrue(doc.isSaving()));
    }
  }

  /**
   * Chooses the starting folder like saveIfModified does. ExportMidiListener continues once a file
   * is chosen.
   */
  @Override
  public void exportMidiFile(EditorContext d, RenderNode uiService, Runnable onComplete) {
    FileBrowser browser = uiService.createFileDialog();
    browser.setTitle("Export MIDI File");
    browser.setFileFilter(MidiFileFilter.getInstance());
    browser.setSaveMode(true);
    
    String lastPath = d.getDocument().getLastSaveLocation();
    File folder;
    if (lastPath.isEmpty() || d.getDocument().isTemporary()) {
      folder = BaseApplication.getSettings().getProjectsDirectory();
    } else {
      folder = new File(lastPath);
    } 
    
    browser.setInitialDirectory(folder);
    
    browser.setListener(new ExportMidiListener(this, d, onComplete));

    browser.show();
  }
  
  /**
   * Must run on the GUI thread with an editor and a file.
   */
  public void exportTo(EditorContext d, File f, Runnable onComplete) {
    assert (Assertions.isTrue(d != null));
    assert (Assertions.isTrue(f != null));
    assert (Assertions.isTrue(isGuiThread()));
    
    Document document = d.getDocument();
    
    // A locked document, or one without export permission, is skipped silently, and onComplete is
    // not called.
    if (document.isLocked() || !document.getExportPermission().isGranted()) {
      return;
    }
    
    (new ExportMidiTask(d, f, onComplete)).start();
  }

  /**
   * Applies the settings only to remote project documents.
   */
  private void notifyRemoteDocuments(RemoteSettings action) {
    for (EditorContext d : (Iterable<EditorContext>) this.activeDocuments) {
      Document document = d.getDocument();
      boolean isServerRemoteDoc = document instanceof ProjectDocument && ((ProjectDocument)document).isRemote();
      if (document instanceof ProjectDocument && isServerRemoteDoc)
      {
        applySettings((ProjectDocument)document, action);
      }
    } 
  }

  /**
   * Reapplies the current license settings value from the activation manager to a single document.
   */
  @Override
  public void notifyDocumentChanged(ProjectDocument doc) {
    applySettings(doc, (RemoteSettings)this.activationManager.settingsProperty().getValue());
  }

    /**
     * Maps component keys to components. registerComponent keeps it and the components list in
     * step. A second component with the same key replaces the first in the map, while both stay in
     * the list.
     */
    private final Map lookupMap = new HashMap();
    private final ObservableList components = new ObservableList();
    /**
     * Built with this object and 5 at construction.
     */
    private final PeriodicCleanup cleanupTask = new PeriodicCleanup(this, 5);
    /**
     * Scheduled by the first registerDocument and kept from then on, so there is one autosave task
     * per run.
     */
    private TimerTask autosaveTask;

    /**
     * Copies each license field into the project's license limits and only then applies the limits
     * to the project, so every limit changes in one step.
     */
    private void applySettings(final Project kie, final LicenseInfo bpx) {
        LicenseLimits a3d = kie.getLicenseLimits();
        a3d.setEdition(bpx.getEdition());
        a3d.setTrackLimit(bpx.getTrackLimit());
        a3d.setSceneLimit(bpx.getSceneLimit());
        a3d.setDeviceLimit(bpx.getDeviceLimit());
        a3d.setPluginsAllowed(bpx.getPluginsAllowed());
        a3d.setControllersAllowed(bpx.getControllersAllowed());
        a3d.setModulatorsAllowed(bpx.getModulatorsAllowed());
        a3d.setExportAllowed(bpx.getExportAllowed());
        a3d.setRecordingAllowed(bpx.getRecordingAllowed());
        a3d.setSurroundAllowed(bpx.getSurroundAllowed());
        a3d.setGridAllowed(bpx.getGridAllowed());
        a3d.setExpiry(bpx.getExpiry());
        a3d.setTrialMode(bpx.getTrialMode());
        a3d.applyTo(kie);
    }
    
    /**
     * Dropped items open in a new temporary project that is selected and engine-activated. If no
     * window opens, for example while quitting, nothing is pasted.
     */
    @Override
    public void openDroppedItems(final List list, final int index) {
        Project source = (Project)((com.drarovan.flt.document.core.iface.DocumentItem)list.get(0)).getOwner();
        Project created = Project.createNew(this.getUserName());
        created.setTemporary(true);
        created.setPath(new File(this.getTempProjectsDir(), created.getId().toString()).getPath());
        ProjectWindow window = this.openDocument(created, ViewSettings.defaults(), index, EnumSet.of(OpenOption.SELECT, OpenOption.ACTIVATE_ENGINE));
        if (window == null) {
            return;
        }
        // The new project targets the track of the first item's owner, and all items are pasted at
        // position 0.
        created.getContent().setTargetTrack(source.getContent().targetTrack().get());
        created.getContent().pasteItems(list, 0, true, null);
    }
    
    /**
     * The paths are imported at position 0 into a new temporary project, once its window exists.
     */
    @Override
    public void openPaths(final List list, final int index) {
        final String[] array = (String[])list.toArray(new String[list.size()]);
        Project project = Project.createNew(this.getUserName());
        project.setTemporary(true);
        project.setPath(new File(this.getTempProjectsDir(), project.getId().toString()).getPath());
        final ProjectWindow window = this.openDocument(project, ViewSettings.defaults(), index, EnumSet.of(OpenOption.SELECT, OpenOption.ACTIVATE_ENGINE));
        if (window == null) {
            return;
        }
        window.getProject().getContent().importFiles(array, 0, null);
    }
    
    /**
     * Preconditions: the project has no window, has never been opened and has settings; the call
     * is on the event thread. Returns null while quitting.
     */
    protected ProjectWindow openDocument(final Project kie, final ViewSettings ob, final int n, final Set set) {
        assert Checks.that(kie != null);
        assert Checks.that(ob != null);
        assert Checks.that(kie.getWindow() == null);
        assert Checks.that(this.isEventThread());
        assert Checks.that(kie.getOpenCount() == 0);
        assert Checks.that(kie.getSettings() != null);
        assert Checks.that(set != null);
        if (this.quitting) {
            return null;
        }
        // The device factory, host and license limits are set before initialize, so the project
        // initializes under them.
        ProjectSetup.prepare(kie);
        kie.attach(this.deviceFactory, this);
        kie.setHost(this);
        this.applySettings(kie, (LicenseInfo)this.activationManager.licenseProperty().getValue());
        kie.initialize();
        // The window is built over a DocumentHost for this project and registered at the requested
        // index.
        final DocumentHost ft = new DocumentHost(this, kie);
        final ProjectWindow uz1 = ProjectWindow.create(ft, ft, ob, set);
        this.registerDocument(uz1, n, set);
        return uz1;
    }
    
    /**
     * Must run on the event thread for a window that is not open yet.
     */
    protected void registerDocument(final ProjectWindow window, final int index, final Set options) {
        assert Checks.that(window != null);
        assert Checks.that(!window.isOpen());
        assert Checks.that(this.isEventThread());
        assert Checks.that(options != null);
        final boolean select = options.contains(OpenOption.SELECT);
        final boolean activateEngine = options.contains(OpenOption.ACTIVATE_ENGINE);
        final boolean showDashboard = options.contains(OpenOption.SHOW_DASHBOARD);
        this.attachHostView(window.getHostView());
        window.prepare();
        final Project project = window.getProject();
        project.setSessionInfo(this.getUserName(), this.getBuildKey(), this.getPlatformKey(), this.getServerPortNumber());
        this.activeDocuments.add(window);
        // The editor is appended to activeDocuments but inserted into documentOrder at the index
        // clamped to 0..count. Index 9 with 3 editors inserts at 3, and -1 inserts at 0.
        this.documentOrder.add(MathUtil.clamp(index, 0, this.documentOrder.count()), window);
        this.updateOpenDocumentsFlag();
        // Selected when SELECT is asked or when nothing is selected yet.
        if (this.mainWindow != null && (select || this.mainWindow.getSelected() == null)) {
            this.mainWindow.select(window);
        }
        final ViewRegistration registration = new ViewRegistration(window, window.getHandle());
        this.documentItems.register(registration);
        window.show();
        // The dashboard option starts the engine unless isDebugMode2 says otherwise; without it
        // prepareShutdown runs.
        if (showDashboard) {
            this.startEngineIfNeeded(false);
        }
        else {
            this.prepareShutdown();
        }
        // When this window is the second document and the first is untouched, the first is closed,
        // so an untouched new document makes way for the one just opened. The engine is activated
        // for the new window only in that case or when it is the only document.
        if (this.activeDocuments.count() == 2 && ((Project)((EditorContext)this.activeDocuments.get(0)).getDocument()).isUntouched()) {
            this.removeDocument((EditorContext)this.activeDocuments.get(0), null, null);
            if (activateEngine) {
                window.getProject().activateEngine(null);
            }
        }
        else if (this.activeDocuments.count() == 1 && activateEngine) {
            window.getProject().activateEngine(null);
        }
        this.refreshDocument(project);
        this.applyEngineConfig(project);
        // The first registered document starts autosaving every 60000 ms.
        if (this.autosaveTask == null) {
            this.autosaveTask = this.scheduleRepeating(new AutosaveTask(this), 60000L, 60000L);
        }
    }
    
    /**
     * Does nothing while suspended. Finds the first active project; if it is neither playing,
     * recording nor exporting, it is suspended. Either way the search stops at that first active
     * project.
     */
    final void ensureDocumentReady() {
        assert Checks.that(this.isEventThread());
        if (this.isSuspended()) {
            return;
        }
        for (final EditorContext editorContext : (List<EditorContext>)this.activeDocuments.snapshot()) {
            final Project project = (Project)editorContext.getDocument();
            if (project.isActive()) {
                if (!project.getTransport().isPlaying() && !project.isRecording() && !project.isExporting()) {
                    this.shutDownDocument(project);
                }
                return;
            }
        }
    }
    
    /**
     * The assertions restate the conditions ensureDocumentReady checked before calling this.
     */
    private void shutDownDocument(final Project project) {
        assert Checks.that(!this.isSuspended());
        assert Checks.that(project.isActive());
        assert Checks.that(!project.getTransport().isPlaying());
        assert Checks.that(!project.isExporting());
        assert Checks.that(!project.isRecording());
        project.suspend();
    }
    
    /**
     * Reapplies the processing mode to every open document.
     */
    @Override
    public void refreshAllDocuments() {
        for (final EditorContext editor : (List<EditorContext>)this.activeDocuments.snapshot()) {
            this.applyEngineConfig((Project)editor.getDocument());
        }
    }
    
    /**
     * The processing mode comes from the engine settings in the host settings.
     */
    public void applyEngineConfig(final Project project) {
        project.setProcessingMode(this.getHostSettings().getEngineSettings().getProcessingMode());
    }
    
    /**
     * Without an input bank every channel is enabled; otherwise the bank decides.
     */
    @Override
    public boolean isInputEnabled(final int channel) {
        final PresetBank bank = this.getHostSettings().getPresetSettings().getInputBank();
        return bank == null || bank.acceptsInput(channel);
    }
    
    /**
     * Without an output bank every channel is enabled; otherwise the bank decides.
     */
    @Override
    public boolean isOutputEnabled(final int channel) {
        final PresetBank bank = this.getHostSettings().getPresetSettings().getOutputBank();
        return bank == null || bank.acceptsOutput(channel);
    }
    
    /**
     * Order of a refresh: lanes first, then preset data, mute set and template lists.
     */
    protected void refreshDocument(final Project project) {
        this.refreshLanes(project);
        this.applyPresetToDocument(project);
        this.applyMuteSet(project);
        this.refreshDocumentPresets(project);
    }
    
    /**
     * Refreshes each lane of the main section of every open document.
     */
    @Override
    public void refreshAllLanes() {
        for (final EditorContext editor : (List<EditorContext>)this.activeDocuments.snapshot()) {
            this.refreshLanes((Project)editor.getDocument());
        }
    }
    
    private void refreshLanes(final Project project) {
        final List<Lane> lanes = project.getMainSection().getLanes();
        final Iterator<Lane> iterator = lanes.iterator();
        while (iterator.hasNext()) {
            iterator.next().refresh();
        }
    }
    
    /**
     * Runs applyPresetToDocument on every open document.
     */
    @Override
    public void applyPresetToAll() {
        for (final EditorContext editor : (List<EditorContext>)this.activeDocuments.snapshot()) {
            this.applyPresetToDocument((Project)editor.getDocument());
        }
    }
    
    /**
     * Everything here comes from the output bank; the input bank is used by applyFirstPreset and
     * the input lookups.
     */
    private void applyPresetToDocument(final Project project) {
        final PresetBank outputBank = this.getHostSettings().getPresetSettings().getOutputBank();
        Preset preset = null;
        if (outputBank != null) {
            preset = outputBank.getCurrentPreset();
            if (preset != null) {
                final String userName = this.getUserName();
                // With an output bank and a current preset, the user's profile records user,
                // platform key, bank owner name, bank id, preset name and version.
                project.getUserProfile(userName).update(userName, this.getPlatformKey(), outputBank.getOwner().getName(), outputBank.getId(), preset.getName(), preset.getVersion());
            }
        }
        // Preset slots in both sections are cleared before the routing and flags are set. With no
        // bank, routing is disabled and cleared, every preset entry turns off and the project is
        // unlocked.
        this.clearPresetItems(project.getMainSection().getPresetSlots());
        this.clearPresetItems(project.getAuxSection().getPresetSlots());
        this.applyPresetRouting(project, outputBank);
        this.applyPresetFlags(project, preset);
        project.setPresetLocked((outputBank != null) ? outputBank.isLocked() : false);
    }
    
    /**
     * Byte-array keys are compared by content. Exactly the entries whose key equals the preset's
     * key become active, and all others inactive. With no preset, every entry is inactive.
     */
    private void applyPresetFlags(final Project project, final Preset preset) {
        final List<PresetEntry> entries = project.getPresetEntries();
        if (preset != null) {
            final byte[] key = preset.getKey();
            for (final PresetEntry flagEntry : entries) {
                flagEntry.setActive(Arrays.equals(key, flagEntry.getKey()));
            }
        }
        else {
            final Iterator<PresetEntry> iterator = entries.iterator();
            while (iterator.hasNext()) {
                iterator.next().setActive(false);
            }
        }
    }
    
    /**
     * Routing is enabled and locked as the bank says.
     */
    private void applyPresetRouting(final Project project, final PresetBank bank) {
        final RoutingSettings routing = project.getRouting();
        if (bank == null) {
            routing.setEnabled(false);
            routing.setLocked(false);
            routing.clear();
        }
        else {
            routing.setEnabled(bank.isEnabled());
            routing.setLocked(bank.isLocked());
            // The keys are the bank's own keys followed by the key of each shared preset. Keys [A]
            // with presets P (shared, key B) and Q (not shared) give [A, B].
            final List<Object> keys = new ArrayList<Object>(bank.getKeys());
            for (final Preset preset : (List<Preset>)bank.getPresets()) {
                if (preset.isShared()) {
                    keys.add(preset.getKey());
                }
            }
            routing.setKeys(keys);
        }
    }
    
    /**
     * Loads the source into slot 0 of the input bank. Nothing happens without a bank or with no
     * slots, and the source must be PresetData because it is cast.
     */
    @Override
    public void applyFirstPreset(final PresetSource source) {
        final PresetBank bank = this.getHostSettings().getPresetSettings().getInputBank();
        if (bank != null && bank.getSlotCount() > 0) {
            bank.getSlot(0).load((PresetData)source);
        }
    }
    
    /**
     * Clears every slot in the list.
     */
    private void clearPresetItems(final List list) {
        for (final PresetSlot slot : (List<PresetSlot>)list) {
            slot.clear();
        }
    }
    
    /**
     * The output bank of the preset settings, or null.
     */
    public PresetBank getActivePreset() {
        return this.getHostSettings().getPresetSettings().getOutputBank();
    }
    
    /**
     * Returns the name and key of the matching preset in the output bank. Null when there is no
     * bank or no match.
     */
    @Override
    public PresetRef findPresetByUuid(final UUID uuid) {
        final PresetBank activePreset = this.getActivePreset();
        if (activePreset == null) {
            return null;
        }
        final Preset found = activePreset.findByUuid(uuid);
        if (found != null) {
            return new PresetRef(found.getName(), found.getKey());
        }
        return null;
    }
    
    /**
     * Same as findPresetByUuid, matched by name.
     */
    @Override
    public PresetRef findPresetByName(final String name) {
        final PresetBank activePreset = this.getActivePreset();
        if (activePreset == null) {
            return null;
        }
        final Preset found = activePreset.findByName(name);
        if (found != null) {
            return new PresetRef(found.getName(), found.getKey());
        }
        return null;
    }
    
    /**
     * The output bank's default preset, or null when there is no bank or no default.
     */
    @Override
    public PresetRef findDefaultPreset() {
        final PresetBank activePreset = this.getActivePreset();
        if (activePreset == null) {
            return null;
        }
        final DefaultPreset defaultPreset = activePreset.getDefaultPreset();
        if (defaultPreset != null) {
            return new PresetRef(defaultPreset.getName(), defaultPreset.getKey());
        }
        return null;
    }
    
    /**
     * The input bank of the preset settings, or null.
     */
    public PresetBank getInputPreset() {
        return this.getHostSettings().getPresetSettings().getInputBank();
    }
    
    /**
     * Same pattern on the input bank, through its lookup methods and InputPresetRef.
     */
    @Override
    public InputPresetRef findInputPresetByUuid(final UUID uuid) {
        final PresetBank inputPreset = this.getInputPreset();
        if (inputPreset == null) {
            return null;
        }
        final Preset found = inputPreset.lookupByUuid(uuid);
        if (found != null) {
            return new InputPresetRef(found.getName(), found.getKey());
        }
        return null;
    }
    
    /**
     * Same as findInputPresetByUuid, matched by name.
     */
    @Override
    public InputPresetRef findInputPresetByName(final String name) {
        final PresetBank inputPreset = this.getInputPreset();
        if (inputPreset == null) {
            return null;
        }
        final Preset found = inputPreset.lookupByName(name);
        if (found != null) {
            return new InputPresetRef(found.getName(), found.getKey());
        }
        return null;
    }
    
    /**
     * The name must be non-empty. Null when no template has it.
     */
    @Override
    public TemplateRef findTemplateByName(final String name) {
        assert Checks.that(name != null);
        assert Checks.that(!name.isEmpty());
        final Template template = this.getHostSettings().getTemplateSettings().findTemplate(name);
        if (template != null) {
            return new TemplateRef(template.getId(), template.getName());
        }
        return null;
    }
    
    /**
     * Finds the template entry for the uuid, channel and index, and returns its id and channel, or
     * null.
     */
    @Override
    public TemplateEntryRef findTemplateEntry(final UUID uuid, final int channel, final int index) {
        final TemplateEntry entry = this.getHostSettings().getTemplateSettings().findEntry(uuid, channel, index);
        if (entry != null) {
            return new TemplateEntryRef(entry.getId(), entry.getChannel());
        }
        return null;
    }
    
    /**
     * Rebuilds the template data of every open document.
     */
    @Override
    public void refreshDocumentRouting() {
        for (final EditorContext editor : (List<EditorContext>)this.activeDocuments.snapshot()) {
            this.refreshDocumentPresets((Project)editor.getDocument());
        }
    }
    
    /**
     * Template slots in both sections are reset before the used and connected template lists are
     * rebuilt from the template settings.
     */
    private void refreshDocumentPresets(final Project project) {
        final TemplateSettings templates = this.getHostSettings().getTemplateSettings();
        this.resetAll(project.getMainSection().getTemplateSlots());
        this.resetAll(project.getAuxSection().getTemplateSlots());
        this.applyInputs(project, templates);
        this.applyFilteredOutputs(project, templates);
    }
    
    /**
     * Sends the connected templates to the project.
     */
    private void applyFilteredOutputs(final Project project, final TemplateSettings templates) {
        project.setConnectedTemplates(collectConnectedItems(templates));
    }
    
    private void applyInputs(final Project project, final TemplateSettings templates) {
        project.setUsedTemplates(collectUsedItems(templates));
    }
    
    /**
     * Refreshes only the used templates, and only for the selected document.
     */
    @Override
    public void refreshSelected() {
        final EditorContext selected = this.getSelectedDocument();
        if (selected != null) {
            this.applyInputs((Project)selected.getDocument(), this.getHostSettings().getTemplateSettings());
        }
    }
    
    /**
     * Each template whose usage counts as used yields a reference with its used inputs and
     * outputs, in template order.
     */
    private static List collectUsedItems(final TemplateSettings templates) {
        final ArrayList list = new ArrayList(3);
        for (final Template template : (List<Template>)templates.getTemplates()) {
            final TemplateUsage usage = templates.getUsage(template);
            if (usage.isUsed()) {
                list.add(new UsedTemplateRef(template.getId(), template.getName(), usage.getUsedInputs(), usage.getUsedOutputs()));
            }
        }
        return list;
    }
    
    /**
     * Refreshes only the connected templates, and only for the selected document.
     */
    @Override
    public void applySelected() {
        final EditorContext selected = this.getSelectedDocument();
        if (selected != null) {
            this.applyFilteredOutputs((Project)selected.getDocument(), this.getHostSettings().getTemplateSettings());
        }
    }
    
    /**
     * Each template whose usage counts as connected yields a reference with its id and name.
     */
    private static List collectConnectedItems(final TemplateSettings templates) {
        final ArrayList list = new ArrayList(3);
        for (final Template template : (List<Template>)templates.getTemplates()) {
            if (templates.getUsage(template).isConnected()) {
                list.add(new TemplateRef(template.getId(), template.getName()));
            }
        }
        return list;
    }
    
    /**
     * Resets every template slot in the list.
     */
    private void resetAll(final List list) {
        final Iterator<TemplateSlot> iterator = list.iterator();
        while (iterator.hasNext()) {
            iterator.next().reset();
        }
    }
    
    /**
     * Rebuilds the mute set of every open document.
     */
    @Override
    public void refreshMuteStates() {
        for (final EditorContext editor : (List<EditorContext>)this.activeDocuments.snapshot()) {
            this.applyMuteSet((Project)editor.getDocument());
        }
    }
    
    /**
     * Every template entry's channel goes into the muted set; the assertion expects the channels
     * to be distinct.
     */
    private void applyMuteSet(final Project project) {
        final TemplateSettings templates = this.getHostSettings().getTemplateSettings();
        // The set is sized to the entry count, since it receives one channel per entry.
        final TIntSet set = new TIntHashSet(templates.getEntryCount());
        for (final TemplateEntry entry : (List<TemplateEntry>)templates.getEntries()) {
            final int channel = entry.getChannel();
            assert Checks.that(!set.contains(channel));
            set.add(channel);
        }
        project.setMutedChannels(set);
        // The main section's mute targets are disposed after the new set is in place.
        this.disposeItems(project.getMainSection().getMuteTargets());
    }
    
    private void disposeItems(final List list) {
        for (final MuteTarget target : (List<MuteTarget>)list) {
            target.dispose();
        }
    }
    
    /**
     * The index is an insertion point counted before removal.
     */
    @Override
    public void moveDocument(final WindowHandle handle, final int index) {
        final EditorContext viewItem = this.findDocumentByView(handle);
        assert Checks.that(viewItem != null);
        if (viewItem == null) {
            return;
        }
        final int currentIndex = this.documentOrder.indexOf(viewItem);
        // Dropping the editor at its own position, or just after it, changes nothing.
        if (index == currentIndex || index == currentIndex + 1) {
            return;
        }
        this.documentOrder.remove(viewItem);
        // Moving right inserts one lower, because removal shifted the list. With [A,B,C,D], moving
        // A to 3 gives [B,C,A,D], and moving C to 0 gives [C,A,B,D].
        this.documentOrder.add((index < currentIndex) ? index : (index - 1), viewItem);
    }
    
    /**
     * Before initialization ends, dropped files are queued as absolute paths in commandLineArgs,
     * so initializeApplication runs them with the other initial actions. Afterwards they go to the
     * superclass.
     */
    @Override
    public void addDroppedFiles(final Collection collection) {
        if (this.initialized) {
            super.addDroppedFiles(collection);
        }
        else {
            if (this.commandLineArgs == null) {
                this.commandLineArgs = new ArrayList(collection.size());
            }
            final Iterator<File> iterator = collection.iterator();
            while (iterator.hasNext()) {
                this.commandLineArgs.add(iterator.next().getAbsolutePath());
            }
        }
    }
    
    /**
     * An empty list runs the continuation at once. Otherwise BatchRunner processes the items, and
     * ListProcessedCallback gets the widget and the continuation.
     */
    public void processList(final List list, final RenderNode widget, final Runnable runnable) {
        assert Checks.that(list != null);
        assert Checks.that(runnable != null);
        if (list.isEmpty()) {
            runnable.run();
        }
        else {
            BatchRunner.run(list, new ListProcessedCallback(this, widget, runnable));
        }
    }
    
    /**
     * A project without a view completes at once; otherwise it is removed without a widget.
     */
    @Override
    public final void closeDocumentThen(final Project project, final Completion completion) {
        final ProjectWindow viewFor = this.findViewFor(project);
        if (viewFor != null) {
            this.removeDocument(viewFor, null, completion);
        }
        else if (completion != null) {
            completion.complete();
        }
    }
    
    /**
     * Decides what runs after the close, then starts the removal.
     */
    @Override
    public final void removeDocument(final EditorContext document, final RenderNode widget, final Completion completion) {
        Runnable runnable;
        // For the last document, the main window clears its selection and the engine is started,
        // unless the application is quitting.
        if (this.getDocuments().count() == 1) {
            runnable = (() -> {
                if (!this.quitting) {
                    if (this.mainWindow != null) {
                        this.mainWindow.select(null);
                    }
                    this.startEngineIfNeeded(false);
                }
                return;
            });
        }
        else {
            // Otherwise the editor that moves into the closed one's position is selected, or the
            // last one if the closed editor was at the end. Closing index 2 of [A,B,C] selects B,
            // and closing index 0 selects B too.
            final int index = this.activeDocuments.indexOf(document);
            assert Checks.that(index >= 0);
            runnable = (() -> {
                if (!this.activeDocuments.isEmpty()) {
                    EditorContext next;
                    if (index >= 0 && index < this.activeDocuments.count()) {
                        next = (EditorContext)this.activeDocuments.get(index);
                    }
                    else {
                        next = (EditorContext)this.activeDocuments.get(this.activeDocuments.count() - 1);
                    }
                    if (this.mainWindow != null) {
                        this.mainWindow.select(next);
                    }
                }
                return;
            });
        }
        // ChainedCompletion joins the caller's completion with the selection step above.
        this.removeDocumentNow(document, widget, new ChainedCompletion(this, completion, runnable));
    }
    
    /**
     * Must run on the event thread for a listed editor.
     */
    private void removeDocumentNow(final EditorContext document, final RenderNode widget, final Completion completion) {
        assert Checks.that(document != null);
        assert Checks.that(this.activeDocuments.indexOf(document) != -1);
        assert Checks.that(this.isEventThread());
        // If a modal session belongs to this document, it is dismissed first and DeferredClose
        // continues the close; otherwise closeDocument runs with confirmation.
        final ModalSession session = (ModalSession)ModalSession.current().getValue();
        if (session != null && session.getContext().getProject() == document.getDocument()) {
            ModalSession.dismiss(new DeferredClose(this, document, widget, completion));
        }
        else {
            this.closeDocument(document, true, widget, completion);
        }
    }

    /**
     * Must be set before getLocalizer or localize are called, as getLocalizer asserts.
     */
    private Localizer localizer;

    /**
     * Main entry for closing one editor. confirmIfModified false skips the save question.
     */
    public void closeDocument(final EditorContext document, final boolean confirmIfModified, final RenderNode widget, final CloseCallback callback) {
        assert Debug.check(document != null);
        assert Debug.check(this.assertOnUiThreadCheck());
        // An editor that is no longer listed reports success at once.
        if (this.activeDocuments.indexOf(document) < 0) {
            if (callback != null) {
                callback.onClosed();
            }
            return;
        }
        final Project project = (Project) document.getDocument();
        // A recording project refuses to close and reports failure. It also resets quitting, so an
        // application quit stops here.
        if (project.isRecording()) {
            this.quitting = false;
            if (callback != null) {
                callback.onCloseFailed("Cannot close project while recording");
            }
            return;
        }
        project.setClosing(true);
        if (callback != null) {
            document.setCloseCallback(CloseCallbackAdapter.wrap(callback));
        }
        // When a close is already pending, the flow that set the flag finishes it, with the
        // callback stored just above.
        if (document.isClosePending()) {
            return;
        }
        assert Debug.check(this.activeDocuments.indexOf(document) != -1);
        // A modified, saveable document asks first when startup is enabled. A connected project
        // disconnects before closing, and CloseAfterDisconnect resumes the close with the same
        // arguments.
        if (confirmIfModified && document.isModified() && project.isSaveable() && this.isStartupEnabled()) {
            this.confirmCloseDocument(document, widget);
        }
        else {
            // A connected project is closed only once its connection has been shut down
            if (project.getConnectionState() != ConnectionState.NOT_CONNECTED) {
                project.disconnect(new CloseAfterDisconnect(this, document, confirmIfModified, widget, callback));
                return;
            }
            this.closeDocumentNow(document, widget);
        }
    }

    /**
     * The final step after all checks: the document is open, listed and not busy.
     */
    private void closeDocumentNow(final EditorContext document, final RenderNode widget) {
        assert Debug.check(document != null);
        assert Debug.check(this.activeDocuments.indexOf(document) != -1);
        assert Debug.check(document.getDocument().isOpen());
        assert Debug.check(this.assertOnUiThreadCheck());
        assert Debug.check(!((Project) document.getDocument()).isBusy());
        this.removeDocument(document);
    }

    /**
     * Marks the close pending and makes the editor the main window's active document.
     */
    private void confirmCloseDocument(final EditorContext document, final RenderNode widget) {
        assert Debug.check(document.getDocument().isOpen());
        assert Debug.check(!document.isClosePending());
        document.setClosePending(true);
        this.mainWindow.setActiveDocument((DocumentHandle) document);
        final Runnable runnable = () -> {
            document.setClosePending(false);
            this.closeDocument(document, false, widget, null);
            return;
        };
        final Runnable runnable2 = () -> {
            document.cancelClose();
            this.quitting = false;
            return;
        };
        // Closing without saving clears the pending flag and closes without asking again.
        // Cancelling cancels the close and resets quitting. Documents whose limitations forbid
        // saving get a plain close confirmation instead of a save dialog.
        if (document.getDocument().getLimitations().allowsSaving()) {
            final SaveBeforeClose saveBeforeClose = new SaveBeforeClose(this, document, widget);
            Dialogs.showSaveChanges(widget, "save_modified_document_dialog", new Object[] { document.getDocument().getName() }, saveBeforeClose, runnable, runnable2);
        }
        else {
            Dialogs.showConfirmClose(widget, "close_document_that_exceeds_limitations", new Object[] { document.getDocument().getName() }, runnable, runnable2);
        }
    }

    /**
     * Tears down in order: document panels close, the active document is cleared if it was this
     * one, the audio settings hear of the close, and the item and both lists drop the editor.
     */
    protected void removeDocument(final EditorContext document) {
        assert Debug.check(document != null);
        assert Debug.check(document.getDocument().isOpen());
        assert Debug.check(this.activeDocuments.indexOf(document) != -1);
        assert Debug.check(this.assertOnUiThreadCheck());
        assert Debug.check(!((Project) document.getDocument()).isBusy());
        // Iterates over a copy, because closing a panel may change the live panel list.
        final List<Panel> list = new ArrayList<Panel>((Collection<? extends Panel>) this.getUserInterface().getPanels().getValue());
        for (final Panel panel : list) {
            if (panel instanceof DocumentPanel && ((DocumentPanel) panel).getDocument() == document.getDocument()) {
                panel.close();
            }
        }
        if (this.mainWindow != null && document == this.mainWindow.getActiveDocument()) {
            this.mainWindow.setActiveDocument(null);
        }
        if (this.audioSettings != null) {
            this.audioSettings.documentClosed(document);
        }
        final DocumentItem documentItem = this.findDocumentItem(document);
        assert Debug.check(documentItem != null);
        if (documentItem != null) {
            this.documentItems.removeItem(documentItem);
        }
        this.activeDocuments.remove(document);
        this.documentOrder.remove(document);
        this.updateOpenDocumentsFlag();
        DocumentTracker.getInstance().documentClosed(document.getDocument());
        // The undo history location becomes this editor's before its views and the editor are
        // disposed.
        this.setUndoHistory(document.getUndoHistory());
        document.disposeViews();
        document.dispose();
        // A garbage collection is requested after disposal.
        System.gc();
    }

    /**
     * Linear search by editor identity; null when there is no item.
     */
    public DocumentItem findDocumentItem(final EditorContext document) {
        for (final ListItem listItem : (List<ListItem>) this.documentItems.getItems()) {
            if (listItem instanceof DocumentItem) {
                final DocumentItem item = (DocumentItem) listItem;
                if (item.getDocument() == document) {
                    return item;
                }
                continue;
            }
        }
        return null;
    }

    /**
     * Linear search by item id; null when there is none.
     */
    private DocumentItem findItemById(final int id) {
        for (final ListItem listItem : (List<ListItem>) this.documentItems.getItems()) {
            if (listItem instanceof DocumentItem) {
                final DocumentItem item = (DocumentItem) listItem;
                if (item.getId() == id) {
                    return item;
                }
                continue;
            }
        }
        return null;
    }

    /**
     * 0 when the editor has no item.
     */
    @Override
    public int getDocumentIndex(final EditorContext document) {
        final DocumentItem documentItem = this.findDocumentItem(document);
        return (documentItem != null) ? documentItem.getId() : 0;
    }

    /**
     * A value marked beat_time or beat_time_offset, whose owner is or adapts to a BeatTimeSource,
     * gets a beat-time field bound to it. The field uses the owner's time signature, a maximum of
     * 999 and offset mode only for beat_time_offset.
     */
    @Override
    public RenderNode createEditorFor(final Object o) {
        if (o instanceof ValueTarget && o instanceof TypedValue) {
            final TypedValue typedValue = (TypedValue) o;
            final ValueTarget valueTarget = (ValueTarget) o;
            final String editorType = typedValue.getType().getAttribute("editor_type");
            if (editorType != null && (editorType.equals("beat_time") || editorType.equals("beat_time_offset"))) {
                final ChangeContext owner = typedValue.getOwner();
                BeatTimeSource beatTimeSource;
                if (owner instanceof BeatTimeSource) {
                    beatTimeSource = (BeatTimeSource) owner;
                }
                else {
                    beatTimeSource = (BeatTimeSource) owner.getAdapter(BeatTimeSource.class);
                }
                if (beatTimeSource != null) {
                    final BeatTimeField field = BeatTimeField.create();
                    field.bind(field.getValueSlot(), (ValueTarget) o);
                    field.setFormat(BeatTimeFormat.getDefault());
                    field.setMaximum(999.0);
                    field.setTimeSignature(beatTimeSource.getTimeline().getTimeSignature());
                    field.setOffset(editorType.equals("beat_time_offset"));
                    field.setDisplayMode(this.getWidgetTheme().getDisplaySettings().getBeatTimeDisplay());
                    return field;
                }
            }
        }
        // Indexed-value objects get a chooser, and component_chooser objects get a component
        // chooser. Everything else, including beat-time values without a time source, goes to the
        // superclass.
        if (o instanceof ObjectValue) {
            final ObjectValue objectValue = (ObjectValue) o;
            if (objectValue.getType().getId().equals("float_core.indexed_value_type")) {
                final IndexedValueChooser chooser = IndexedValueChooser.create();
                ChooserBinding.bind(chooser.getModel(), objectValue, false, false);
                return chooser;
            }
            final String editorType = objectValue.getType().getAttribute("editor_type");
            if (editorType != null && editorType.equals("component_chooser")) {
                return ComponentChooser.create(objectValue, null);
            }
        }
        return super.createEditorFor(o);
    }

    /**
     * Asserts that the caller is on the UI thread.
     */
    protected void assertOnUiThread() {
        assert Debug.check(this.assertOnUiThreadCheck());
    }

    /**
     * Off the UI thread this reposts itself through QuitOnUiThread. On the UI thread, quitting
     * starts from the current document when it is showing, and otherwise from none.
     */
    @Override
    public void closeActive() {
        if (this.assertOnUiThreadCheck()) {
            final AppWindow currentDocument = this.getCurrentDocument();
            this.beginQuit((currentDocument != null && currentDocument.isShowing()) ? (RenderNode) currentDocument : (RenderNode) null);
        }
        else {
            this.runOnUiThread(new QuitOnUiThread(this));
        }
    }

    /**
     * Only the first call starts quitting; later calls return while the flag stays set.
     */
    @Override
    public void beginQuit(final RenderNode rootView) {
        assert Debug.check(this.assertOnUiThreadCheck());
        if (this.quitting) {
            return;
        }
        this.quitting = true;
        this.closeDocumentsThen(rootView);
    }

    /**
     * True from beginQuit until a failed close resets the flag.
     */
    @Override
    public boolean isQuitting() {
        return this.quitting;
    }

    /**
     * Works on a copy of the document list, because closing each document removes it from the live
     * list.
     */
    private void closeDocumentsThen(final RenderNode rootView) {
        assert Debug.check(this.assertOnUiThreadCheck());
        this.processList(new ArrayList((Collection) this.getDocuments().getValue()), rootView, this::onDocumentsClosed);
    }

    /**
     * With audio settings present, shutdown continues from their shutdown callback. Otherwise it
     * continues at once.
     */
    private void onDocumentsClosed() {
        assert Debug.check(this.assertOnUiThreadCheck());
        if (this.audioSettings == null) {
            this.finishShutdown();
        }
        else {
            this.audioSettings.setShutdownCallback(this::finishShutdown);
            this.audioSettings.shutdown();
        }
    }

    /**
     * The audio shutdown callback may arrive on another thread, so disposal always runs on the UI
     * thread.
     */
    private void finishShutdown() {
        if (this.assertOnUiThreadCheck()) {
            this.disposeServices();
        }
        else {
            this.runOnUiThread(this::disposeServices);
        }
    }

    /**
     * Preferences are saved and the data source is closed only when user preferences exist. The
     * application quits either way.
     */
    private void disposeServices() {
        assert Debug.check(this.assertOnUiThreadCheck());
        if (this.userPreferences != null) {
            this.userPreferences.save();
            this.dataSource.close();
        }
        this.quitApplication();
    }

    /**
     * UI thread only; refreshes the whole UI.
     */
    void refreshState() {
        assert Debug.check(this.assertOnUiThreadCheck());
        this.refreshUi();
    }

    /**
     * Adds the document registry and a fresh settings schema as scope roots, and defines "prefs"
     * for expressions.
     */
    @Override
    protected void configureEvalContext(final EvalContext eval) {
        super.configureEvalContext(eval);
        assert Debug.check(this.userPreferences != null);
        eval.getScope().addRoot(this.documentRegistry);
        eval.getScope().addRoot(this.createSettingsSchema());
        eval.define("prefs", this.userPreferences);
    }

    /**
     * The background task runner, which initBackgroundTasks creates.
     */
    public TaskManager getTaskManager() {
        return this.backgroundTasks;
    }

    @Override
    public ListValue getComponentList() {
        return this.components;
    }

    /**
     * Null for an unknown key.
     */
    @Override
    public AppComponent getNamedComponent(final String key) {
        return (AppComponent) this.lookupMap.get(key);
    }

    /**
     * Each component may be registered once, and the map and list both gain it.
     */
    @Override
    public void registerComponent(final AppComponent component) {
        assert Debug.check(component != null);
        assert Debug.check(!this.components.contains(component));
        this.lookupMap.put(component.getKey(), component);
        assert Debug.check(this.lookupMap.values().contains(component));
        this.components.add(component);
    }

    /**
     * Synchronized, so crashes on several threads write their reports one at a time. The report
     * goes into the crash-report folder, and checkCrashLogs offers it on the next launch. The
     * process exits with status 1.
     */
    @Override
    public synchronized void reportCrash(final Throwable t, final CrashInfoProvider infoProvider, final String subsystem) {
        Debug.log.error("Application crashing in subsystem " + subsystem, t);
        System.out.println(this.retraceStackTrace(t));
        final FileNode crashReportFile = this.crashReportFile();
        this.writeCrashReport(t, subsystem, infoProvider, crashReportFile);
        if (this.commandRecorder != null) {
            this.commandRecorder.onCrash(t, subsystem, crashReportFile);
        }
        System.exit(1);
    }

    /**
     * Shows the error over the current document.
     */
    @Override
    public final void reportError(final String title, final String message, final Throwable error, final String subsystem, final CrashInfoProvider infoProvider) {
        this.reportErrorTo(this.getCurrentDocument(), title, message, error, subsystem, infoProvider, null);
    }

    /**
     * The report is written into a new temporary directory and shown in a dialog. Failing to
     * create the directory is only logged, and then no dialog appears.
     */
    @Override
    public void reportErrorTo(final RenderNode rootView, final String title, final String message, final Throwable error, final String subsystem, final CrashInfoProvider infoProvider, final ErrorDetails details) {
        assert Debug.check(this.assertOnUiThreadCheck());
        try {
            final FileNode reportDir = FileNode.createTempDirectory();
            this.writeCrashReport(error, subsystem, infoProvider, reportDir);
            this.showEngineDialog(rootView, title, message, reportDir, details);
        }
        catch (IOException ex) {
            Debug.log.exception(ex);
        }
    }

    /**
     * Uncaught throwables are reported under the "Library" subsystem.
     */
    @Override
    public void reportUncaught(final Throwable t) {
        this.reportUncaughtIn(t, "Library");
    }

    /**
     * The stack trace is formatted first but written last, and checkCrashLogs looks for that file
     * to decide whether a report exists.
     */
    protected void writeCrashReport(final Throwable t, final String subsystem, final CrashInfoProvider infoProvider, final FileNode reportDir) {
        final String stackTrace = StackTraces.format(t);
        // The thread dump is written outside the try block. An IOException from any later step
        // skips the remaining steps and is logged.
        this.writeThreadDump(reportDir);
        try {
            this.writeBuildInfo(reportDir, subsystem, infoProvider);
            this.writeOsInfo(reportDir);
            this.writeSystemProperties(reportDir);
            this.copyPreferences(reportDir);
            this.copyLog(reportDir);
            if (infoProvider != null) {
                infoProvider.writeFiles(reportDir);
            }
            // Replaces any older trace file in the same folder.
            TextFiles.write(stackTrace, this.stackTraceFile(reportDir), "UTF8", WriteMode.REPLACE);
        }
        catch (IOException ex) {
            Debug.log.warning("Could not generate crash report: " + ex.getLocalizedMessage());
        }
    }

    /**
     * Written as UTF-8. Errors are logged and do not stop the report.
     */
    private void writeThreadDump(final FileNode reportDir) {
        final FileNode dumpFile = reportDir.child("thread dump.txt");
        try (final Writer writer = new OutputStreamWriter(dumpFile.openOutputStream(), "UTF8")) {
            StackTraces.dumpThreads(writer);
        }
        catch (IOException ex) {
            Debug.log.exception(ex);
        }
    }

    /**
     * Copied only when a prefs file exists.
     */
    private void copyPreferences(final FileNode reportDir) {
        try {
            final FileNode source = FileNode.forFile(this.getPrefsFile());
            if (source.exists()) {
                source.copyTo(reportDir.child("preferences"));
            }
        }
        catch (IOException ex) {
            Debug.log.exception(ex);
        }
    }

    /**
     * Copies the main log file from the user directory when it exists.
     */
    private void copyLog(final FileNode reportDir) {
        try {
            final FileNode source = FileNode.forFile(DrarovanStudioMain.logFile);
            if (source.exists()) {
                source.copyTo(reportDir.child("drarovan-studio.log"));
            }
        }
        catch (IOException ex) {
            Debug.log.exception(ex);
        }
    }

    private FileNode stackTraceFile(final FileNode reportDir) {
        return reportDir.child("stack trace.txt");
    }

    /**
     * On macOS and Windows this lives in the app-data directory, and elsewhere in the default
     * directory.
     */
    private FileNode jvmCrashFile() {
        final String s = "drarovan-studio-jvm-crash.log";
        if (OperatingSystem.isMac() || OperatingSystem.isWindows()) {
            return FileNode.forDirectory(this.getAppDataDirectory()).child("drarovan-studio-jvm-crash.log");
        }
        return FileNode.defaultDirectory().child("drarovan-studio-jvm-crash.log");
    }

    /**
     * Writes "build info.txt" into the report folder.
     */
    protected void writeBuildInfo(final FileNode reportDir, final String subsystem, final CrashInfoProvider infoProvider) throws IOException {
        this.writeReport(this.buildInfoFile(reportDir), subsystem, infoProvider);
    }

    private FileNode buildInfoFile(final FileNode reportDir) {
        return reportDir.child("build info.txt");
    }

    /**
     * checkCrashLogs copies this file into a JVM crash report as its build info and rewrites it at
     * each launch.
     */
    private FileNode lastRunInfoFile() {
        return FileNode.forDirectory(this.getAppDataDirectory()).child("last-run-info.txt");
    }

    /**
     * Writes fixed build lines, then the subsystem and current thread name, then each entry from
     * the info provider as "key: value".
     */
    private void writeReport(final FileNode file, final String subsystem, final CrashInfoProvider infoProvider) throws IOException {
        final StringWriter stringWriter = new StringWriter();
        stringWriter.write("Edition: studio\n");
        stringWriter.write("Version name: 2.2.2\n");
        stringWriter.write("Revision id: ded92ff989c88b0f8c51450482730041c3922583\n");
        stringWriter.write("Branch: releases\n");
        stringWriter.write("Revision no: 58852\n");
        stringWriter.write("Revision date: Wed Oct 25 12:42:37 CEST 2017\n");
        stringWriter.write("Build date: 2017-10-25\n");
        stringWriter.write("Build type: release\n");
        stringWriter.write("Sub-system: " + subsystem + "\n");
        stringWriter.write("Current thread: " + Thread.currentThread().getName() + "\n");
        // The provider's entries arrive in HashMap order, so their order in the file can vary.
        if (infoProvider != null) {
            final HashMap info = new HashMap<>();
            infoProvider.addInfo(info);
            for (final Map.Entry entry : (Set<Map.Entry>) info.entrySet()) {
                final String key = (String) entry.getKey();
                final String value = (String) entry.getValue();
                stringWriter.write(key + ": " + value + "\n");
            }
        }
        if (System.getProperty("notObfuscated") != null) {
            stringWriter.write("Not obfuscated: true\n");
        }
        // The user line appears only when a user name has been set.
        if (!((String) this.userName.getValue()).isEmpty()) {
            stringWriter.write("User: " + (String) this.userName.getValue() + "\n");
        }
        // Replaces the file as UTF-8.
        TextFiles.write(stringWriter.getBuffer().toString(), file, "UTF8", WriteMode.REPLACE);
    }

    /**
     * Looks the text up in the localizer and returns the localized string.
     */
    @Override
    public String localize(final LocalizableText text) {
        return this.getLocalizer().lookup(text).getText();
    }

    /**
     * Valid only after the localizer field is set.
     */
    @Override
    public Localizer getLocalizer() {
        assert Debug.check(this.localizer != null);
        return this.localizer;
    }

    /**
     * Writes OS info only when the report folder has none yet.
     */
    @Override
    public void writeOsInfoIfMissing(final FileNode reportDir) {
        if (!this.osInfoFile(reportDir).exists()) {
            this.writeOsInfo(reportDir);
        }
    }

    /**
     * Nothing is written when the platform gives no description, and write failures are ignored.
     */
    protected void writeOsInfo(final FileNode reportDir) {
        final String osInfo = Platform.getOsDescription();
        if (osInfo != null) {
            final FileNode osInfoFile = this.osInfoFile(reportDir);
            try {
                TextFiles.write(osInfo, osInfoFile, "UTF8", WriteMode.REPLACE);
            }
            catch (IOException ex) {}
        }
    }

    private FileNode osInfoFile(final FileNode reportDir) {
        return reportDir.child("os info.txt");
    }

    /**
     * Stores every system property as UTF-8 with an empty header comment.
     */
    protected void writeSystemProperties(final FileNode reportDir) throws IOException {
        try (final OutputStreamWriter outputStreamWriter = new OutputStreamWriter(reportDir.child("system properties.txt").openOutputStream(), "UTF8")) {
            System.getProperties().store(outputStreamWriter, "");
        }
    }

    // De-obfuscates the stack trace with the retrace tool and this build's mapping file, if both are present
    protected String retraceStackTrace(final Throwable t) {
        String stackTrace = StackTraces.format(t);
        try {
            // The tool and mapping file are looked for in a hidden folder in the home directory
            // named after the application directory.
            final File retraceDirectory = new File(System.getProperty("user.home"), "." + this.getAppDirectoryName());
            String platform;
            if (OperatingSystem.isMac()) {
                platform = "MacOSX";
            }
            else if (OperatingSystem.isWindows()) {
                platform = "Windows";
            }
            else {
                platform = "Linux";
            }
            // The mapping file name joins the revision id, the platform name and "release" with
            // dashes, and any "@" becomes "_".
            final File mappingFile = new File(retraceDirectory, ("ded92ff989c88b0f8c51450482730041c3922583" + "-" + platform + "-" + "release" + ".txt").replaceAll("@", "_"));
            final File retraceJar = new File(retraceDirectory, "retrace.jar");
            // A missing mapping file or tool jar returns the plain trace with the reason in front.
            if (!mappingFile.exists()) {
                stackTrace = retraceFailure(stackTrace, mappingFile.getAbsolutePath() + " not found.");
                return stackTrace;
            }
            if (!retraceJar.exists()) {
                stackTrace = retraceFailure(stackTrace, retraceJar.getAbsolutePath() + " not found.");
                return stackTrace;
            }
            try {
                // The trace goes into a temporary file that is deleted on exit, which the tool
                // reads.
                final File tempFile = File.createTempFile("stacktrace", ".txt");
                tempFile.createNewFile();
                tempFile.deleteOnExit();
                try (final BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(tempFile))) {
                    bufferedWriter.write(stackTrace);
                }
                // Runs the tool with the java command on the mapping file and the trace file.
                final ProcessResult result = Processes.run(new String[] { "java", "-jar", retraceJar.getAbsolutePath(), mappingFile.getAbsolutePath(), tempFile.getAbsolutePath() }, null);
                // Exit code 0 returns the tool's output. Any other code returns the plain trace,
                // the code and both outputs.
                if (result.getExitCode() == 0) {
                    return "UNOBFUSCATED OUTPUT:\n" + result.getOutput();
                }
                return retraceFailure(stackTrace, "Proguard returned exit code " + result.getExitCode() + ":" + result.getErrorOutput() + "\n" + result.getOutput());
            }
            catch (ProcessException ex) {
                return retraceError(stackTrace, ex);
            }
            catch (IOException ex) {
                return retraceError(stackTrace, ex);
            }
        }
        catch (Throwable e) {
            // Any other failure also falls back to the plain trace, so the crash report still
            // contains a trace.
            return retraceError(stackTrace, e);
        }
    }

    /**
     * Logs the reason and puts it above the plain trace.
     */
    private static final String retraceFailure(final String stackTrace, final String reason) {
        final String message = "Could not de-obfuscate stack trace: " + reason;
        Debug.log.warning(message);
        return message + "\n" + stackTrace;
    }

    /**
     * Builds the reason from the error's class name and message.
     */
    private static final String retraceError(final String stackTrace, final Throwable error) {
        return retraceFailure(stackTrace, error.getClass().getName() + ": " + error.getLocalizedMessage());
    }

    /**
     * checkCrashLogs reads this folder on the next start.
     */
    protected FileNode crashReportFile() {
        return FileNode.forDirectory(this.getAppDataDirectory()).child("crash-report");
    }

    /**
     * writeCrashReport() recreates this folder for every engine crash.
     */
    protected FileNode engineCrashReportFile() {
        return FileNode.forDirectory(this.getAppDataDirectory()).child("engine-crash-report");
    }

    /**
     * Forwards the open documents of a client to the main window.
     */
    @Override
    public void updateDocumentState(final String clientId, final Set openDocuments) {
        this.mainWindow.updateState(clientId, openDocuments);
    }

    @Override
    public void flushDocuments() {
        this.mainWindow.flush();
    }

    /**
     * Returns the main window's first window, or null when there is no main window or it has none.
     * Unlike getActiveDocument it ignores focus.
     */
    @Override
    public AppWindow getCurrentDocument() {
        AppWindow activeDocument = null;
        if (this.mainWindow != null && this.mainWindow.getWindowCount() > 0) {
            activeDocument = this.mainWindow.getWindow(0);
        }
        return activeDocument;
    }

    /**
     * Prefers the focused window while it is showing, then the first window, then null.
     */
    @Override
    public AppWindow getActiveDocument() {
        assert Debug.check(this.assertOnUiThreadCheck());
        if (this.mainWindow != null) {
            final AppWindow focusedWindow = this.mainWindow.getFocusedWindow();
            if (focusedWindow != null && focusedWindow.isShowing()) {
                return focusedWindow;
            }
            if (this.mainWindow.getWindowCount() > 0) {
                return this.mainWindow.getWindow(0);
            }
        }
        return null;
    }

    /**
     * Tries a track target, then a mixer target, and falls back to the shared empty target, so the
     * result is never null.
     */
    @Override
    public ViewTarget resolveView(final RenderNode rootView, final ViewQuery query) {
        final ViewTarget target = this.findTrackFor(rootView, query);
        if (target != null) {
            return target;
        }
        final MixerTarget mixerTarget = this.findMixerFor(rootView, query);
        if (mixerTarget != null) {
            return mixerTarget;
        }
        return EmptyViewTarget.INSTANCE;
    }

    /**
     * Event thread only. The window state is captured and a profile resolved, which the assertion
     * requires to exist.
     */
    protected void startup() {
        assert Debug.check(this.isEventThread());
        this.captureWindowState();
        this.applicationPreferences.resolveProfile();
        Profile profile = this.applicationPreferences.getProfile();
        assert Debug.check(profile != null);
        // In development mode the selection handler is created. With no document open yet, the
        // most recent project opens when the startup action asks for it and one exists.
        if (this.developmentMode) {
            this.selectionHandler = SelectionHandler.create(profile);
            if (this.activeDocuments.isEmpty()) {
                StartupAction startupAction = this.getHostSettings().getGeneralPreferences().getStartupAction();
                // Any other action opens a new document with SELECT and ACTIVATE_ENGINE, plus
                // SHOW_DASHBOARD for the dashboard action.
                if (startupAction == StartupAction.MOST_RECENT_PROJECT && this.getHostSettings().getRecentProjectCount() > 0) {
                    this.openProject(this.getHostSettings().getRecentProject(0).getLocation().getFile().getAbsolutePath(), true);
                } else {
                    EnumSet options = EnumSet.of(NewDocumentOption.SELECT, NewDocumentOption.ACTIVATE_ENGINE);
                    if (startupAction == StartupAction.DASHBOARD) {
                        options.add(NewDocumentOption.SHOW_DASHBOARD);
                    }
                    this.createNewDocument(options);
                }
            }

            // The handler gets the first document, or null, before it starts, and its editor
            // context becomes the application's.
            EditorContext doc = this.activeDocuments.isEmpty() ? null : (EditorContext) this.activeDocuments.get(0);
            this.selectionHandler.setDocument(doc);
            this.selectionHandler.start();
            this.setEditorContext(this.selectionHandler.getEditorContext());
        }

        // From here on, profile changes rebuild the selection handler.
        this.applicationPreferences.addProfileListener(new ProfileChangeListener(this));
        this.packageManager.setUpdateCallback(null);
        this.runStartup();
        // Background work begins only here, after runStartup.
        if (this.usesBackgroundTasks()) {
            this.backgroundTaskRunner.start();
            this.startIndexing();
        }

        // The check task, notices, reminders and messages run in that order. The startup dialog
        // follows only when startup is enabled.
        new StartupCheckTask().execute();
        StartupNotices.show();
        StartupReminders.show();
        StartupMessages.show();
        if (this.isStartupEnabled()) {
            new StartupDialogTask(this.getDocumentContext(), false).execute();
        }
    }

    /**
     * startup starts the background runner and indexing only when this returns true.
     */
    protected boolean usesBackgroundTasks() {
        return true;
    }

    /**
     * Rebuilds the selection handler for the new profile but keeps its editor context.
     */
    @Override
    public void profileChanged() {
        if (this.selectionHandler != null) {
            EditorContext doc = this.selectionHandler.getEditorContext();
            this.selectionHandler.dispose();
            this.selectionHandler = SelectionHandler.create(this.getHostSettings().getProfile());
            this.selectionHandler.setDocument(doc);
            this.selectionHandler.start();
        }
    }

    /**
     * Creates and starts a handler only when none exists.
     */
    public void ensureSelectionHandler() {
        if (this.selectionHandler == null) {
            this.selectionHandler = SelectionHandler.create(this.getHostSettings().getProfile());
            this.selectionHandler.start();
        }
    }

    /**
     * Disposes the handler and clears the field, so ensureSelectionHandler can build a new one.
     */
    public void releaseSelectionHandler() {
        if (this.selectionHandler != null) {
            this.selectionHandler.dispose();
            this.selectionHandler = null;
        }
    }

    private void clearCache() {
    }

    /**
     * Forwards the context to the audio settings when they exist.
     */
    @Override
    public void setEditorContext(EditorContext editorContext) {
        this.editorContext = editorContext;
        if (this.audioSettings != null) {
            this.audioSettings.setEditorContext(editorContext);
        }
    }

    // Collects a JVM crash log or a crash report left behind by the previous run and offers to send it.
    protected void checkCrashLogs() {
        // A JVM crash log takes precedence over a crash-report folder.
        FilePath crashReportFile = null;
        FilePath lastRunInfoFile = this.lastRunInfoFile();
        FilePath jvmCrashFile = this.jvmCrashFile();
        // The JVM log moves into a new temporary directory together with the last run's info,
        // copied as build info.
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

                // When the last-run info is missing or cannot be copied, fresh crash info is
                // written instead.
                if (!includeInCrashReport) {
                    this.writeCrashInfo(tmp, "JVM", null);
                }

                this.addLogFiles(tmp);
                crashReportFile = tmp;
            } catch (IOException e) {
                ;
            }
        } else {
            // Otherwise, the crash-report folder counts only when its stack trace file exists.
            crashReportFile = this.crashReportFile();
            if (!this.stackTraceFile(crashReportFile).exists()) {
                crashReportFile = null;
            } else {
                try {
                    // The report is moved to a temporary folder, so the next launch does not find
                    // it in the same place again. A failed move keeps the original path.
                    FilePath shown = FilePath.createTempDirectory().resolve(crashReportFile.getName());
                    crashReportFile.moveTo(shown);
                    crashReportFile = shown;
                } catch (IOException e) {
                    ;
                }
            }
        }

        // The last-run info is rewritten at every launch, so the next JVM crash gets this run's
        // details.
        try {
            this.writeLastRunInfo(lastRunInfoFile, "JVM", null);
        } catch (IOException e) {
            ;
        }

        // The crash dialog appears only when a JVM log or a finished report was found.
        if (crashReportFile != null) {
            this.showCrashDialog(this.getCurrentDocument(), this.getApplicationName() + " Crashed", "crash_dialog.message", crashReportFile, null);
        }
    }

    /**
     * The runner is given the cache directory, the extracted-clips directory, the factory content,
     * the default library, the pack directory and the app-data "library" folder. It also becomes
     * the task manager and listens to library preference changes.
     */
    private void initBackgroundTasks() {
        String factoryContentDir = this.getFactoryContentDirectory().getAbsolutePath();
        String packDir = this.getPackDirectory().getPath();
        String defaultLibraryDir = this.getDefaultLibraryLocation().getAbsolutePath();
        this.backgroundTaskRunner = BackgroundTaskRunner.create(this.getCacheDirectory(), this.getClipExtractor(), factoryContentDir, defaultLibraryDir, packDir, new File(this.getAppDataDirectory(), "library"));
        this.backgroundTasks = this.backgroundTaskRunner;
        this.applicationPreferences.getLibraryPreferences().addListener(this.backgroundTaskRunner);
        this.onBackgroundTasksCreated();
    }

    /**
     * "index" inside the app-data directory.
     */
    @Override
    public File getIndexDirectory() {
        return new File(this.getAppDataDirectory(), "index");
    }

    /**
     * "Projects" in the user content folder.
     */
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

    /**
     * The projects directory, the default library, the home directory and the desktop cannot be
     * removed; any other directory can.
     */
    @Override
    public boolean isRemovableLocation(File dir) {
        return !dir.equals(this.getProjectsDirectory()) && !dir.equals(this.getDefaultLibraryLocation()) && !dir.equals(FileUtil.getHomeDirectory()) && !dir.equals(Platform.getDesktopDirectory());
    }

    /**
     * "Library" in the user content folder.
     */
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

    /**
     * "config.json" in the app-data directory, read by loadConfigFile.
     */
    public File getConfigFile() {
        return new File(this.getAppDataDirectory(), "config.json");
    }

    @Override
    public String getOperatingSystemName() {
        return Platform.getOperatingSystemName();
    }

    /**
     * Valid only after initPlatformName has run.
     */
    @Override
    public String getPlatformName() {
        assert Debug.check(this.platformName != null);
        assert Debug.check(!this.platformName.isEmpty());
        return this.platformName;
    }

    /**
     * The device factory that startApplication creates.
     */
    @Override
    public DocumentFactory getDocumentFactory() {
        return this.deviceFactory;
    }

    /**
     * Delegates the analysis to the sample analyzer.
     */
    @Override
    public SampleAnalysis analyzeSample(FileLocation file) throws IOException {
        return this.getSampleAnalysis().analyze(file);
    }

    /**
     * The preset index comes from the bundle directory's name through the multisample format.
     */
    @Override
    public SampleList loadPresetSamples(MultisamplePresetData data, FileLocation bundleDir) throws IOException {
        // An index outside the preset list throws IOException.
        int idx = MultisampleFormat.getInstance().getPresetIndex(bundleDir.getName());
        if (idx >= 0 && idx < data.getPresets().size()) {
            MultisamplePreset preset = (MultisamplePreset) data.getPresets().get(idx);
            SampleList samples = SampleList.create();
            File bundleDirFile = bundleDir.getFile();
            Iterator iterator = preset.getGroups().iterator();

            while (iterator.hasNext()) {
                for (SampleZone zone : (List<SampleZone>) ((SampleGroup) iterator.next()).getZones()) {
                    SampleInfo sampleInfo = zone.getSampleInfo();
                    // Each zone becomes one sample entry. Its sample path is resolved under the
                    // bundle directory, and the entry keeps the key and velocity range, LOOP mode
                    // for looped samples and STANDARD otherwise, and the start, end and loop
                    // points.
                    SampleReference sample = SampleReference.of(new FileLocation(bundleDirFile, MultisampleFormat.getInstance().getSamplePath(sampleInfo)));
                    samples.add(zone.getName(), sample, zone.getRootKey(), zone.getKeyLow(), zone.getKeyHigh(), zone.getVelocityLow(), zone.getVelocityHigh(), sampleInfo.isLooped() ? PlaybackMode.LOOP : PlaybackMode.STANDARD, sampleInfo.getSampleStart(), sampleInfo.getSampleEnd(), sampleInfo.getLoopStart(), sampleInfo.getLoopEnd());
                }
            }

            return samples;
        }
        throw new IOException("Invalid preset index");
    }

    /**
     * Valid only once the activation manager exists.
     */
    @Override
    public ActivationManager getActivationManager() {
        assert Debug.check(this.activationManager != null);
        return this.activationManager;
    }

    /**
     * Returns the extracted-clips directory handle.
     */
    public DirectoryHandle getClipExtractor() {
        assert Debug.check(this.extractedClipsDirectory != null);
        return this.extractedClipsDirectory;
    }

    public File getCacheDirectory2() {
        assert Debug.check(this.cacheDirectory != null);
        return this.cacheDirectory;
    }

    /**
     * Created on first use on the event thread, from the extension manager and core content, which
     * are themselves created lazily.
     */
    @Override
    public PresetDatabase getPresetDatabase() {
        assert Debug.check(this.isEventThread());
        if (this.presetDatabase == null) {
            this.presetDatabase = new PresetDatabase(this.getExtensionManager(), this.getCoreContent());
        }

        return this.presetDatabase;
    }

    /**
     * The controller script manager is created and scanned on first use on the event thread.
     */
    @Override
    public ControllerScriptManager getCoreContent() {
        assert Debug.check(this.isEventThread());
        if (this.controllerScriptManager == null) {
            this.controllerScriptManager = this.createControllerScriptManager();
        }

        return this.controllerScriptManager;
    }

    /**
     * Scripts come from the user's "control-surface-scripts" folder, the library directory (with
     * flag true) and the built-in scripts directory, scanned once here.
     */
    private ControllerScriptManager createControllerScriptManager() {
        File userScriptsDirectory = new File(this.getUserDataDirectory(), "control-surface-scripts");
        ControllerScriptManager manager = new ControllerScriptManager(userScriptsDirectory, this.getControlScriptsApiDirectory(), this.getApplicationVersion(), "2.2.2", this, this.getTimer());
        manager.addScriptDirectory(this.getLibraryDirectoryPath(), true);
        manager.setBuiltInScriptDirectory(this.getControlScriptsDirectory());
        manager.scan();
        return manager;
    }

    /**
     * The extension manager is created on first use on the event thread and stored in the
     * audioEngine field.
     */
    public ExtensionManager getExtensionManager() {
        assert Debug.check(this.isEventThread());
        if (this.audioEngine == null) {
            this.audioEngine = this.createExtensionManager();
        }

        return this.audioEngine;
    }

    /**
     * Adds the user extensions directory (with flag true) and every built-in definition, then
     * scans once.
     */
    private ExtensionManager createExtensionManager() {
        ExtensionManager manager = new ExtensionManager(this, this.getTimer());
        manager.addExtensionDirectory(FilePath.of(this.getExtensionsDirectory()), true);

        for (ExtensionDefinition definition : BuiltInExtensions.definitions) {
            manager.addExtension(definition);
        }

        manager.scan();
        return manager;
    }

    /**
     * The controlScripts system property wins. Otherwise "Control Surfaces" under the working
     * directory (user.dir) is used.
     */
    @Override
    public FilePath getControlScriptsDirectory() {
        String controlHome = System.getProperty("controlScripts");
        return controlHome != null ? FilePath.of(controlHome) : FilePath.of(System.getProperty("user.dir")).resolve("Control Surfaces");
    }

    /**
     * The "api" folder inside the control scripts directory.
     */
    public DirectoryHandle getControlScriptsApiDirectory() {
        return this.getControlScriptsDirectory().resolve("api").toDirectoryHandle();
    }

    public FilePath getLibraryDirectoryPath() {
        return FilePath.of(this.libraryDir);
    }

    /**
     * Resolves the onset-detection transforms inside the installation's resources directory.
     */
    public File getOnsetDetectionDirectory() {
        File vampHome = this.getInstallation().getResourcesDirectory().resolve("VampTransforms/OnsetDetection").toFile();
        if (vampHome == null) {
            throw new IllegalStateException("Could not determine directory containing onset detection transform data");
        }
        assert Debug.check(vampHome != null);
        assert Debug.check(vampHome.isDirectory());
        return vampHome;
    }

    /**
     * The profiles that initProfiles adds.
     */
    @Override
    public ListValue getProfiles() {
        return this.profiles;
    }

    /**
     * Linear search by id; null when there is none.
     */
    @Override
    public Profile getProfile(String id) {
        for (int i = 0; i < this.profiles.count(); ++i) {
            Profile profile = (Profile) this.profiles.getItem(i);
            if (profile.getId().equals(id)) {
                return profile;
            }
        }

        return null;
    }

    /**
     * Saves the window state first. With a selection handler, the layout is stored unless
     * restoring, and the handler is rebuilt for the new profile with the same editor and opened.
     */
    private void switchProfile(Profile profile, boolean restore) {
        this.saveWindowState(this.captureWindowState());
        if (this.selectionHandler != null) {
            EditorContext doc = this.selectionHandler.getEditorContext();
            if (!restore) {
                this.applicationPreferences.storeProfileLayout();
            }

            this.selectionHandler.dispose();
            this.selectionHandler = SelectionHandler.create(profile);
            this.selectionHandler.setDocument(doc);
            this.selectionHandler.open(false);
        }
    }

    // On a Microsoft Surface device a profile with a touch screen is preferred.
    @Override
    public Profile getDefaultProfile() {
        // Reads three BIOS values from the registry.
        boolean surface = false;
        if (OperatingSystem.isWindows()) {
            // -2147483646 is HKEY_LOCAL_MACHINE
            String systemFamily = WindowsRegistry.readRegistryStringValue(-2147483646, "HARDWARE\\DESCRIPTION\\System\\BIOS", "SystemFamily");
            String systemManufacturer = WindowsRegistry.readRegistryStringValue(-2147483646, "HARDWARE\\DESCRIPTION\\System\\BIOS", "SystemManufacturer");
            String systemProduct = WindowsRegistry.readRegistryStringValue(-2147483646, "HARDWARE\\DESCRIPTION\\System\\BIOS", "SystemProductName");
            // All three values must exist, with family "Surface" and the expected manufacturer
            // string.
            surface = systemFamily != null && systemManufacturer != null && systemProduct != null && systemFamily.equals("Surface") && systemManufacturer.equals("Microsoft Corporation");
        }

        // On such a device, the first profile with any touch screen wins.
        if (surface) {
            for (Profile profile : (List<Profile>) this.getProfiles().getValue()) {
                for (ScreenConfiguration screen : (List<ScreenConfiguration>) profile.getScreens()) {
                    if (screen.isTouchScreen()) {
                        return profile;
                    }
                }
            }
        }
        // Otherwise, or with no touch profile, profile 0 is returned, which initProfiles makes the
        // compact profile.
        return (Profile) this.getProfiles().getItem(0);
    }

    /**
     * The order of these calls fixes the profile indices.
     */
    private void initProfiles() {
        TimingTask task = new TimingTask("FloatMainApplication.initProfiles()");
        this.profiles.add(CompactProfile.create());
        this.profiles.add(StandardProfile.create());
        this.profiles.add(TabletProfile.create());
        this.profiles.add(StudioProfile.create());
        this.profiles.add(ArrangerMixerProfile.create());
        this.profiles.add(MasterDetailProfile.create());
        this.profiles.add(MultiDisplayProfile.create());
        this.profiles.add(WideProfile.create());
        task.end();
    }

    private StartupHook createStartupHook() {
       return null;
    }

    /**
     * A missing config file leaves configReader null, which resolveDashLocation checks.
     */
    protected void loadConfigFile() {
        TimingTask task = new TimingTask("FloatMainApplication.loadConfigFile()");
        File configFile = this.getConfigFile();
        if (configFile.isFile()) {
            this.readConfigFile(configFile);
        }

        task.end();
    }

    /**
     * check-gl-error enables verbose GL checks. is-open-gl-enabled defaults to the current OpenGL
     * setting.
     */
    protected void readConfigFile(File file) {
        try {
            this.configReader = JsonParser.parse(file);
            boolean verboseOpenGlErrorLogging = this.configReader.getBoolean("check-gl-error", false);
            boolean openGlEnabled = this.configReader.getBoolean("is-open-gl-enabled", OpenGlSettings.isEnabled());
            String textureUploadApproachString = this.configReader.getString("texture-upload-approach", "");
            GlErrorChecks.setEnabled(verboseOpenGlErrorLogging);
            OpenGlSettings.setEnabled(openGlEnabled);
            this.eulaAccepted = this.configReader.getBoolean("show-test-runner", false);
            // The texture upload approach is applied only when it names a known approach; unknown
            // names are logged.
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

    /**
     * The current prefs file is tried first, and its parent folder is created.
     */
    protected void loadPreferences() {
        TimingTask task = new TimingTask("FloatMainApplication.loadPreferences()");
        File prefsFile = this.getPrefsFile();
        prefsFile.getParentFile().mkdirs();
        // If loading fails, the other ".prefs" files are tried in PreferencesFileComparator order
        // until one loads. Loading one also copies it to the current file.
        if (!this.loadPreferencesFile(prefsFile, false)) {
            File[] prefs = this.getPrefsDirectory().listFiles();
            if (prefs != null) {
                List prefFiles = new ArrayList<>(Arrays.asList(prefs));
                Collections.sort(prefFiles, new PreferencesFileComparator(this));
                Iterator iterator = prefFiles.iterator();

                File file;
                // The loop ends at the first file that loads or when the files run out.
                do {
                    if (!iterator.hasNext()) {
                        break;
                    }

                    file = (File) iterator.next();
                } while (!file.getName().endsWith(".prefs") || file.equals(prefsFile) || !this.loadPreferencesFile(file, true));
            }
        }

        // The older "preferences" path is tried next, and defaults are used last.
        if (this.applicationPreferences == null && !this.loadPreferencesFile(this.getPreferencesDirectory(), true)) {
            this.applicationPreferences = ApplicationPreferences.createDefault();
        }

        // The undo, documents and library locations come from the library preferences, and only
        // the undo folder is created here.
        this.applicationPreferences.validate();
        LibraryPreferences libraryPrefs = this.applicationPreferences.getLibraryPreferences();
        this.undoHistoryDir = new File(libraryPrefs.getUndoHistoryLocation());
        this.documentsDir = new File(libraryPrefs.getDocumentsLocation());
        this.libraryDir = new File(libraryPrefs.getLibraryLocation());
        this.undoHistoryDir.mkdirs();
        this.applyTheme(this.applicationPreferences.getTheme());
        // The settings folder is created if missing and marked hidden on Windows; a failure to
        // hide it is only logged.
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
        this.applyScaling(this.applicationPreferences.getScaling());
        this.applicationPreferences.addChangeListener(new PreferencesChangeListener(this));
        this.dataSource.start();
        task.end();
        this.applicationPreferences.finishLoading();
    }

    /**
     * migrate must be true exactly when the file is not the current prefs file.
     */
    private boolean loadPreferencesFile(File file, boolean migrate) {
        assert Debug.check(this.applicationPreferences == null);
        assert Debug.check(migrate == !file.equals(this.getPrefsFile()));
        try {
            this.applicationPreferences = (ApplicationPreferences) PreferencesSerializer.getInstance().read(file);
            if (migrate) {
                try {
                    FileUtil.copyFile(file, this.getPrefsFile());
                } catch (CouldNotCopyFileException e) {
                    ;
                }
            }

            // A non-empty, parsable language sets the locale. Once the file has been read, the
            // result is true either way.
            String language = this.applicationPreferences.getLanguage();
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

    /**
     * A custom location gets an "Audio Analysis Cache" child. If that cannot be created, the
     * default samples cache is used and the setting is cleared.
     */
    private void initSampleAnalysis() {
        SampleAnalysisPreferences prefs = this.applicationPreferences.getSampleAnalysisPreferences();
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

        // An old cache location that is a directory other than the new one is moved there and then
        // forgotten. A failed move keeps the old setting, so the move is tried again at the next
        // start.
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

        // The manager uses the checksum cache, both executors and the "Default.vamp" onset
        // transform.
        this.sampleAnalysisManager = new SampleAnalysisManager(this, analysisCacheDirectory, this.checksumCache, this.primaryExecutor, this.secondaryExecutor, new File(this.getOnsetDetectionDirectory(), "Default.vamp"));
        this.sampleAnalysisManager.setMaxCacheSize(prefs.getMaxCacheSize());
        this.sampleAnalysisManager.setEnabled(true);
        this.sampleAnalysisManager.setThreadCount(prefs.getThreadCount());
    }

    /**
     * "samples" in the user data directory.
     */
    @Override
    public File getSamplesCacheDirectory() {
        return new File(this.getUserDataDirectory(), "samples");
    }

    /**
     * An empty string means "follow the system". A locale equal to the default stores "", and any
     * other stores its tag.
     */
    @Override
    protected void localeChanged() {
        super.localeChanged();
        Locale newLocale = this.getLocale();
        if (newLocale.equals(Locale.getDefault())) {
            this.applicationPreferences.setLanguage("");
        } else {
            this.applicationPreferences.setLanguage(Locales.toTag(newLocale));
        }
    }

    /**
     * Event thread only, and not while shutting down.
     */
    final void triggerDataSource() {
        assert Debug.check(this.isEventThread());
        assert Debug.check(!this.isShuttingDown());
        this.dataSource.trigger();
    }

    /**
     * The render job calls RenderCompletionHandler when done.
     */
    @Override
    public void scheduleRender(RenderNode callback) {
        BackgroundJob task = BackgroundJob.create(true);
        task.setTarget(callback);
        task.start(new RenderCompletionHandler(this));
    }

	/**
	 * Gatekeeper for start-up: only an activated state reaches startApplication.
	 */
	protected void validateActivation()
	{
		final Collection activationFiles = listActivationFiles();

		// With neither the activation file nor any matching activation file, the activation dialog
		// shows.
		if ( !activationFile.isFile() && activationFiles.isEmpty() )
		{
			showActivationDialog();
		}
		else
		{

			try
			{
				activationManager.loadActivationFiles( activationFiles );

				// A file valid for another host resets the manager and shows an error.
				if ( !activationManager.isValidForHost() )
				{
					activationManager.reset();
					showMessage( "activation.invalid_activation_file_for_host" );
				}
				else
				{
					// An inactive state shows the dialog. An active one sets the user name and
					// starts the application.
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
				// Every activation error resets the manager before a message appears.
				activationManager.reset();

				showErrorDialog( "activation.invalid_activation_file", new Object[] { "Acme Audio" } );
			}
			catch ( ActivationFileVersionException ex )
			{
				activationManager.reset();

				// An outdated version gets a warning; any other version problem gets an error.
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

	/**
	 * Lists the activation files in the app-data directory.
	 */
	private Collection listActivationFiles()
	{
		File activationDirectory = MainApplication.this.getAppDataDirectory();
		if ( activationDirectory.exists() )
		{
			// Files matching ".activation-*-11". The null directory filter of commons-io listFiles
			// means no subdirectories are searched.
			return FileUtils.listFiles( activationDirectory, new WildcardFileFilter( ".activation-*-11" ), null );
		}
		else
		{
			return Collections.EMPTY_LIST;
		}
	}

	/**
	 * The error dialog's callback is ActivationErrorCallback.
	 */
	private void showErrorDialog( String message, Object[] textArgs )
	{
		Dialogs.showError( getCurrentDocument(), message, textArgs, new ActivationErrorCallback( this ) );
	}

	private void showMessage( String message )
	{
		showErrorDialog( message, null );
	}

	/**
	 * The warning dialog's callback is ActivationWarningCallback.
	 */
	private void showWarning( String message, Object[] textArgs )
	{
		Dialogs.showWarning( getCurrentDocument(), message, textArgs, new ActivationWarningCallback( this ), "" );
	}

	/**
	 * ActivationDialogCallback receives the dialog's result.
	 */
	final void showActivationDialog()
	{
		final ActivationDialog dialog = ActivationDialog.create( true );
		dialog.setParent( ( DialogParent ) null );
		dialog.show( new ActivationDialogCallback( this ) );
	}

	/**
	 * A random UUID is stored in ".demoId" on the first run and read back later, so the demo name
	 * stays the same across launches.
	 */
	protected void initDemoUser()
	{
		File demoIdFile = new File( getAppDataDirectory(), ".demoId" );

		String userId = null;
		// A failed read is logged and leaves the id null in the name.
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

		// Example: login "<login>" with id X gives "<login> demo user (X)".
		userName.setValue( System.getProperty( "user.name" ) + " demo user (" + userId + ")" );
	}

	/**
	 * HostDisabledCallback handles the dialog's result.
	 */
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

	/**
	 * A new schema on each call.
	 */
	@Override
	public SettingsSchema createSettingsSchema()
	{
		return SettingsSchemaFactory.create();
	}

	/**
	 * Runs the start-up steps in a fixed order.
	 */
	protected void startApplication()
	{
		assert Debug.check( getUserName() != null );
		assert Debug.check( !getUserName().isEmpty() );
		Debug.LOG.info( "User: " + getUserName() );

		// The dash and doc locations are registered first.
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

		// The engine preferences are created and connected before the server starts. startServer
		// must precede every step that adds server handlers.
		enginePreferences = createPreferences();
		engineProcess.connect(enginePreferences);
		startServer();
		registerDocumentSupport();
		initializeCommandServer();
		registerLabelProviders();
		initializeApplication();
		startup();
	}

	/**
	 * The default can be overridden by "dash-location" in the config file.
	 */
	private ResourceLocation resolveDashLocation()
	{
		String dashLocationString = "https://dash.example";
		// An unreadable override leaves the default in place.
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
			// An unparsable default is fatal, while an unparsable override falls back to the
			// default.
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

		// The assertion requires the default location to exist.
		boolean isExisting = lookupLocations.checkPath(
				ResourcePath.ROOT,
				new DashLocationVisitor( this ) );
		boolean isLocationRequired = "https://dash.example".equals( dashLocationString );
		assert Debug.check( isLocationRequired ? isExisting : true );

		// With a known version, version folders are searched before the plain location. For a beta
		// M.m.s the order is "M.m.s-beta", "M.m.s", "M.m.x", "M.x" and then the root. A release
		// omits the first folder.
		if ( appVersion != null )
		{
			// Version specific folders are looked up before the generic one
			ResourceLocation dynamicLocation = CachedLocations.wrap( lookupLocations );

			List newLookupLocations = new ArrayList<>( 3 );

			if ( appVersion.getReleaseType() == ReleaseType.ALPHA )
			{
				newLookupLocations.add(
						dynamicLocation.resolve(
								ResourcePath.of( appVersion.getMajor()
										+ "." + appVersion.getMinor()
										+ "." + appVersion.getSub()
										+ "-alpha" ) ) );

			}
			else if ( appVersion.getReleaseType() == ReleaseType.BETA )
			{
				newLookupLocations.add(
						dynamicLocation.resolve(
								ResourcePath.of( appVersion.getMajor()
										+ "." + appVersion.getMinor()
										+ "." + appVersion.getSub()
										+ "-beta" ) ) );
			}

			newLookupLocations.add(
					dynamicLocation.resolve(
							ResourcePath.of( appVersion.getMajor()
									+ "." + appVersion.getMinor()
									+ "." + appVersion.getSub() ) ) );

			newLookupLocations.add(
					dynamicLocation.resolve(
							ResourcePath.of( appVersion.getMajor()
									+ "." + appVersion.getMinor()
									+ ".x" ) ) );

			newLookupLocations.add(
					dynamicLocation.resolve(
							ResourcePath.of( appVersion.getMajor()
									+ ".x" ) ) );

			newLookupLocations.add( dynamicLocation );

			lookupLocations = FallbackLocation.of( newLookupLocations );
		}

		return lookupLocations;
	}

	/**
	 * Fixed true; the start-up and engine paths check it.
	 */
	public boolean isDebugMode2()
	{
		return true;
	}

	/**
	 * beforeStartup runs in all cases; completeStartup and pending documents run only when
	 * isDebugMode2 is true.
	 */
	public void runStartup()
	{
		beforeStartup();

		if ( isDebugMode2() )
		{
			completeStartup();
			openPendingDocuments();
		}
	}

	/**
	 * Restore-session must be enabled in the session settings; without an activation manager it
	 * counts as disabled.
	 */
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
		// Pending documents open only when the list is non-empty and restoring is enabled.
		boolean restorePreviousSession = prefs != null ? prefs.isRestoreSessionEnabled() : false;

		if ( pendingDocuments != null && !pendingDocuments.isEmpty() && restorePreviousSession )
		{
			assert Debug.check( hasRecoverableDocuments );
			hasRecoverableDocuments = true;
			DocumentOpenTask task = DocumentOpenTask.create( pendingDocuments );
			// Nulled so the documents open at most once.
			pendingDocuments = null;
			task.runIn( getDocumentContext() );
		}
	}

	/**
	 * Recovery waits until start-up finishes; finishStartup replays it.
	 */
	@Override
	public void recoverDocuments( List files, List uuids )
	{
		if ( !isStartupFinished() && pendingRecovery == null )
		{
			pendingRecovery = () -> recoverDocuments( files, uuids );
			return;
		}
		// An empty file list means cleanup only, under a cleanup title with recover false.
		boolean recover = !files.isEmpty();

		new DocumentRecoveryTask( this, this, recover ? "Recovering documents" : "Cleaning up document recovery information", files, uuids, recover ).start();
	}

	/**
	 * Opens the recovered documents and deletes the recovery directories.
	 */
	void restoreDocuments( List files, List uuidDirectories )
	{
		int recovered = 0;
		for ( File file : ( List<File> ) files )
		{
			final DocumentRecoveryReader documentReader = new DocumentRecoveryReader( file );
			try
			{
				final Project doc = ( Project ) documentReader.read();
				recovered++;
				// Each readable file opens on the event thread at the insertion index; unreadable
				// ones are logged and skipped.
				invokeLater( () -> {
					openDocument(
							doc,
							com.drarovan.flt.document_view_settings.DocumentViewSettings.createDefault(),
							this.activeDocuments.getInsertionIndex(),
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

		// Every uuid directory is deleted, and failures are ignored.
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
		// When nothing was recovered, a new document opens instead.
		if ( recovered == 0 )
		{
			invokeLater( () -> openNewDocument( EnumSet.of( OpenOption.SELECT, OpenOption.ACTIVATE_ENGINE ) ) );
		}
	}

	/**
	 * Caches the four built-in devices.
	 */
	private void cacheBuiltInDevices()
	{
		cacheBuiltInDevice( com.drarovan.flt.packaging.core.BuiltInDevices.CONTAINER_DEVICE_ID );
		cacheBuiltInDevice( com.drarovan.flt.packaging.core.BuiltInDevices.INSTRUMENT_DEVICE_ID );
		cacheBuiltInDevice( com.drarovan.flt.packaging.core.BuiltInDevices.EFFECT_DEVICE_ID );
		cacheBuiltInDevice( com.drarovan.flt.packaging.core.BuiltInDevices.NOTE_DEVICE_ID );
	}

	/**
	 * Any failure is fatal, reported with the device uuid.
	 */
	private void cacheBuiltInDevice( UUID deviceUuid )
	{
		try
		{
			File builtInDevice = com.drarovan.flt.packaging.core.BuiltInDevices.locate( deviceUuid, builtInDevicesLocation );
			getFileChannel().cache( new com.drarovan.flt.document.file.DocumentFile( builtInDevice ) );
		}
		catch ( Exception e )
		{
			throw new IllegalStateException( "Could not cache built-in device file " + deviceUuid, e );
		}
	}

	/**
	 * Example: "<app-data>/prefs/<application name>.prefs".
	 */
	protected File getPrefsFile()
	{
		return new File( getPrefsDirectory(), getApplicationName() + ".prefs" );
	}

	/**
	 * The folder that loadPreferences scans for other ".prefs" files.
	 */
	protected File getPrefsDirectory()
	{
		return new File( getAppDataDirectory(), "prefs" );
	}

	/**
	 * The older location that loadPreferences tries after the prefs folder.
	 */
	protected File getPreferencesDirectory()
	{
		return new File( getAppDataDirectory(), "preferences" );
	}

	public DeviceFactory getDeviceFactory()
	{
		return deviceFactory;
	}

	/**
	 * The uuid bytes become a hex name under "download-cache".
	 */
	@Override
	public File getDownloadFile( byte[] fileUuid )
	{
		String hash = HashUtil.toHex( fileUuid );

		return new File( getAppDataDirectory() + File.separator + "download-cache" + File.separator + hash );
	}

	/**
	 * The Downloads folder in the home directory, plus the download folder name.
	 */
	public File getDownloadsDirectory()
	{
		return new File( System.getProperty( "user.home" ) + File.separator + "Downloads" + File.separator + getDownloadFolderName() );
	}

	/**
	 * Tries the name first, then the base name, a counter and the extension as FileUtil splits
	 * them, with the counter starting at 2.
	 */
	@Override
	public File uniqueDownloadFile( File directory, String fileName )
	{
		assert Debug.check( !isEngineHost() );

		File file = new File( directory, fileName );

		// The counter rises until a name is free.
		int count = 2;
		while ( file.exists() )
		{
			file = new File( directory, com.drarovan.base.io.FileUtil.getBaseName( fileName ) + count + com.drarovan.base.io.FileUtil.getExtension( fileName ) );
			count++;
		}
		return file;
	}

	/**
	 * Returns the first entry with the id, across all package managers; null when none has it.
	 */
	@Override
	public PackageEntryInfo findPackageEntry( String entryId )
	{
		Iterator iterator = packageManagers.iterator();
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

	/**
	 * Valid only after activation or initDemoUser has set a name.
	 */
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

	/**
	 * Valid only after the preferences are loaded.
	 */
	@Override
	public HostSettings getHostSettings()
	{
		assert Debug.check( applicationPreferences != null );

		return applicationPreferences;
	}

	/**
	 * Both license methods read the activation manager's license info.
	 */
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

	/**
	 * Resets the audio engine, then starts the engine with initialize true, which skips the
	 * isDebugMode2 check.
	 */
	@Override
	public void onExit( AppWindow skipDocument )
	{
		AudioEngine.reset();

		startEngineIfNeeded( true );
	}

	/**
	 * The audio setup opens after the exit step.
	 */
	@Override
	public void shutdownNow()
	{
		onExit( null );
		AudioSetup.open();
	}

	/**
	 * When the window manager has an active document, or isDebugMode2 is false, a running engine
	 * stops and true is returned; otherwise false.
	 */
	@Override
	public boolean stopEngineIfNeeded()
	{
		if ( windowManager != null && windowManager.getActiveDocument() != null || !isDebugMode2() )
		{
			if ( engineRunningState.getBoolValue() )
			{
				stopEngine();
				engineRunningState.setBoolValue( false );
			}

			return true;
		}

		return false;
	}

	/**
	 * Without initialize it acts only when isDebugMode2 is true. It starts the engine only when
	 * playback is inactive and the engine is not marked running.
	 */
	public void startEngineIfNeeded( boolean initialize )
	{
		if ( !initialize && !isDebugMode2() )
		{
			return;
		}

		if ( !isPlaybackActive() )
		{
			if ( !engineRunningState.getBoolValue() )
			{
				startEngine();
				engineRunningState.setBoolValue( true );
			}
		}
	}

	/**
	 * The engine-running flag that the start and stop methods keep.
	 */
	@Override
	public BooleanValue getStartupState()
	{
		return engineRunningState;
	}

	/**
	 * The engineExecutable system property; null when it is unset or empty.
	 */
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

	/**
	 * Launches only when an engine executable is set.
	 */
	protected void launchEngineProcess()
	{
		if ( getEngineExecutable() != null )
		{
			engineProcess.launch();
		}
	}

	/**
	 * Tells every registered EngineListener about the engine event.
	 */
	void notifyEngineListeners()
	{
		assert Debug.check( componentRegistry != null );

		for ( EngineListener listener : ( List<EngineListener> ) componentRegistry.getComponents( EngineListener.class ) )
		{
			listener.onEngineEvent();
		}
	}

	/**
	 * Applies only when an engine executable is set. On Linux it is "core" in the engine directory
	 * and on Windows "EngineCrash.mdmp" in app-data.
	 */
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
				// Sorting by modification time puts the newest report last.
				Arrays.sort( reports, java.util.Comparator.comparingLong( File::lastModified ) );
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

	/**
	 * "EngineCrash.info" in the app-data directory.
	 */
	protected File getEngineCrashInfoFile()
	{
		return new File( getAppDataDirectory(), "EngineCrash.info" );
	}

	/**
	 * "engine.log" in the user directory.
	 */
	protected File getEngineLogFile()
	{
		return new File( DrarovanStudioMain.getUserDirectory(), "engine.log" );
	}

	/**
	 * The audio settings are disposed before the engine process terminates.
	 */
	@Override
	public void shutdownEngine()
	{
		if ( audioSettings != null )
		{
			audioSettings.dispose();
		}
		engineProcess.terminate();
	}

	/**
	 * Clears the focus target of the focused document. With none, it clears the selection target
	 * of the window manager's active document. The host settings become inactive either way.
	 */
	@Override
	public void deactivateDocuments()
	{
		getFocusedDocument();
		EditorContext focusedDocument = BaseApplication.getInstance().getFocusedDocument();
		if ( focusedDocument != null )
		{
			focusedDocument.getDocumentView().setFocusTarget( null );
		}
		else
		{
			WindowManager windowManager = BaseApplication.getInstance().getWindowManager();
			if ( windowManager != null )
			{
				EditorContext activeDocument = windowManager.getActiveDocument();
				if ( activeDocument != null )
				{
					activeDocument.getDocumentView().setSelectionTarget( null );
				}
			}
		}
		getHostSettings().setActive( false );
	}

	/**
	 * The engine process's running flag.
	 */
	@Override
	public BooleanValue getEngineProcessState()
	{
		return engineProcess.getRunningState();
	}

	/**
	 * After the superclass, the background tasks, activation, engine and components shut down in
	 * that order.
	 */
	@Override
	protected void onShutdown()
	{
		super.onShutdown();
		if ( backgroundTaskManager != null )
		{
			backgroundTaskManager.shutdown();
		}
		activationManager.shutdown();
		shutdownEngine();
		if ( componentRegistry != null )
		{
			componentRegistry.dispose();
		}
	}

	/**
	 * Adds this application's settings groups after the superclass's.
	 */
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

	/**
	 * The theme format is initialized with the theme resources, then a custom theme is tried and
	 * the default is used otherwise.
	 */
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

	/**
	 * Valid after startApplication has created the engine preferences.
	 */
	@Override
	public EnginePreferences getEnginePreferences()
	{
		return enginePreferences;
	}

	/**
	 * Both buffer sizes come from the recording settings.
	 */
	@Override
	public int getDefaultBufferSize( DocumentModel document )
	{
		return getMaxBufferSize( document );
	}

	@Override
	public int getMaxBufferSize( DocumentModel document )
	{
		return getBufferSize();
	}

	/**
	 * Without an engine executable, the document gets an error.
	 */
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

	/**
	 * Refuses when neither an executable property nor an engine location is known. When
	 * isEnabledByDefault is false it reports a misconfigured device and shuts down.
	 */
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

	/**
	 * The document must not be connected. A document without an engine session gets an error, and
	 * the result is null.
	 */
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

	/**
	 * With another document connected and confirmation wanted, the user confirms through
	 * EngineActivationCallback. If the connected document is this one, nothing happens.
	 */
	private void activateEngine( final EngineSession engine, boolean confirm )
	{
		EditorContext activeDocument = getConnectedDocument();
		// With no connected document, or no confirmation, the session is synced at once.
		if ( activeDocument != null && confirm && isDebugMode2() )
		{
			if ( activeDocument != engine )
			{
				EngineActivationCallback callback = new EngineActivationCallback( this, engine );
				Dialogs.showConfirmation(
						windowManager.getWindow( 0 ),
						"really_activate_engine",
						callback );
			}
		}
		else
		{
			syncDocumentState( engine );
		}
	}

	/**
	 * Returns the first editor whose view is loaded, connected and not detached, or null.
	 */
	@Override
	public EditorContext getConnectedDocument()
	{
		final DocumentList documents = this.activeDocuments;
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
    private final FileEventChannel fileChannel = projectSaveTask;
    private final DeviceEventChannel deviceEventChannel = previewUpdateTask;
    private final ClipEventChannel clipChannel = browserRefreshTask;
    private final TrackEventChannel trackChannel = licenseCheckTask;
    private final SceneEventChannel sceneChannel = updateCheckTask;
    private final TransportEventChannel transportChannel = midiRescanTask;
    private final MixerEventChannel mixerChannel = audioRescanTask;
    private final AutomationEventChannel automationChannel = pluginScanTask;
    private final NoteEventChannel noteChannel = presetIndexTask;
    private final AudioEventChannel audioChannel = sampleIndexTask;
    private final MidiEventChannel midiChannel = clipIndexTask;
    private final ModulationEventChannel modulationChannel = multiSampleIndexTask;
    private final ClipLauncherEventChannel clipLauncherChannel = trackIndexTask;
    private final ClockTask clock = backupTask;
    private final Looper looper = extensionScanTask;
    private final FileLoader fileLoader = cacheCleanupTask;
    private static final Timer defaultTimer;

    static {
        defaultTimer = documentTimer;
    }
    @Override
    public void onDeviceChanged(DeviceEntry device, java.lang.String s) {

    }
    @Override
    public FileEventChannel getFileChannel() {
        return fileChannel;
    }
    @Override
    public DeviceEventChannel getDeviceChannel() {
        return deviceEventChannel;
    }
    @Override
    public ClipEventChannel getClipChannel() {
        return clipChannel;
    }
    @Override
    public TrackEventChannel getTrackChannel() {
        return trackChannel;
    }
    @Override
    public SceneEventChannel getSceneChannel() {
        return sceneChannel;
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
        return modulationChannel;
    }
    @Override
    public ClipLauncherEventChannel getClipLauncherChannel() {
        return clipLauncherChannel;
    }
    /**
     * Off the event thread. The user default is tried first, then the factory default in the
     * DeviceSettings resources; null when neither is a file.
     */
    @Override
    public File resolveDeviceFile(com.drarovan.flt.device.DeviceDescriptor device) {
        assert Debug.check(device != null);
        assert Debug.check(!isEventThread());
        File file = getDeviceDefaultFile(device);
        if (file.isFile())
            return file;
        // Example: "<resources>/DeviceSettings/<device id>/Default.<preset extension>".
        File factoryDefault = new File(getDeviceFolder(device), (new StringBuilder()).append("Default.").append(DevicePresetFileType.instance().getExtension()).toString());
        if (factoryDefault.isFile())
            return factoryDefault;
        return null;
    }
    /**
     * "Default.<preset extension>" in the device's settings folder.
     */
    @Override
    public File getDeviceDefaultFile(com.drarovan.flt.device.DeviceDescriptor device) {
        return new File(getDeviceSettingsFolder(device), (new StringBuilder()).append("Default.").append(DevicePresetFileType.instance().getExtension()).toString());
    }
    /**
     * Set from the config file.
     */
    @Override
    public boolean isEulaAccepted() {
        return eulaAccepted;
    }
    /**
     * The user settings come first, then the auto mapping, then the factory default; null when
     * none exists.
     */
    @Override
    public File findDeviceSettingsFile(com.drarovan.flt.device.DeviceDescriptor device) {
        File file = getDeviceSettingsDefaultFile(device);
        if (file.isFile())
            return file;
        File autoMapping = getAutoMappingFile(device);
        if (autoMapping.isFile())
            return autoMapping;
        File factoryDefault = new File(getDeviceFolder(device), (new StringBuilder()).append("Default.").append(DeviceSettingsFileType.instance().getExtension()).toString());
        if (factoryDefault.isFile())
            return factoryDefault;
        return null;
    }
    /**
     * "Auto Mappings/<device id>/default.bwdevicemap" in the user content folder.
     */
    private File getAutoMappingFile(com.drarovan.flt.device.DeviceDescriptor device) {
        File file;
        if (OperatingSystem.isWindows())
            file = new File(getUserContentFolder(), "Auto Mappings");
        else
            file = new File(getUserContentFolder(), "Auto Mappings");
        return new File(file, (new StringBuilder()).append(device.getId()).append(File.separator).append("default.bwdevicemap").toString());
    }
    /**
     * "Default.<settings extension>" in the device's settings folder.
     */
    public File getDeviceSettingsDefaultFile(com.drarovan.flt.device.DeviceDescriptor device) {
        return new File(getDeviceSettingsFolder(device), (new StringBuilder()).append("Default.").append(DeviceSettingsFileType.instance().getExtension()).toString());
    }
    /**
     * Example: "<documents>/.settings/devices/<device id>".
     */
    public File getDeviceSettingsFolder(com.drarovan.flt.device.DeviceDescriptor device) {
        return new File(getSettingsFolder(), (new StringBuilder()).append("devices").append(File.separator).append(device.getId()).toString());
    }
    /**
     * Hidden on Windows by loadPreferences.
     */
    public File getSettingsFolder() {
        return new File(getDocumentsDirectory(), ".settings");
    }
    /**
     * The factory folder of a device.
     */
    public File getDeviceFolder(com.drarovan.flt.device.DeviceDescriptor device) {
        return new File(getDeviceSettingsRoot(), device.getId().toString());
    }
    /**
     * "DeviceSettings" in the resource folder.
     */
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
        return looper;
    }
    /**
     * LoadCallbackAdapter hands the asynchronous result on to the callback.
     */
    @Override
    public void loadFileAsync(com.drarovan.flt.document.file.FileReference file, com.drarovan.flt.document.file.LoadCallback callback) {
        fileLoader.loadAsync(file, new LoadCallbackAdapter(this, callback));
    }
    /**
     * Loads the metadata synchronously, off the event thread.
     */
    @Override
    public com.drarovan.flt.library.metadata.master.FileMetadata readFileMetadata(com.drarovan.flt.document.file.FileReference file) throws IOException {
        assert Debug.check(!isEventThread());

        return (com.drarovan.flt.library.metadata.master.FileMetadata) fileLoader.load(file);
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
    /**
     * Example: "res;extra" gives the absolute form of "res". Without the property, "resources"
     * under the working directory is used.
     */
    public File getResourceFolder() {
        java.lang.String s = System.getProperty("resourceDirectory", "resources");
        // the property may list several locations separated by ';', the first one is used
        int i = s.indexOf(';');
        if (i >= 0)
            return (new File(s.substring(0, i))).getAbsoluteFile();
        return (new File(s)).getAbsoluteFile();
    }
    /**
     * On Windows the platform documents folder, on macOS "Documents" in the home directory, and
     * elsewhere the home directory itself, each with the application name.
     */
    public File getUserContentFolder() {
        if (OperatingSystem.isWindows())
            return new File(Platform.getDocumentsFolder(), getApplicationName());
        else if (OperatingSystem.isMac())
            return new File(new File(System.getProperty("user.home"), "Documents"), getApplicationName());
        return new File(System.getProperty("user.home"), getApplicationName());
    }
    /**
     * "plugin-states" in the app-data directory.
     */
    @Override
    public File getPluginStatesFolder() {
        return new File(getAppDataDirectory(), "plugin-states");
    }
    /**
     * Start and resume bring back connected devices, and pause and stop suspend them.
     */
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
    /**
     * Suspends connected devices after the superclass pauses.
     */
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
    /**
     * Only devices in the CONNECTED state are resumed.
     */
    public void resumeConnectedDevices() {
        for (EditorContext document : (List<EditorContext>) getDocuments().getValue()) {
            com.drarovan.flt.document.core.iface.HardwareDevice device = document.getDevice();
            if (device.getConnectionState() == ConnectionState.CONNECTED) {
                device.resume();
            }
        }
    }
    /**
     * Only devices in the CONNECTED state are suspended.
     */
    public void suspendConnectedDevices() {
        for (EditorContext document : (List<EditorContext>) getDocuments().getValue()) {
            com.drarovan.flt.document.core.iface.HardwareDevice device = document.getDevice();
            if (device.getConnectionState() == ConnectionState.CONNECTED) {
                device.suspend();
            }
        }
    }
    /**
     * The timer shared by every scheduled task.
     */
    @Override
    public Timer getTimer() {
        return defaultTimer;
    }
    public PlatformInfo getPlatformInfo() {
        return PlatformInfo.current();
    }
    /**
     * The length is read from the document format's metadata. Metadata and serialization errors
     * are wrapped as IOException.
     */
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
    /**
     * Same reading as readAudioFileInfo.
     */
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
    /**
     * Only audio metadata is accepted; any other kind throws IOException.
     */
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
    /**
     * Off the event thread. VST2 programs and banks are matched by plugin id in the library
     * metadata, using the first match, and keep the header's sub id.
     */
    @Override
    public DeviceFileInfo readDeviceInfo(com.drarovan.flt.document.file.FileReference file) throws IOException {
        assert Debug.check(!isEventThread());
        FileType fileKind = file.getFileType();

        // Unmatched ids throw IOException.
        if (fileKind == Vst2ProgramFileType.instance() || fileKind == Vst2BankFileType.instance()) {
            final Vst2PresetHeader header;
            if (fileKind == Vst2ProgramFileType.instance()) {
                header = Vst2ProgramReader.read(file.getFile());
            } else {
                header = Vst2BankReader.read(file.getFile());
            }
            int deviceId = header.getPluginId();
            List matches = getLibraryMetadataRoot().findById(deviceId);
            if (!matches.isEmpty()) {
                final PluginMetadata metadata = (PluginMetadata) matches.get(0);
                final DeviceProperties info = metadata.getProperties();
                return new DeviceFileInfo(file, metadata.getName(), info, (new VstDeviceId(deviceId, header.getSubId())));
            } else
                throw new IOException("No VST2 device known with device id");
        } else if (fileKind == Vst3PresetFileType.instance()) {
            // VST3 presets are matched by class id.
            String classId = Vst3PresetReader.read(file.getFile()).getClassId();
            List<Vst3Metadata> list = getLibraryMetadataProvider().findByClassId(classId);
            if (!list.isEmpty()) {
                final Vst3Metadata metadata = list.get(0);
                final DeviceProperties info = metadata.getProperties();
                return new DeviceFileInfo(file, metadata.getName(), info, (new Vst3DeviceId(classId)));
            }
            throw new IOException("No VST3 device known with device id");
        } else if (fileKind == UhePresetFileType.instance()) {
            // UhePreset files are matched by device name.
            final UhePreset preset = UhePreset.read(file.getFile());
            final PluginMetadata metadata = findMetadata(preset.getDeviceName());
            if (metadata == null) {
                throw new IOException("Could not find U-He device with name " + preset.getDeviceName());
            }
            final DeviceProperties info = metadata.getProperties();
            return new DeviceFileInfo(file, metadata.getName(), info, (new VstDeviceId(metadata.getPluginId(), metadata.getSubId())));
        } else if (fileKind == Vst2StateFileType.instance()) {
            // VST2 states are matched by plugin id, without a sub id.
            int vst2Id = Vst2StateReader.read(file.getFile()).getHeader().getPluginId();
            List matches = getLibraryMetadataRoot().findById(vst2Id);
            if (!matches.isEmpty()) {
                final PluginMetadata metadata = (PluginMetadata) matches.get(0);
                final DeviceProperties info = metadata.getProperties();
                return new DeviceFileInfo(file, metadata.getName(), info, (new VstDeviceId(vst2Id)));
            } else
                throw new IOException("No VST2 device known with device id");
        }

        // Any other type must be a document file type whose metadata gives the name, device and
        // properties. Unknown types throw IOException.
        final com.drarovan.flt.document.file.DocumentFileType documentFileType = com.drarovan.flt.document.file.DocumentFileType.forFileType(fileKind);
        if (documentFileType != null) {
            final FloatFileFormat format = documentFileType.getFormat();
            try {
                final Map<java.lang.String, Object> map = format.readMetadata(file.getFile());
                final java.lang.String name = MetadataReader.readName(map);
                final com.drarovan.flt.device.DeviceDescriptor deviceInfo = MetadataReader.readDevice(map);
                final DeviceProperties info = com.drarovan.flt.document.file.DeviceFileMetadata.readProperties(map);
                return new DeviceFileInfo(file, name, info, deviceInfo);
            } catch (SerializationException e) {
                throw new IOException(e);
            }
        }
        throw new IOException("Unrecognized device or preset file type " + fileKind.getName());
    }

	private SessionState         sessionState;
	private WindowList         windowList;
	private final ArrangerPane   arrangerPane = projectSaveTask;
	private final DeviceChannel   deviceChannel = previewUpdateTask;
	private final BrowserPane   browserPane = browserRefreshTask;
	private Workspace workspace;
	/**
	 * A plugin without a device type throws IOException.
	 */
	@Override
	public PluginInfo readPluginInfo(com.drarovan.flt.document.file.FileEntry plugin) throws IOException {
		try {
			PluginMetadata metadata = (PluginMetadata) MetadataReaders.pluginReader().read(plugin);
			String name = metadata.getName();
			com.drarovan.flt.device.PluginFormat format = metadata.getPluginFormat();
			DeviceType deviceType = metadata.getDeviceType();
			if (deviceType == null) {
				throw new IOException("Could not determine device type for plugin " + plugin);
			}
			return new PluginInfo(plugin, name, deviceType, format);
		} catch(CouldNotReadMetadataException ex) {
			throw new IOException(ex);
		}
	}
	/**
	 * Runs the scanner synchronously, off the UI thread, and returns its result.
	 */
	@Override
	public int scanPlugin(File plugin) {
		assert Debug.check(!isUiThread());
		PluginScanner scanner = new PluginScanner(
			plugin);
		scanner.run();
		return scanner.getResult();
	}
	/**
	 * Runs the check synchronously, off the UI thread.
	 */
	@Override
	public void checkPluginFile(File plugin) {
		assert Debug.check(!isUiThread());
		PluginFileCheck check = new PluginFileCheck(plugin);
		check.run();
	}
	/**
	 * Only MIDI metadata is accepted.
	 */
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
	/**
	 * Only modulator metadata is accepted.
	 */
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
	/**
	 * Only module metadata is accepted.
	 */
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
	/**
	 * UI thread only. A failed write is logged and returns false.
	 */
	@Override
	public boolean storeDevicePreset(DeviceNode node) {
		assert Debug.check(node != null);
		assert Debug.check(isUiThread());
		MasterDeviceNode deviceNode = (MasterDeviceNode) node;
		com.drarovan.flt.document.core.master.device.MasterDevice device = deviceNode.getDevice();
		com.drarovan.flt.device.DeviceDefinition definition = device.getDefinition();
		DeviceLocation location = deviceNode.getLocation();
		File installationFolder = this.getInstallationFolder(definition);
		DevicePreset preset = DevicePreset.from(deviceNode);
		try {
			com.drarovan.flt.document.file.DocumentWriter.getInstance().write(preset, installationFolder);
		} catch(IOException ioex) {
			Debug.log.error(ioex);
			return false;
		}
		// On success the device index updates, and then every open editor's view refreshes the
		// device at its location.
		DeviceIndex.getInstance().update(deviceNode);

		// Each open editor refreshes the device.
		for(EditorContext editor : (List<EditorContext>) this.getDocuments().getValue()) {
			editor.getView().updateDevice(device, location);
		}
		return true;
	}
	// A device's presets are installed in its settings folder, where resolveDeviceFile finds its default
	private File getInstallationFolder(com.drarovan.flt.device.DeviceDefinition definition) {
		return this.getDeviceSettingsFolder(definition);
	}

	/**
	 * Suspends the views that are connected.
	 */
	protected void onStop2() {
		super.onStop();
		for(EditorContext editor : (List<EditorContext>) this.getDocuments().getValue()) {
			com.drarovan.flt.document.core.iface.DocumentView view = editor.getView();
			if(view.getState() == ConnectionState.CONNECTED) {
				view.suspend();
			}
		}
	}
	/**
	 * Resumes the views that are connected.
	 */
	protected void onStart2() {
		super.onStart();
		for(EditorContext editor : (List<EditorContext>) this.getDocuments().getValue()) {
			com.drarovan.flt.document.core.iface.DocumentView view = editor.getView();
			if(view.getState() == ConnectionState.CONNECTED) {
				view.resume();
			}
		}
	}
	/**
	 * The file must exist. Without a workspace nothing opens.
	 */
	@Override
	public void openDocument(File target) {
		assert Debug.check(target.exists());
		if(this.workspace != null) {
			this.workspace.openFile(target);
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
	/**
	 * An unrecognized trigger gives "unknown key".
	 */
	@Override
	public String translateKeyName(String trigger, boolean appendShift, int modifiers) {
		KeyCode key = KeyCodes.lookup(trigger);
		if(key == null) {
			return "unknown key";
		}
		// The modifier mask becomes modifiers, and appendShift adds the windowing system's shift
		// modifier.
		Modifiers modifier = Modifiers.fromMask(modifiers);
		com.drarovan.windowing_system.KeyNameProvider provider = this.getWindowingContext().getWindowingSystem().getKeyNameProvider();
		if(appendShift) {
			modifier = modifier.with(provider.getShiftModifier());
		}

		return provider.getKeyName(key, modifier);
	}
	/**
	 * The current AppConfig value.
	 */
	public AppConfig getDefaultConfig() {
		return (AppConfig) AppConfig.current().getValue();
	}
	@Override
	public SessionState getSessionState() {
		return this.sessionState;
	}
	@Override
	public Object getSharedConfig() {
		return this.getDefaultConfig();
	}


    /**
     * 16 gives INT16, 24 gives INT24 and 32 gives FLOAT32. Any other depth gives null.
     */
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

    /**
     * Read from the host settings.
     */
    @Override
    public boolean isExportEnabled() {
        return getHostSettings().isExportEnabled();
    }

    /**
     * Rounded to an int, so 47999.6 gives 48000. Without an active configuration, 44100.
     */
    @Override
    public int getSampleRate() {
        com.drarovan.flt.prefs.AudioConfiguration configuration = getHostSettings().getAudioSetup().getActiveConfiguration();
        if (configuration != null)
            return (int) Math.round(configuration.getSampleRate());
        return 44100;
    }

    /**
     * 0 without a configuration or input interface.
     */
    @Override
    public int getInputDeviceIndex() {
        com.drarovan.flt.prefs.AudioConfiguration configuration = getHostSettings().getAudioSetup().getActiveConfiguration();
        if (configuration != null) {
            com.drarovan.flt.prefs.AudioInterface audioInterface = configuration.getInputInterface();
            if (audioInterface != null)
                return audioInterface.getInputIndex();
        }
        return 0;
    }

    /**
     * 0 without a configuration or output interface.
     */
    @Override
    public int getOutputDeviceIndex() {
        com.drarovan.flt.prefs.AudioConfiguration configuration = getHostSettings().getAudioSetup().getActiveConfiguration();
        if (configuration != null) {
            com.drarovan.flt.prefs.AudioInterface audioInterface = configuration.getOutputInterface();
            if (audioInterface != null)
                return audioInterface.getOutputIndex();
        }
        return 0;
    }

    /**
     * NONE gives 0, and one, two or four bars give 1, 2 or 4.
     */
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





    /**
     * Disabled revealing, or a failed reveal, gives false.
     */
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

    /**
     * The recording, tempo, solo and buffer values come from the recording settings.
     */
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

    /**
     * K20_RMS gives 20; any other mode gives 0.
     */
    @Override
    public double getMeterScale() {
        switch (getHostSettings().getRecordingSettings().getMeterMode()) {
            case K20_RMS:
                return 20D;
        }
        return 0D;
    }

	/**
	 * The format from the file settings.
	 */
	@Override
	public FormatSettings getFormatSettings() {
		return this.getHostSettings().getFileSettings().getFormat();
	}

	/**
	 * Returns the edit settings' result.
	 */
	@Override
	public boolean setMetronomeVolume(double volume) {
		return this.getHostSettings().getEditSettings().setMetronomeVolume(volume);
	}

	@Override
	public boolean isSnapEnabled() {
		return this.getHostSettings().getEditSettings().isSnapEnabled();
	}

	/**
	 * Grid steps in quarter notes: 1/32 is 0.125, 1/16 0.25, 1/8 0.5, 1/4 1.0, and off 0. The
	 * default shares OFF's branch.
	 */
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

    /**
     * Null for a missing node or a detached host. Otherwise the track of the parent of the nearest
     * TrackNode ancestor.
     */
    private Track findTrackFor(RenderNode node, NodeHost host) {
        if (node == null)
            return null;
        if (host.isDetached())
            return null;
        TrackNode trackNode = (TrackNode) node.findAncestor(TrackNode.class);
        if (trackNode == null)
            return null;
        TrackNode parent = trackNode.getParent();
        if (parent == null)
            return null;
        return parent.getTrack();
    }

    /**
     * Applies to detached hosts only. The mixer of the node's ProjectDocument ancestor is used.
     */
    private Mixer findMixerFor(RenderNode node, NodeHost host) {
        if (!host.isDetached())
            return null;
        NodeHost nodeHost;
        if (node instanceof NodeHost) {
            nodeHost = (NodeHost) node;
        } else if (node != null) {
            nodeHost = (NodeHost) node.findAncestor(NodeHost.class);
        } else
            nodeHost = null;
        // The selected project is used only when neither a document nor a node host was found.
        ProjectDocument document = node != null ? (ProjectDocument) node.findAncestor(ProjectDocument.class) : null;
        if (document == null
                && nodeHost == null)
            document = getSelectedProject();
        if (document != null)
            return document.getMixer();
        return null;
    }

    /**
     * Off the event thread, the message is reposted through PresentMessageTask.
     */
    @Override
    public void presentMessage(String key, Object[] arguments, Runnable confirm, Runnable cancel) {
        ProjectDocument document = getSelectedProject();
        if (isEventThread()) {
            MessagePresenter.present(document, key, arguments, confirm, cancel);
        } else
            runOnEventThread(new PresentMessageTask(this, document, key, arguments, confirm, cancel));
    }

    /**
     * The id must be positive; the entry's buffer is flushed when found.
     */
    @Override
    public void flushBuffer(int id) {
        assert Debug.check(id > 0);
        assert Debug.check(isEventThread());
        BufferEntry entry = findItemById(id);
        assert Debug.check(entry != null);
        if (entry != null)
            entry.getBuffer().flush();
    }

    /**
     * A non-transient device resets the engine index and disables the engine.
     */
    @Override
    public void onDeviceRenamed(DeviceEntry device, String s) {
        if (!device.isTransient()) {
            getEnginePreferences().setIndex(0);
            getEnginePreferences().setEnabled(false);
        }
    }

    /**
     * Posts the rename to the event thread.
     */
    @Override
    public void renameProject(java.lang.String name) {
        runOnEventThread(() -> {
            applyProjectName(name);
        });
    }

    /**
     * Ignored while exiting. The selected project gets the name.
     */
    private void applyProjectName(java.lang.String name) {
        assert Debug.check(isEventThread());
        assert Debug.check(name != null);
        assert Debug.check(!name.isEmpty());

        if (isExiting())
            return;

        ProjectDocument project = getSelectedProject();
        assert Debug.check(project != null);
        if (project != null)
            project.setName(name);
    }

    /**
     * Wraps the metadata for display.
     */
    public SampleMetadataView wrapSampleMetadata(SampleMetadata sampleMetadata) {
        return SampleMetadataView.of(sampleMetadata);
    }

    public NativeView toNativeView(com.drarovan.ramona.core.Element host) {
        return NativeView.of(host);
    }

    public MixerView toMixerView(com.drarovan.ramona.core.Element host) {
        return MixerView.of(host);
    }

    /**
     * The repaint callback exists only with a selected project.
     */
    @Override
    public void addDeviceToChain(com.drarovan.flt.document.core.master.device.MasterDevice device) {
        final ProjectDocument document = getSelectedProject();
        DocumentActions.addDevice(document, device, document == null ? null : this.mainWindow::repaint);
    }

    /**
     * Adds the clip to the selected project.
     */
    @Override
    public void addClipToTrack(Clip clip) {
        DocumentActions.addClip(getSelectedProject(), clip, null);
    }

    @Override
    public void addAutomationPoint(AutomationPoint point) {
        DocumentActions.addAutomationPoint(getSelectedProject(), point, null);
    }

    /**
     * A Selection target adds the note to the selection; any other target must be a NoteContainer.
     */
    @Override
    public void addNoteAt(NoteTarget target, double time, double pitch) {
        if (target instanceof Selection)
            DocumentActions.addNoteToSelection(getSelectedProject(), (Selection) target, time, pitch, null);
        else
            DocumentActions.addNote(getSelectedProject(), (NoteContainer) target, time, pitch, null);
    }

    /**
     * True when any entry of any open editor resolves to this file.
     */
    @Override
    public boolean containsFile(File file) {
        assert Debug.check(isEventThread());
        for (EditorContext editor : (List<EditorContext>) activeDocuments.getItems()) {
            for (DocumentEntry entry : (List<DocumentEntry>) editor.getDevice().getEntryList().getEntries()) {
                if (file.equals(editor.getEntryResolver().resolve(entry).getFile()))
                    return true;
            }
        }
        return false;
    }

    public DeviceFile createDeviceFile(unnamed.DeviceKey deviceKey, ClipKey clipKey, DeviceParameters parameters) {
        return DeviceFile.create((StoredDeviceKey) deviceKey, (Clip) clipKey, parameters);
    }

    /**
     * A single selected track means armed; otherwise the recording setting decides.
     */
    @Override
    public boolean isRecordArmed() {
        if (isSingleTrackSelected())
            return true;
        return getHostSettings().getRecordingSettings().isRecordArmed();
    }

    @Override
    public boolean isMonitoring() {
        if (isSingleTrackSelected())
            return true;
        return getHostSettings().getRecordingSettings().isMonitoring();
    }

    /**
     * True only for exactly one track that is selected.
     */
    private boolean isSingleTrackSelected() {
        TrackList tracks = getHostSettings().getTracks();
        return tracks.size() == 1 && tracks.get(0).isSelected();
    }

    /**
     * True only with input routing enabled and a single track selected.
     */
    @Override
    public boolean isInputRouted() {
        if (getHostSettings().isInputRoutingEnabled())
            return isSingleTrackSelected();
        return false;
    }

    /**
     * A non-transient device is removed from the host settings.
     */
    @Override
    public void onDeviceRemoved(DeviceEntry device) {
        if (!device.isTransient())
            getHostSettings().removeDevice((com.drarovan.flt.document.core.iface.HardwareDevice) device);
    }


	/**
	 * The popup shows over the current document.
	 */
	@Override
	public void showOutletPopup(Outlet outlet) {
		OutletPopup view = OutletPopup.create((OutletPort) outlet);
		view.show(this.getCurrentDocument());
	}

	/**
	 * The popup shows over the current document.
	 */
	@Override
	public void showInletPopup(Inlet inlet) {
		InletPopup view = InletPopup.create((InletPort) inlet);
		view.show(this.getCurrentDocument());
	}

	/**
	 * DragHandler receives the gesture.
	 */
	@Override
	public void beginDrag(com.drarovan.ramona.core.Trigger trigger, InputEvent input) {
		DragHandler handler = new DragHandler(this);
		DragGesture.begin(trigger, input, handler);
	}

	// Bundles the engine crash dump with build, OS, preference and log files into a fresh report
	protected void writeCrashReport() {
		// Must run while the command server handler is not running.
		assert Debug.check(!this.commandServerHandler.isRunning());
		// An older report folder is deleted first, and a failure is ignored.
		FileNode report = this.engineCrashReportFile();
		if(report.exists()) {
			try {
				report.delete();
			} catch(IOException ioex) {
			}
		}

		try {
			report.createDirectory();
		} catch(IOException ioex) {
			return;
		}

		// Without a fresh folder or a dump file, nothing is shown.
		File crashDump = this.findEngineCrashFile();
		if(crashDump == null || !crashDump.isFile()) {
			return;
		}
		File log = this.getEngineLogFile();
		File crashInfoFile = this.getCrashInfoFile();

		try {
			this.writeBuildInfo(report, "Engine", null);
			this.writeOsInfo(report);
			this.writeSystemProperties(report);
			// The dump is named "EngineCrash.mdmp" on Windows and "EngineCrash.dump" elsewhere.
			String dumpName = OperatingSystem.isWindows()? "EngineCrash.mdmp" : "EngineCrash.dump";
			CrashReport.of(crashDump).copyTo(report.resolve(dumpName));
			this.copyPreferences(report);
			// A failed log copy is logged alone, and the rest continues.
			if(log.exists()) {
				try {
					CrashReport.of(log).copyTo(report.resolve(log.getName()));
				} catch(IOException ioex) {
					Debug.log.error(ioex);
				}
			}

			if(crashInfoFile.exists()) {
				CrashReport.of(crashInfoFile).copyTo(report.resolve(crashInfoFile.getName()));
			}
		} catch(IOException e) {
			Debug.log.warn("Could not generate crash report: " + e.getLocalizedMessage());
		}

		this.showEngineDialog(this.getCurrentDocument(), "Audio Engine Crashed", "engine_crash_dialog.message", report, null);
	}

	/**
	 * With startup enabled the dialog shows on the UI thread. Otherwise the OK callback runs at
	 * once and CrashReportHandler handles the report without a dialog.
	 */
	public void showEngineDialog(RenderNode context, String caption, String message, CrashReport crashReport, DialogCallback okCallback) {
		if(this.isStartupEnabled()) {
			if(!this.isUiThread()) {
				this.runLater(() -> this.showEngineDialogNow(context, caption, message, crashReport, okCallback));
			} else {
				this.showEngineDialogNow(context, caption, message, crashReport, okCallback);
			}
		} else {
			if(okCallback != null) {
				okCallback.invoke();
			}

			CrashReportHandler dialog = new CrashReportHandler(crashReport, "", "");
			dialog.handle();
		}
	}

	/**
	 * UI thread only.
	 */
	private void showEngineDialogNow(RenderNode context, String caption, String message, CrashReport crashReport, DialogCallback okCallback) {
		assert Debug.check(this.isUiThread());
		CrashDialog dialog = CrashDialog.create(caption, message, crashReport, okCallback);
		dialog.show(context);
	}

	/**
	 * The focused window's native handle, or window 0's when none is focused. 0 when there is no
	 * main window or no handle.
	 */
	@Override
	public long getWindowHandle() {
		if(this.mainWindow != null) {
			AppWindow focusedWindow = this.mainWindow.getFocusedWindow();
			if(focusedWindow != null) {
				TitledWindowHandle handle = focusedWindow.getHandle();
				if(handle != null) {
					return handle.getNativeHandle();
				}
			} else {
				TitledWindowHandle handle = this.mainWindow.getWindow(0).getHandle();
				if(handle != null) {
					return handle.getNativeHandle();
				}
			}
		}

		return 0L;
	}

	public TrackWrapper wrapTrack(Track original) {
		return TrackWrapper.wrap((TrackModel) original);
	}

	/**
	 * Only clipboard content is serialized; anything else gives null.
	 */
	@Override
	public byte[] serializeToBytes(Object source) {
		if(source instanceof ClipboardContent) {
			return this.getTaskManager().getSerializer().toBytes((ClipboardContent) source);
		} else {
			return null;
		}
	}

	/**
	 * Serialized through the task manager.
	 */
	public ClipboardContent serializeDevice(com.drarovan.flt.document.core.master.device.DeviceSelection source) {
		assert Debug.check(source != null);
		DeviceClipboardWriter serializer = new DeviceClipboardWriter(source);
		return (ClipboardContent) serializer.write(this.getTaskManager());
	}

	/**
	 * Serialized through the task manager.
	 */
	public ClipboardContent serializeClip(ClipModel source) {
		assert Debug.check(source != null);
		ClipClipboardWriter serializer = new ClipClipboardWriter(source);
		return (ClipboardContent) serializer.write(this.getTaskManager());
	}

	public ClipboardContent createEmptyDocument() {
		return (ClipboardContent) ClipboardFactory.create(ContentKind.EMPTY, this.getTaskManager());
	}

	/**
	 * Reads bytes through the task manager's serializer.
	 */
	@Override
	public SerializedObject deserializeObject(byte[] data) throws CannotConvertTypeException, InvalidClassIdentifierException, InvalidDocumentException, InvalidPropertyIdentifierException, InvalidUUIDException, InvalidCharInStringException, UnknownStringEncodingException, UnknownTypeIdentifierException,
		DocumentConversionException, IncorrectMaginNumberException, InvalidDocumentVersionException, InvalidFileHeaderException, InvalidMetaDataClassNameException, InvalidMetaDataValueException, MissingMetaDataValueException, UnknownSerializationFormatException, UnnamedMetaValueException,
		UnsupportedFileFormatVersionException, InvalidItemFoundInObjectListException, ScannerException, UnexpectedIdentifierException, UnexpectedTokenException, com.drarovan.base.serial.json.UnknownTypeIdentifierException, ValueOutOfRangeException, CannotReadAbstractObjectException,
		CouldNotReadRelationshipItemException, ExpectedStringToObjectMapForPerDisplayRelationshipException, InvalidNumberOfObjectsInOneToManyRelationshipException, MissingPropertyException, NullValueNotAllowedException, StringTooLongException, StringTooShortException, UnexpectedObjectTypeException,
		UnknownClassIDException, UnknownClassNameException, UnknownEnumValueException, com.drarovan.ramona.serial.ValueOutOfRangeException, IOException {
		return (SerializedObject) this.getTaskManager().getSerializer().fromBytes(data);
	}

	/**
	 * The target must be clipboard content. Its content is replaced by the deserialized object,
	 * with move true.
	 */
	@Override
	public void deserializeInto(Object target, byte[] data) throws CannotConvertTypeException, InvalidClassIdentifierException, InvalidDocumentException, InvalidPropertyIdentifierException, InvalidUUIDException, InvalidCharInStringException, UnknownStringEncodingException,
		UnknownTypeIdentifierException, DocumentConversionException, IncorrectMaginNumberException, InvalidDocumentVersionException, InvalidFileHeaderException, InvalidMetaDataClassNameException, InvalidMetaDataValueException, MissingMetaDataValueException, UnknownSerializationFormatException,
		UnnamedMetaValueException, UnsupportedFileFormatVersionException, InvalidItemFoundInObjectListException, ScannerException, UnexpectedIdentifierException, UnexpectedTokenException, com.drarovan.base.serial.json.UnknownTypeIdentifierException, ValueOutOfRangeException,
		CannotReadAbstractObjectException, CouldNotReadRelationshipItemException, ExpectedStringToObjectMapForPerDisplayRelationshipException, InvalidNumberOfObjectsInOneToManyRelationshipException, MissingPropertyException, NullValueNotAllowedException, StringTooLongException,
		StringTooShortException, UnexpectedObjectTypeException, UnknownClassIDException, UnknownClassNameException, UnknownEnumValueException, com.drarovan.ramona.serial.ValueOutOfRangeException, IOException {
		assert Debug.check(target != null);
		assert Debug.check(target instanceof ClipboardContent);
		if(target instanceof ClipboardContent) {
			ClipboardContent targetDocument = target instanceof ClipboardContent? (ClipboardContent) target : null;
			ClipboardContent sourceObject = (ClipboardContent) this.getTaskManager().getSerializer().fromBytes(data);
			boolean moveInstead = true;
			targetDocument.replaceWith(sourceObject, moveInstead);
		}
	}

	/**
	 * Only clipboard content takes the file.
	 */
	@Override
	public void attachDocumentFile(Object target, com.drarovan.flt.document.file.FileEntry sourceFile, com.drarovan.flt.library.metadata.master.FileMetadata metadata) {
		assert Debug.check(target != null);
		assert Debug.check(sourceFile != null);
		if(target instanceof ClipboardContent) {
			((ClipboardContent) target).attachFile(sourceFile, metadata);
		}

	}

	/**
	 * The view's editor leaves the main window, and its panel in the active document is disposed.
	 */
	@Override
	public void removeTrackView(com.drarovan.flt.document.core.iface.DocumentView view) {
		EditorContext editor = this.findEditorContext(view);
		assert Debug.check(editor != null);
		this.mainWindow.remove(editor);
		this.getActiveDocument().getPanel(editor).dispose();
	}

	/**
	 * Delegates to createDeviceFile.
	 */
	@Override
	public Panel createPanel(unnamed.DeviceKey deviceKey, ClipKey clipKey, ContainerType containerType) {
		return this.createDeviceFile(deviceKey, clipKey, containerType);
	}

	@Override
	public SampleView createDocumentView(SampleDocument document) {
		return this.wrapSampleMetadata(document);
	}

	/**
	 * The task manager serves as the engine context.
	 */
	@Override
	public EngineContext getEngineContext() {
		return this.getTaskManager();
	}

	@Override
	public TrackBank getTrackBank() {
		return this.getOpenDocumentsFlag();
	}

	@Override
	public ControllerView createControllerView(com.drarovan.ramona.core.Definition definition) {
		return this.getDeviceDefaultFile(definition);
	}

	@Override
	public ControllerWrapper createControllerWrapper(com.drarovan.ramona.core.Definition definition) {
		return this.configureEvalContext(definition);
	}

	@Override
	public WrappedTrack getTrackWrapper(Track target) {
		return this.wrapTrack(target);
	}

	@Override
	public DeviceLibrary getDeviceLibrary() {
		return this.getPlatformInfo();
	}

	@Override
	public ThemeSource getTransport() {
		// the application has no timeline of its own, and nothing asks it for one
		return null;
	}

	/**
	 * The input bank serves as the user preferences, and the output bank as the system
	 * preferences.
	 */
	@Override
	public unnamed.Preferences getUserPrefs() {
		return this.getInputPreset();
	}

	@Override
	public unnamed.Preferences getSystemPrefs() {
		return this.getActivePreset();
	}

	@Override
	public Object getEmptyDocument() {
		return this.createEmptyDocument();
	}

	@Override
	public Object serializeClipAsObject(ClipModel clip) {
		return this.serializeClip(clip);
	}

	@Override
	public Object serializeDeviceAsObject(com.drarovan.flt.document.core.master.device.DeviceSelection device) {
		return this.serializeDevice(device);
	}

	@Override
	public ClipSlot getClipSlot(int index) {
		return this.createEventHandle(index);
	}

	/** The document of the active window: the one the main window shows. */
	private ProjectDocument getSelectedProject() {
		final EditorContext editor = getSelectedDocument();
		return editor != null ? (ProjectDocument) editor.getDocument() : null;
	}

	/**
	 * Both post through invokeLater.
	 */
	public void runLater(final Runnable runnable) {
		invokeLater(runnable);
	}

	public void runOnEventThread(final Runnable runnable) {
		invokeLater(runnable);
	}

	/**
	 * Mirrors the quitting flag.
	 */
	public boolean isExiting() {
		return quitting;
	}

	/**
	 * Delegates to findEngineCrashDump.
	 */
	protected File findEngineCrashFile() {
		return findEngineCrashDump();
	}

	protected File getCrashInfoFile() {
		return getEngineCrashInfoFile();
	}

	/**
	 * Finds the editor by view identity; null when none matches.
	 */
	private EditorContext findEditorContext(final com.drarovan.flt.document.core.iface.DocumentView view) {
		for (final EditorContext editor : (List<EditorContext>) activeDocuments.asList()) {
			if (editor.getDocumentView() == view) {
				return editor;
			}
		}
		return null;
	}

	/** A controller's view of a definition: none; nothing asks for one, and no class is one. */
	protected ControllerView getDeviceDefaultFile(final com.drarovan.ramona.core.Definition definition) {
		return null;
	}

	/** A controller definition's script context: none; nothing asks for one, and no class is one. */
	protected ControllerWrapper configureEvalContext(final com.drarovan.ramona.core.Definition definition) {
		return null;
	}

	/**
	 * A new slot for each call.
	 */
	protected ClipSlot createEventHandle(final int index) {
		return new ClipSlot(index);
	}
}
