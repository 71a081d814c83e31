package com.drarovan.flt.app;
import com.drarovan.base.io.ProcessException;
import com.drarovan.base.io.ProcessResult;
import com.drarovan.base.io.Processes;
import com.drarovan.base.io.TextFiles;
import com.drarovan.base.io.WriteMode;
import com.drarovan.base.platform.Platform;
import com.drarovan.flt.document.core.iface.BeatTimeSource;
import com.drarovan.flt.prefs.Preferences;
import com.drarovan.ramona.core.ChangeContext;
import com.drarovan.ramona.core.ObjectValue;
import com.drarovan.ramona.core.TypedValue;
import com.drarovan.ramona.expression.eval.EvalContext;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import unnamed.ListItem;
import unnamed.Localizer;
import unnamed.ConnectionState;
import unnamed.StackTraces;
import unnamed.ItemList;
import unnamed.Project;
import unnamed.SettableValue;
import unnamed.BeatTimeFormat;
import unnamed.OperatingSystem;
import unnamed.ValueTarget;
import unnamed.CommandRecorder;
import unnamed.AppComponent;
import unnamed.AudioSettings;
import unnamed.ComponentFilter;
import unnamed.DocumentTracker;
import unnamed.ComponentChooser;
import unnamed.ListValue;
import unnamed.IndexedValueChooser;
import unnamed.EditorContext;
import unnamed.AppWindow;
import unnamed.DocumentWindows;
import unnamed.DocumentPanel;
import unnamed.DocumentHandle;
import unnamed.BeatTimeField;
import unnamed.CrashInfoProvider;
import unnamed.ApplicationServices;
import unnamed.Debug;
import unnamed.DocumentRegistry;
import unnamed.ChooserBinding;
import unnamed.ViewTarget;
import unnamed.ViewQuery;
import unnamed.Dialogs;
import unnamed.MixerTarget;
import unnamed.RenderNode;
import unnamed.EmptyViewTarget;
import unnamed.EditorFactory;
import unnamed.ErrorReporter;
import unnamed.FileNode;
import unnamed.StringValue;
import unnamed.TaskManager;
import unnamed.ObservableList;
import unnamed.LocalizableText;
import unnamed.ComponentRegistry;
import unnamed.Panel;
import unnamed.CoreContent;
import unnamed.CloseCallback;
import unnamed.CloseCallbackAdapter;

public class MainApplication extends BaseApplication implements ApplicationServices, EditorFactory, ErrorReporter, ComponentRegistry {
    private final Dispatcher dispatcher = new Dispatcher(this, false);
    private ItemList commandQueue2;
    private DocumentRegistry documentRegistry;
    SettableValue userName = new StringValue("");
    private final ObservableList activeDocuments = new ObservableList();
    private final ObservableList documentOrder = new ObservableList();
    private Preferences preferences;
    private DocumentWindows selectionHandler;
    private AudioSettings audioSettings;
    private final Map lookupMap = new HashMap<>();
    private final ObservableList changeLog = new ObservableList();
    private final AppDataSource dataSource = new AppDataSource(this);
    boolean quitting;
    private TaskManager backgroundTasks;
    private List pendingChecks = new ArrayList<>();
    private Localizer commandQueue;
    private CoreContent coreContent;
    private final CommandRecorder commandRecorder = new CommandRecorder(new File(DrarovanStudioMain.getUserDataDirectory(), "commands"));

