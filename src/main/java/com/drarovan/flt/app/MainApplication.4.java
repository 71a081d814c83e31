package com.drarovan.flt.app;
import com.drarovan.base.io.CouldNotCopyFileException;
import com.drarovan.base.io.FileUtils;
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
import com.drarovan.flt.prefs.EnginePreferences;
import com.drarovan.flt.prefs.HostSettings;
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
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import unnamed.ActivationManager;
import unnamed.Assertions;
import unnamed.BooleanValue;
import unnamed.ClosingState;
import unnamed.ConnectionState;
import unnamed.Dialogs;
import unnamed.DocumentItemQueue;
import unnamed.DocumentManager;
import unnamed.DocumentSaver;
import unnamed.DocumentSelection;
import unnamed.DocumentSession;
import unnamed.EditorContext;
import unnamed.FileChecker;
import unnamed.LoadedDocument;
import unnamed.MidiFileFilter;
import unnamed.ObservableList;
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
import unnamed.RenderNode;
import unnamed.SelectableItem;
import unnamed.Tasks;
import unnamed.TemplateDialog;

// Main application: opening, saving, exporting and closing documents,
// plus engine connection events and remote notifications.
public class MainApplication
  extends BaseApplication
  implements DocumentManager, DocumentSaver, ProjectHost, RemoteNotifier
{
  private final DocumentDispatcher dispatcher = new DocumentDispatcher(this, false);
  
  private DocumentItemQueue commandQueue2;
  
  private EnginePreferences enginePreferences;
  
  private final ObservableList activeDocuments = new ObservableList();
  
  private final ObservableList documentOrder = new ObservableList();
  
  private final BooleanValue featureFlags = new BooleanValue(false);
  
  private final ObservableList clipListeners = new ObservableList();
  
  private HostSettings preferences;
  
  private DocumentSelection selectionHandler;
  
  ActivationManager activationManager;
  
  boolean quitting;
  
  private int instanceCount;
  
  private List pendingChecks = new ArrayList();
  
  private final CommandServerHandler commandServerHandler = new CommandServerHandler(this);
  
  private void syncDocumentState(EditorContext d) {
    ProjectDocument doc;
    
    assert (Assertions.isTrue(d != null));
    doc = (ProjectDocument)d.getDocument();
    assert (Assertions.isTrue(doc != null));
    
    if (doc == null) return;
    
    detachDocument(doc);
    DocumentItem dmd = findDocumentItem(d);
    assert (Assertions.isTrue(dmd != null));
    getHostSettings().rememberDocument(d);
    
    if (isPlaybackActive()) {
      enginePreferences.setIndex(dmd.getIndex());
    } else if (getState() instanceof ClosingState) {
      shutdownNow();
    } 
    if (!enginePreferences.isPinned() && !commandServerHandler.isRunning())
    {
      killEngineIfRunning();
    }
  }
  
  protected boolean isPlaybackActive() {
    return enginePreferences.isActive();
  }

  @Override
  public void onDocumentConnected(ProjectDocument doc) {
    assert (Assertions.isTrue(isGuiThread()));
    assert (Assertions.isTrue(doc.isActive()));
    assert (Assertions.isTrue(doc.getConnectionState() != ConnectionState.NOT_CONNECTED));
    
    DocumentView d = findViewFor(doc);
    d.activate();
  }
  
  @Override
  public void onDocumentDisconnecting(ProjectDocument doc) {
    assert (Assertions.isTrue(isGuiThread()));
    assert (Assertions.isTrue(!doc.isActive()));
    assert (Assertions.isTrue(doc.getConnectionState() != ConnectionState.NOT_CONNECTED));
    if (!doc.isSaving() && !doc.isLocked()) {
      doc.getEngine().reset();
      
      doc.runWhenIdle(false, () -> {
            if (doc.getConnectionState() == ConnectionState.CONNECTED)
              resetPlayback(doc); 
          });
    } 
  }

  
  private void resetPlayback(ProjectDocument doc) {
    assert (Assertions.isTrue(isGuiThread()));
    enginePreferences.setIndex(0);
  }
  
  @Override
  public ReadOnlyList getDocuments() {
    return this.activeDocuments;
  }

  public DocumentView findViewFor(ProjectDocument doc) {
    for (EditorContext d : (List<EditorContext>) activeDocuments.asList()) {
      if (d.getDocument() == doc)
        return (DocumentView) d; 
    } 
    return null;
  }

  @Override
  public ReadOnlyList getOpenDocuments() {
    return this.documentOrder;
  }
  
  public BooleanValue getOpenDocumentsFlag() {
    return this.featureFlags;
  }

  private void updateOpenDocumentsFlag() {
    featureFlags.set(Boolean.valueOf((documentOrder.size() > 1)));
  }

  @Override
  public void openNewDocument(Set commands) {
    assert (Assertions.isTrue(isGuiThread()));
    
    if (quitting) {
      return;
    }
    
    DefaultProjectSetting defaultProject = getHostSettings().getDefaultProject();
    if (defaultProject.isAvailable() && defaultProject.isUseTemplate()) {
      File defaultProjectTemplate = defaultProject.getTemplateFile();
      if (defaultProjectTemplate != null && defaultProjectTemplate.exists()) {
        openFile(commands, defaultProjectTemplate, getActiveDocument(), true);
      } else {
        defaultProject.setUseTemplate(false);
        Dialogs.showMessage(null, "new_document.template_not_found", new Object[] {defaultProject.getTemplateName()}, () -> openNewDocument(commands));
      } 
    } else {
      ProjectDocument doc = ProjectDocument.createNew(getUserName());
      doc.setupDefaultContent();
      doc.setNew(true);
      doc.setPath((new File(getTempProjectsDir(), doc.getId().toString())).getPath());
      DocumentViewSettings docSettings = DocumentViewSettings.createDefault();
      showDocument(doc, docSettings, getDocuments().size(), commands);
      doc.setInitialized(true);
    } 
  }
  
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
  
  @Override
  public void openNewDocumentFor(Set commands, RenderNode oldDoc) {
    assert (Assertions.isTrue(isGuiThread()));
    
    if (quitting) {
      return;
    }
    
    TemplateDialog templateDialog = TemplateDialog.create(getMainWindow(), new NewDocumentTemplateHandler(this, commands, oldDoc));
    templateDialog.show(oldDoc);
  }
  
  public void openFile(Set flags, File packedProjectFile, RenderNode oldDoc, boolean isTemplate) {
    new OpenPackedProjectTask(this, flags, packedProjectFile, oldDoc, isTemplate).start();
  }

  public File getTempProjectsDir() {
    return new File(getAppDataDirectory(), "temp-projects");
  }
  
  @Override
  public void sendToRemoteHost(RemoteHost host, DocumentSelection action) {
    assert (Assertions.isTrue(isGuiThread()));
    
    (new RemoteSendTask(host.getAddress().getHostAddress(), host.getPort(), host.getName(), getUserName(), "", action)).start();
  }
  
  protected void addDocument(DocumentSummary summary, DocumentSelection action) {
    assert (Assertions.isTrue(summary != null));
    assert (Assertions.isTrue(isGuiThread()));
    
    DocumentSession doc = summary.getSession();
    doc.applyState(doc.getState());
    registerSession(doc);
    EditorContext d = summary.getEditor();
    
    d.initialize();
    
    summary.getOrigin().setHost(getUserName(), getHostName(), getHostId(), getServerPortNumber());
    
    this.documentOrder.add(d);
    this.activeDocuments.add(d);
    updateOpenDocumentsFlag();
    
    if (action != null)
    {
      action.select((SelectableItem)d);
    }
    
    DocumentItem dmd = new DocumentItem(d, doc);
    this.commandQueue2.add(dmd);
    doc.activate();
  }

  public EditorContext findOpenDocument(File f) {
    String path = f.getAbsolutePath();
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
    
    if (d != null) {
      if (consumer != null) {
        consumer.onOpened(d);
      }
      if (this.selectionHandler != null && (select || this.selectionHandler.getSelected() == null))
      {
        this.selectionHandler.select((SelectableItem)d);
      }
    } else if (PackedProjectFormat.getInstance().isPackedProject(f)) {
      openFile(flags, f, getActiveDocument(), false);
    } else {
      DocumentLoader.load(f, index, flags, consumer);
    } 
  }

  public LoadedDocument loadDocument(File file) throws CannotConvertTypeException, InvalidClassIdentifierException, InvalidDocumentException, InvalidPropertyIdentifierException, InvalidUUIDException, InvalidCharInStringException, UnknownStringEncodingException, UnknownTypeIdentifierException, DocumentConversionException, IncorrectMaginNumberException, InvalidDocumentVersionException, InvalidFileHeaderException, InvalidMetaDataClassNameException, InvalidMetaDataValueException, MissingMetaDataValueException, UnknownSerializationFormatException, UnnamedMetaValueException, UnsupportedFileFormatVersionException, InvalidItemFoundInObjectListException, ScannerException, UnexpectedIdentifierException, UnexpectedTokenException, com.drarovan.base.serial.json.UnknownTypeIdentifierException, ValueOutOfRangeException, CannotReadAbstractObjectException, CouldNotReadRelationshipItemException, ExpectedStringToObjectMapForPerDisplayRelationshipException, InvalidNumberOfObjectsInOneToManyRelationshipException, MissingPropertyException, NullValueNotAllowedException, StringTooLongException, StringTooShortException, UnexpectedObjectTypeException, UnknownClassIDException, UnknownClassNameException, UnknownEnumValueException, com.drarovan.ramona.serial.ValueOutOfRangeException, IOException {
    assert (Assertions.isTrue(!isGuiThread(), "Should not open documents on the GUI event thread as this will cause it to block"));
    FileChecker.check(file);
    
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
    
    File projectDirFromPath = PackageDirectories.find(file);
    File viewSettingsFile = null;
    if (projectDirFromPath != null) {
      viewSettingsFile = new File(projectDirFromPath, "view-settings");
    }
    
    DocumentViewSettings docSettings = DocumentViewSettings.load((viewSettingsFile != null) ? viewSettingsFile : DocumentViewSettings.getDefaultFile((Document)doc));
    
    if (projectDirFromPath != null) {
      doc.setPackageDirectory(projectDirFromPath);
    }
    
    doc.setModified(false);
    
    assert (Assertions.isTrue((doc.isPackaged() == (projectDirFromPath != null))));
    return new LoadedDocument(doc, docSettings);
  }
  
  void incrementSuspend() {
    assert (Assertions.isTrue((this.instanceCount >= 0)));
    assert (Assertions.isTrue(isGuiThread()));
    
    this.instanceCount++;
  }

  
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
    if (this.instanceCount == 0) {
      this.pendingChecks.clear();
    }
  }

  public boolean isSuspended() {
    assert (Assertions.isTrue(isGuiThread()));
    
    return (this.instanceCount > 0);
  }
  
  protected boolean isNotInTest() {
    return !TestEnvironment.isActive();
  }
  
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
          
          if (!isInsideDirectory(projectStateDir, source) || !isInsideDirectory(hostStateDir, dest)) {
            System.err.println("Ignoring plugin state file outside the plugin states directory: " + state);
            continue;
          }
          
          try {
            FileUtils.copyFile(source, dest);
          } catch (CouldNotCopyFileException e) {
            System.err.println("Error copying plugin state file in project dir to plugin states directory");
          } 
        } 
      } 
    } 
  }
  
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
  
  @Override
  public final void saveDocument(EditorContext d, boolean savePlugins, boolean force, RenderNode uiService, SaveCallback onComplete) {
    String path = d.getDocument().getPath();
    if (path.isEmpty()) {
      saveIfModified(d, savePlugins, force, uiService, onComplete);
    } else {
      saveDocumentTo(d, new File(path), savePlugins, force, onComplete);
    } 
  }
  
  @Override
  public void saveDocumentAs(ProjectDocument doc, String path) {
    DocumentView d = findViewFor(doc);
    
    if (d == null) {
      return;
    }
    saveDocumentTo(d, new File(path), false, false, null);
  }

  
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
    
    String lastPath = d.getDocument().getLastSaveLocation();
    File folder;
    if (lastPath.isEmpty() || d.getDocument().isTemporary()) {
      folder = BaseApplication.getSettings().getProjectsDirectory();
    } else {
      folder = new File(lastPath);
    } 
    
    browser.setInitialDirectory(folder);
    
    browser.setListener(new SaveProjectListener(this, d, savePlugins, force, onComplete, document));

    
    browser.show();
  }
  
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
    
    File dest = new File(getTemplatesDirectory(), "" + descriptor.getName() + "" + "." + PackedProjectFormat.getInstance().getFileExtension());
    File out = new File(dest, "template.bwproject");
    
    assert (Assertions.isTrue(dest.equals(PackageDirectories.find(out))));
    
    saveDocumentTo(d, out, savePlugins, force, null);
  }

  
  public final void saveDocumentTo(EditorContext d, File f, boolean savePlugins, boolean force, SaveCallback onComplete) {
    assert (Assertions.isTrue(d != null));
    assert (Assertions.isTrue(f != null));
    assert (Assertions.isTrue(isGuiThread()));
    
    Tasks.run(() -> {
          ProjectDocument doc = (ProjectDocument)d.getDocument();
          if (doc != null) {
            doc.runWhenIdle(false, () -> saveDocumentIfReady(d, f, savePlugins, force, onComplete));
          }
        });
  }
  
  private void saveDocumentIfReady(EditorContext d, File f, boolean savePlugins, boolean force, SaveCallback onComplete) {
    ProjectDocument doc = (ProjectDocument)d.getDocument();
    if (!doc.isSaving() && !doc.isLocked() && doc
      .getSavePermission().isGranted()) {
      (new SaveProjectTask(d, f, savePlugins, force, onComplete)).start();
    }
    assert (Assertions.isTrue(doc.isSaving()));
  }

  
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
  
  public void exportTo(EditorContext d, File f, Runnable onComplete) {
    assert (Assertions.isTrue(d != null));
    assert (Assertions.isTrue(f != null));
    assert (Assertions.isTrue(isGuiThread()));
    
    Document document = d.getDocument();
    
    if (document.isLocked() || !document.getExportPermission().isGranted()) {
      return;
    }
    
    (new ExportMidiTask(d, f, onComplete)).start();
  }


  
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

  @Override
  public void notifyDocumentChanged(ProjectDocument doc) {
    applySettings(doc, (RemoteSettings)this.activationManager.settingsProperty().getValue());
  }
}
