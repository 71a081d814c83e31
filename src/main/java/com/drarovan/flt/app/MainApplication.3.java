package com.drarovan.flt.app;

import com.drarovan.base.io.CouldNotDeleteDirectoryException;
import com.drarovan.base.json.parser.NotAStringValueException;
import com.drarovan.flt.prefs.EnginePreferences;
import com.drarovan.flt.prefs.HostSettings;
import com.drarovan.flt.prefs.PreferencesSchema;
import com.drarovan.flt.widget.theme.FloatWidgetThemeFileFormat;
import com.drarovan.flt.widget.theme.WidgetTheme;
import com.drarovan.ramona.undo.CouldNotRecoverDocumentException;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.WildcardFileFilter;
import unnamed.ActivationDialog;
import unnamed.ActivationFileVersionException;
import unnamed.ActivationManager;
import unnamed.AppVersion;
import unnamed.AppWindow;
import unnamed.ApplicationComponents;
import unnamed.ApplicationSettingsSchema;
import unnamed.ArrangerSettingsSchema;
import unnamed.AudioEngine;
import unnamed.AudioSettings;
import unnamed.AudioSettingsSchema;
import unnamed.AudioSetup;
import unnamed.BackgroundTaskManager;
import unnamed.BooleanValue;
import unnamed.BrowserSettingsSchema;
import unnamed.CachedLocations;
import unnamed.ChecksumCache;
import unnamed.ClipSettingsSchema;
import unnamed.CommandStore;
import unnamed.ComponentRegistry;
import unnamed.ConnectionState;
import unnamed.ControllerSettingsSchema;
import unnamed.CoreContent;
import unnamed.Debug;
import unnamed.DeviceFactory;
import unnamed.DeviceSettingsSchema;
import unnamed.DialogParent;
import unnamed.Dialogs;
import unnamed.DisplaySettingsSchema;
import unnamed.DocumentModel;
import unnamed.DocumentOpenTask;
import unnamed.DocumentRecoveryHost;
import unnamed.DocumentRecoveryReader;
import unnamed.DocumentSettingsSchema;
import unnamed.EditorContext;
import unnamed.EditorSettingsSchema;
import unnamed.EngineSessionHost;
import unnamed.EngineTarget;
import unnamed.FallbackLocation;
import unnamed.HashUtil;
import unnamed.HostLicense;
import unnamed.InvalidActivationFileException;
import unnamed.InvalidLocationException;
import unnamed.LibrarySettingsSchema;
import unnamed.LocationRegistry;
import unnamed.LocationUri;
import unnamed.MidiSettingsSchema;
import unnamed.MixerSettingsSchema;
import unnamed.ModuleRegistry;
import unnamed.PackageEntry;
import unnamed.PackageEntryInfo;
import unnamed.PackageEntryLookup;
import unnamed.PackageManager;
import unnamed.PackageManagerList;
import unnamed.Platform;
import unnamed.PluginSettingsSchema;
import unnamed.RecentDirectoryList;
import unnamed.RecentFileList;
import unnamed.ReleaseType;
import unnamed.ResourceLocation;
import unnamed.ResourcePath;
import unnamed.SettingsSchema;
import unnamed.SettingsSchemaFactory;
import unnamed.SimpleStringSetting;
import unnamed.StartupTaskQueue;
import unnamed.StringSetting;
import unnamed.TrackSettingsSchema;
import unnamed.TransportSettingsSchema;
import unnamed.UserAccountHost;
import unnamed.WidgetThemeInfo;
import unnamed.WindowManager;
import unnamed.WindowSettingsSchema;

public class MainApplication extends BaseApplication implements DocumentRecoveryHost, PackageEntryLookup, EngineSessionHost, UserAccountHost
{

	private final EngineRunningState dispatcher = new EngineRunningState( this, false );

	private ComponentRegistry componentRegistry;

	private EnginePreferences enginePreferences;

	StringSetting userName = new SimpleStringSetting( "" );
	private HostSettings preferences;

	private WindowManager selectionHandler;
	private AudioSettings audioSettings;

	private ChecksumCache checksumCache;

	private DeviceFactory deviceFactory;

	private final PackageManagerList changeLog = new PackageManagerList();

	private File activationFile = new File( getAppDataDirectory(), ".activation-4-11" );
	ActivationManager activationManager;

	private final RecentFileList recentFiles = new RecentFileList( this, 5 );
	private final RecentDirectoryList recentDirectories = new RecentDirectoryList( this, 5 );
	private final StartupTaskQueue startupTasks = new StartupTaskQueue( this, 0 );

	private com.drarovan.base.json.parser.JsonConfig configReader;

	private boolean initialized;
	private List pendingDocuments = new ArrayList<>();
	private boolean hasRecoverableDocuments;

	private BackgroundTaskManager backgroundTasks;
	private List pendingFiles = new ArrayList<>();

	private CoreContent coreContent;
	private ResourceLocation clipExtractor;
	private File workingDirectory;

	private final AppVersion appVersion;

	private final CommandStore commandStore = new CommandStore( new File( DrarovanStudioMain.getUserDirectory(), "commands" ) );
	private final EngineProcess engineProcess = new EngineProcess( this );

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
		startServer();
		registerDocumentSupport();
		initializeCommandServer();
		registerLabelProviders();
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

	public boolean isDebugMode()
	{
		return true;
	}

	public void runStartup()
	{
		beforeStartup();

		if ( isDebugMode() )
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

	private void restoreDocuments( List files, List uuidDirectories )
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
			File builtInDevice = com.drarovan.flt.packaging.core.BuiltInDevices.locate( deviceUuid, clipExtractor );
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

		File file = new File( getDownloadsDirectory(), fileName );

		int count = 2;
		while ( file.exists() )
		{
			file = new File( getDownloadsDirectory(), com.drarovan.base.io.FileUtil.getBaseName( fileName ) + count + com.drarovan.base.io.FileUtil.getExtension( fileName ) );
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
			for ( PackageEntry entry : ( List<PackageEntry> ) ( ( PackageManager ) iterator.next() ).getEntries().getValue() )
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
		assert Debug.check( preferences != null );

		return preferences;
	}

	@Override
	public boolean isLicenseValid()
	{
		return getHostSettings().getLicenseInfo().isValid();
	}

	@Override
	public HostLicense getHostLicense()
	{
		return getHostSettings().getLicenseInfo().getLicense();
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
		if ( selectionHandler != null && selectionHandler.getActiveDocument() != null || !isDebugMode() )
		{
			if ( dispatcher.getBoolValue() )
			{
				stopEngine();
				dispatcher.setBoolValue( false );
			}

			return true;
		}

		return false;
	}

	public void startEngineIfNeeded( boolean initalize )
	{
		if ( !initalize && !isDebugMode() )
		{
			return;
		}

		if ( !isPlaybackActive() )
		{
			if ( !dispatcher.getBoolValue() )
			{
				startEngine();
				dispatcher.setBoolValue( true );
			}
		}
	}

	@Override
	public BooleanValue getStartupState()
	{
		return dispatcher;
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
			if ( Platform.isLinux() )
			{
				return new File( getEngineDirectory(), "core" );
			}
			if ( !Platform.isMac() )
			{
				assert Debug.check( Platform.isWindows() );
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
		if ( backgroundTasks != null )
		{
			backgroundTasks.shutdown();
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
		return getSampleRate();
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
		if ( activeDocument != null && confirm && isDebugMode() )
		{
			if ( activeDocument != engine )
			{
				EngineActivationCallback callback = new EngineActivationCallback( this, engine );
				Dialogs.showConfirmation(
						selectionHandler.getWindow( 0 ),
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
}