    public void closeDocument(final EditorContext document, final boolean flag, final RenderNode widget, final CloseCallback callback) {
        assert Debug.check(document != null);
        assert Debug.check(this.assertOnUiThreadCheck());
        if (this.activeDocuments.indexOf(document) < 0) {
            if (callback != null) {
                callback.onClosed();
            }
            return;
        }
        final Project project = (Project) document.getDocument();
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
        if (document.isClosePending()) {
            return;
        }
        assert Debug.check(this.activeDocuments.indexOf(document) != -1);
        if (flag && document.isModified() && project.isSaveable() && this.isStartupEnabled()) {
            this.confirmCloseDocument(document, widget);
        }
        else {
            // A connected project is closed only once its connection has been shut down
            if (project.getConnectionState() != ConnectionState.NOT_CONNECTED) {
                project.disconnect(new CloseAfterDisconnect(this, document, flag, widget, callback));
                return;
            }
            this.closeDocumentNow(document, widget);
        }
    }

    private void closeDocumentNow(final EditorContext document, final RenderNode widget) {
        assert Debug.check(document != null);
        assert Debug.check(this.activeDocuments.indexOf(document) != -1);
        assert Debug.check(document.getDocument().isOpen());
        assert Debug.check(this.assertOnUiThreadCheck());
        assert Debug.check(!((Project) document.getDocument()).isBusy());
        this.removeDocument(document);
    }

    private void confirmCloseDocument(final EditorContext document, final RenderNode widget) {
        assert Debug.check(document.getDocument().isOpen());
        assert Debug.check(!document.isClosePending());
        document.setClosePending(true);
        this.selectionHandler.setActiveDocument((DocumentHandle) document);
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
        if (document.getDocument().getLimitations().allowsSaving()) {
            final SaveBeforeClose saveBeforeClose = new SaveBeforeClose(this, document, widget);
            Dialogs.showSaveChanges(widget, "save_modified_document_dialog", new Object[] { document.getDocument().getName() }, saveBeforeClose, runnable, runnable2);
        }
        else {
            Dialogs.showConfirmClose(widget, "close_document_that_exceeds_limitations", new Object[] { document.getDocument().getName() }, runnable, runnable2);
        }
    }

    protected void removeDocument(final EditorContext document) {
        assert Debug.check(document != null);
        assert Debug.check(document.getDocument().isOpen());
        assert Debug.check(this.activeDocuments.indexOf(document) != -1);
        assert Debug.check(this.assertOnUiThreadCheck());
        assert Debug.check(!((Project) document.getDocument()).isBusy());
        final List<Panel> list = new ArrayList<Panel>((Collection<? extends Panel>) this.getUserInterface().getPanels().getValue());
        for (final Panel panel : list) {
            if (panel instanceof DocumentPanel && ((DocumentPanel) panel).getDocument() == document.getDocument()) {
                panel.close();
            }
        }
        if (this.selectionHandler != null && document == this.selectionHandler.getActiveDocument()) {
            this.selectionHandler.setActiveDocument((DocumentHandle) null);
        }
        if (this.audioSettings != null) {
            this.audioSettings.documentClosed(document);
        }
        final DocumentItem documentItem = this.findDocumentItem(document);
        assert Debug.check(documentItem != null);
        if (documentItem != null) {
            this.commandQueue2.removeItem(documentItem);
        }
        this.activeDocuments.remove(document);
        this.documentOrder.remove(document);
        this.updateOpenDocumentsFlag();
        DocumentTracker.getInstance().documentClosed(document.getDocument());
        this.setUndoHistory(document.getUndoHistory());
        document.disposeViews();
        document.dispose();
        System.gc();
    }

    public DocumentItem findDocumentItem(final EditorContext document) {
        for (final ListItem listItem : (List<ListItem>) this.commandQueue2.getItems()) {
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

    private DocumentItem findItemById(final int n) {
        for (final ListItem listItem : (List<ListItem>) this.commandQueue2.getItems()) {
            if (listItem instanceof DocumentItem) {
                final DocumentItem item = (DocumentItem) listItem;
                if (item.getId() == n) {
                    return item;
                }
                continue;
            }
        }
        return null;
    }

    @Override
    public int getDocumentIndex(final EditorContext document) {
        final DocumentItem documentItem = this.findDocumentItem(document);
        return (documentItem != null) ? documentItem.getId() : 0;
    }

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
        if (o instanceof ObjectValue) {
            final ObjectValue objectValue = (ObjectValue) o;
            if (objectValue.getType().getId().equals("float_core.indexed_value_type")) {
                final ObjectValue indexedValue = objectValue;
                final IndexedValueChooser chooser = IndexedValueChooser.create();
                ChooserBinding.bind(chooser.getModel(), indexedValue, false, false);
                return chooser;
            }
            final String editorType2 = objectValue.getType().getAttribute("editor_type");
            if (editorType2 != null && editorType2.equals("component_chooser")) {
                return ComponentChooser.create(objectValue, (ComponentFilter) null);
            }
        }
        return super.createEditorFor(o);
    }

    protected void assertOnUiThread() {
        assert Debug.check(this.assertOnUiThreadCheck());
    }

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

    @Override
    public void beginQuit(final RenderNode rootView) {
        assert Debug.check(this.assertOnUiThreadCheck());
        if (this.quitting) {
            return;
        }
        this.quitting = true;
        this.closeDocumentsThen(rootView);
    }

    @Override
    public boolean isQuitting() {
        return this.quitting;
    }

    private void closeDocumentsThen(final RenderNode rootView) {
        assert Debug.check(this.assertOnUiThreadCheck());
        this.processList(new ArrayList((Collection) this.getDocuments().getValue()), rootView, this::onDocumentsClosed);
    }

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

    private void finishShutdown() {
        if (this.assertOnUiThreadCheck()) {
            this.disposeServices();
        }
        else {
            this.runOnUiThread(this::disposeServices);
        }
    }

    private void disposeServices() {
        assert Debug.check(this.assertOnUiThreadCheck());
        if (this.preferences != null) {
            this.preferences.save();
            this.dataSource.close();
        }
    }

    void refreshState() {
        assert Debug.check(this.assertOnUiThreadCheck());
        this.refreshUi();
    }

    @Override
    protected void configureEvalContext(final EvalContext eval) {
        super.configureEvalContext(eval);
        assert Debug.check(this.preferences != null);
        eval.getScope().addRoot(this.documentRegistry);
        eval.getScope().addRoot(this.createSettingsSchema());
        eval.define("prefs", this.preferences);
    }

    public TaskManager getMainWindow() {
        return this.backgroundTasks;
    }

    @Override
    public ListValue getComponentList() {
        return this.changeLog;
    }

    @Override
    public AppComponent getNamedComponent(final String key) {
        return (AppComponent) this.lookupMap.get(key);
    }

    @Override
    public void registerComponent(final AppComponent component) {
        assert Debug.check(component != null);
        assert Debug.check(!this.changeLog.contains(component));
        assert Debug.check(this.lookupMap.values().contains(component));
        this.changeLog.add(component);
    }

    @Override
    public synchronized void reportCrash(final Throwable t, final CrashInfoProvider infoProvider, final String s) {
        Debug.log.error("Application crashing in subsystem " + s, t);
        System.out.println(this.retraceStackTrace(t));
        final FileNode crashReportFile = this.crashReportFile();
        this.writeCrashReport(t, s, infoProvider, crashReportFile);
        if (this.commandRecorder != null) {
            this.commandRecorder.onCrash(t, s, crashReportFile);
        }
        System.exit(1);
    }

    @Override
    public final void reportError(final String s, final String s2, final Throwable t, final String s3, final CrashInfoProvider infoProvider) {
        this.reportErrorTo(this.getCurrentDocument(), s, s2, t, s3, infoProvider, null);
    }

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

    @Override
    public void reportUncaught(final Throwable t) {
        this.reportUncaughtIn(t, "Library");
    }

    protected void writeCrashReport(final Throwable t, final String s, final CrashInfoProvider infoProvider, final FileNode reportDir) {
        final String stackTrace = StackTraces.format(t);
        this.writeThreadDump(reportDir);
        try {
            this.writeBuildInfo(reportDir, s, infoProvider);
            this.writeOsInfo(reportDir);
            this.writeSystemProperties(reportDir);
            this.copyPreferences(reportDir);
            this.copyLog(reportDir);
            if (infoProvider != null) {
                infoProvider.writeFiles(reportDir);
            }
            TextFiles.write(stackTrace, this.stackTraceFile(reportDir), "UTF8", WriteMode.REPLACE);
        }
        catch (IOException ex) {
            Debug.log.warning("Could not generate crash report: " + ex.getLocalizedMessage());
        }
    }

    private void writeThreadDump(final FileNode reportDir) {
        final FileNode dumpFile = reportDir.child("thread dump.txt");
        try {
            final Writer writer = new OutputStreamWriter(dumpFile.openOutputStream(), "UTF8");
            StackTraces.dumpThreads(writer);
            writer.close();
        }
        catch (IOException ex) {}
    }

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

    private FileNode jvmCrashFile() {
        final String s = "drarovan-studio-jvm-crash.log";
        if (OperatingSystem.isMac() || OperatingSystem.isWindows()) {
            return FileNode.forDirectory(this.getAppDataDirectory()).child("drarovan-studio-jvm-crash.log");
        }
        return FileNode.defaultDirectory().child("drarovan-studio-jvm-crash.log");
    }

    protected void writeBuildInfo(final FileNode reportDir, final String s, final CrashInfoProvider infoProvider) throws IOException {
        this.writeReport(this.buildInfoFile(reportDir), s, infoProvider);
    }

    private FileNode buildInfoFile(final FileNode reportDir) {
        return reportDir.child("build info.txt");
    }

    private FileNode lastRunInfoFile() {
        return FileNode.forDirectory(this.getAppDataDirectory()).child("last-run-info.txt");
    }

    private void writeReport(final FileNode file, final String s, final CrashInfoProvider infoProvider) throws IOException {
        final StringWriter stringWriter = new StringWriter();
        stringWriter.write("Edition: studio\n");
        stringWriter.write("Version name: 2.2.2\n");
        stringWriter.write("Revision id: ded92ff989c88b0f8c51450482730041c3922583\n");
        stringWriter.write("Branch: releases\n");
        stringWriter.write("Revision no: 58852\n");
        stringWriter.write("Revision date: Wed Oct 25 12:42:37 CEST 2017\n");
        stringWriter.write("Build date: 2017-10-25\n");
        stringWriter.write("Build type: release\n");
        stringWriter.write("Sub-system: " + s + "\n");
        stringWriter.write("Current thread: " + Thread.currentThread().getName() + "\n");
        if (infoProvider != null) {
            final HashMap hashMap = new HashMap<>();
            infoProvider.addInfo(hashMap);
            for (final Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                final String s2 = (String) entry.getKey();
                final String s3 = (String) entry.getValue();
                stringWriter.write(s2 + ": " + s3 + "\n");
            }
        }
        if (System.getProperty("notObfuscated") != null) {
            stringWriter.write("Not obfuscated: true\n");
        }
        if (!((String) this.userName.getValue()).isEmpty()) {
            stringWriter.write("User: " + (String) this.userName.getValue() + "\n");
        }
        TextFiles.write(stringWriter.getBuffer().toString(), file, "UTF8", WriteMode.REPLACE);
    }

    @Override
    public String localize(final LocalizableText text) {
        return this.getLocalizer().lookup(text).getText();
    }

    @Override
    public Localizer getLocalizer() {
        assert Debug.check(this.commandQueue != null);
        return this.commandQueue;
    }

    @Override
    public void writeOsInfoIfMissing(final FileNode reportDir) {
        if (!this.osInfoFile(reportDir).exists()) {
            this.writeOsInfo(reportDir);
        }
    }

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

    protected void writeSystemProperties(final FileNode reportDir) throws IOException {
        final OutputStreamWriter outputStreamWriter = new OutputStreamWriter(reportDir.child("system properties.txt").openOutputStream(), "UTF8");
        System.getProperties().store(outputStreamWriter, "");
        outputStreamWriter.close();
    }

    // De-obfuscates the stack trace with the retrace tool and this build's mapping file, if both are present
    protected String retraceStackTrace(final Throwable t) {
        String s = StackTraces.format(t);
        try {
            final File file = new File(System.getProperty("user.home"), "." + this.getAppDirectoryName());
            String str;
            if (OperatingSystem.isMac()) {
                str = "MacOSX";
            }
            else if (OperatingSystem.isWindows()) {
                str = "Windows";
            }
            else {
                str = "Linux";
            }
            final File file2 = new File(file, ("ded92ff989c88b0f8c51450482730041c3922583" + "-" + str + "-" + "release" + ".txt").replaceAll("@", "_"));
            final File file3 = new File(file, "retrace.jar");
            if (!file2.exists()) {
                s = retraceFailure(s, file2.getAbsolutePath() + " not found.");
                return s;
            }
            if (!file3.exists()) {
                s = retraceFailure(s, file3.getAbsolutePath() + " not found.");
                return s;
            }
            try {
                final File tempFile = File.createTempFile("stacktrace", ".txt");
                tempFile.createNewFile();
                tempFile.deleteOnExit();
                final BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(tempFile));
                bufferedWriter.write(s);
                bufferedWriter.close();
                final ProcessResult result = Processes.run(new String[] { "java", "-jar", file3.getAbsolutePath(), file2.getAbsolutePath(), tempFile.getAbsolutePath() }, null);
                if (result.getExitCode() == 0) {
                    return "UNOBFUSCATED OUTPUT:\n" + result.getOutput();
                }
                return retraceFailure(s, "Proguard returned exit code " + result.getExitCode() + ":" + result.getErrorOutput() + "\n" + result.getOutput());
            }
            catch (ProcessException ex) {
                return retraceError(s, ex);
            }
            catch (IOException ex2) {
                return retraceError(s, ex2);
            }
        }
        catch (Throwable t2) {
            return retraceError(s, t2);
        }
    }

    private static final String retraceFailure(final String s, final String str) {
        final String str2 = "Could not de-obfuscate stack trace: " + str;
        Debug.log.warning(str2);
        return str2 + "\n" + s;
    }

    private static final String retraceError(final String str, final Throwable t) {
        return retraceFailure(str, t.getClass().getName() + ": " + t.getLocalizedMessage());
    }

    protected FileNode crashReportFile() {
        return FileNode.forDirectory(this.getAppDataDirectory()).child("crash-report");
    }

    protected FileNode engineCrashReportFile() {
        return FileNode.forDirectory(this.getAppDataDirectory()).child("engine-crash-report");
    }

    @Override
    public void updateDocumentState(final String clientId, final Set openDocuments) {
        this.selectionHandler.updateState(clientId, openDocuments);
    }

    @Override
    public void flushDocuments() {
        this.selectionHandler.flush();
    }

    @Override
    public AppWindow getCurrentDocument() {
        AppWindow activeDocument = null;
        if (this.selectionHandler != null && this.selectionHandler.getWindowCount() > 0) {
            activeDocument = this.selectionHandler.getWindow(0);
        }
        return activeDocument;
    }

    @Override
    public AppWindow getActiveDocument() {
        assert Debug.check(this.assertOnUiThreadCheck());
        if (this.selectionHandler != null) {
            final AppWindow focusedWindow = this.selectionHandler.getFocusedWindow();
            if (focusedWindow != null && focusedWindow.isShowing()) {
                return focusedWindow;
            }
            if (this.selectionHandler.getWindowCount() > 0) {
                return this.selectionHandler.getWindow(0);
            }
        }
        return null;
    }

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
}
