package com.drarovan.flt.app;
import com.drarovan.flt.document.core.iface.DocumentItem;
import com.drarovan.flt.document.core.iface.WindowHandle;
import com.drarovan.flt.document_view_settings.ViewSettings;
import com.drarovan.flt.prefs.DefaultPreset;
import com.drarovan.flt.prefs.HostSettings;
import com.drarovan.flt.prefs.Preset;
import com.drarovan.flt.prefs.PresetBank;
import com.drarovan.flt.prefs.Template;
import com.drarovan.flt.prefs.TemplateEntry;
import com.drarovan.flt.prefs.TemplateSettings;
import com.drarovan.flt.prefs.TemplateUsage;
import com.drarovan.ramona.core.ProjectSetup;

import gnu.trove.set.TIntSet;
import gnu.trove.set.hash.TIntHashSet;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimerTask;
import java.util.UUID;

import unnamed.ActivationCallback;
import unnamed.ActivationListener;
import unnamed.ActivationManager;
import unnamed.BatchRunner;
import unnamed.Checks;
import unnamed.Completion;
import unnamed.DeviceFactory;
import unnamed.DocumentListHandler;
import unnamed.EditorContext;
import unnamed.InputPresetRef;
import unnamed.Lane;
import unnamed.LicenseInfo;
import unnamed.LicenseLimits;
import unnamed.MathUtil;
import unnamed.ModalSession;
import unnamed.MuteTarget;
import unnamed.ObservableList;
import unnamed.PeriodicCleanup;
import unnamed.PresetData;
import unnamed.PresetEntry;
import unnamed.PresetLookup;
import unnamed.PresetRef;
import unnamed.PresetSlot;
import unnamed.PresetSource;
import unnamed.Project;
import unnamed.ProjectHost;
import unnamed.RenderNode;
import unnamed.RoutingSettings;
import unnamed.Selectable;
import unnamed.SelectionHandler;
import unnamed.SettingsListener;
import unnamed.TemplateEntryRef;
import unnamed.TemplateRef;
import unnamed.TemplateSlot;
import unnamed.UsedTemplateRef;
import unnamed.ViewRegistrar;

/*
 * This file is an excerpt of the MainApplication class. It covers opening,
 * registering, refreshing and closing documents, and applying the preset,
 * routing, output and mute settings to them. Members used here but declared
 * in other parts of the class:
 *
 *   void updateOpenDocumentsFlag()
 *   File getAppDataDirectory()
 *   File getTempProjectsDir()
 *   String getUserName()
 *   HostSettings getHostSettings()
 *   String getBuildKey()
 *   String getPlatformKey()
 *   int getServerPortNumber()
 *   DocumentList getDocuments()
 *   ProjectWindow findViewFor(Project project)
 *   boolean prepareShutdown()
 */
@SuppressWarnings({"unchecked","rawtypes"})
public class MainApplication extends ApplicationBase implements ProjectHost, PresetLookup, SettingsListener, DocumentListHandler
{
    private final Dispatcher dispatcher = new Dispatcher(this, false);
    private ViewRegistrar commandQueue2;
    private final ObservableList activeDocuments = new ObservableList();
    private final ObservableList documentOrder = new ObservableList();
    private final ObservableList clipListeners = new ObservableList();
    private HostSettings preferences;
    private SelectionHandler selectionHandler;
    private List commandLineArgs;
    private DeviceFactory deviceFactory;
    private String platformName;
    private final Map lookupMap = new HashMap();
    private final ObservableList changeLog = new ObservableList();
    private final ApplicationDataSource dataSource = new ApplicationDataSource(this);
    private final ActivationListener activationListener = new MainActivationListener(this);
    private File activationFile = new File(this.getAppDataDirectory(), ".activation-4-11");
    ActivationManager activationManager;
    private final ActivationCallback activationCallback = new MainActivationCallback(this);
    private final PeriodicCleanup cleanupTask = new PeriodicCleanup(this, 5);
    private boolean initialized;
    boolean quitting;
    private TimerTask autosaveTask;
    
    
    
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
    
    @Override
    public void openDroppedItems(final List list, final int n) {
        Project kie = (Project)((DocumentItem)list.get(0)).getOwner();
        Project created = Project.createNew(this.getUserName());
        created.setTemporary(true);
        created.setPath(new File(this.getTempProjectsDir(), created.getId().toString()).getPath());
        ProjectWindow uz1 = this.openDocument(created, ViewSettings.defaults(), n, EnumSet.of(OpenOption.SELECT, OpenOption.ACTIVATE_ENGINE));
        if (uz1 == null) {
            return;
        }
        created.getContent().setTargetTrack(kie.getContent().targetTrack().get());
        created.getContent().pasteItems(list, 0, true, null);
    }
    
    @Override
    public void openPaths(final List list, final int n) {
        final String[] array = (String[])list.toArray(new String[list.size()]);
        Project kie = Project.createNew(this.getUserName());
        kie.setTemporary(true);
        kie.setPath(new File(this.getTempProjectsDir(), kie.getId().toString()).getPath());
        final ProjectWindow uz1 = this.openDocument(kie, ViewSettings.defaults(), n, EnumSet.of(OpenOption.SELECT, OpenOption.ACTIVATE_ENGINE));
        if (uz1 == null) {
            return;
        }
        uz1.getProject().getContent().importFiles(array, 0, null);
    }
    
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
        ProjectSetup.prepare(kie);
        kie.attach(this.deviceFactory, this);
        kie.setHost(this);
        this.applySettings(kie, (LicenseInfo)this.activationManager.licenseProperty().getValue());
        kie.initialize();
        final DocumentHost ft = new DocumentHost(this, kie);
        final ProjectWindow uz1 = ProjectWindow.create(ft, ft, ob, set);
        this.registerDocument(uz1, n, set);
        return uz1;
    }
    
    protected void registerDocument(final ProjectWindow uz1, final int n, final Set set) {
        assert Checks.that(uz1 != null);
        assert Checks.that(!uz1.isOpen());
        assert Checks.that(this.isEventThread());
        assert Checks.that(set != null);
        final boolean b = set.contains(OpenOption.SELECT);
        final boolean b2 = set.contains(OpenOption.ACTIVATE_ENGINE);
        final boolean b3 = set.contains(OpenOption.SHOW_DASHBOARD);
        final ProjectWindow uz2 = uz1;
        this.attachHostView(uz2.getHostView());
        uz1.prepare();
        final Project project = uz1.getProject();
        project.setSessionInfo(this.getUserName(), this.getBuildKey(), this.getPlatformKey(), this.getServerPortNumber());
        this.activeDocuments.add(uz1);
        this.documentOrder.add(MathUtil.clamp(n, 0, this.documentOrder.count()), uz1);
        this.updateOpenDocumentsFlag();
        if (this.selectionHandler != null && (b || this.selectionHandler.getSelected() == null)) {
            this.selectionHandler.select((Selectable)uz1);
        }
        final ViewRegistration ig = new ViewRegistration(uz1, uz1.getHandle());
        this.commandQueue2.register(ig);
        uz1.show();
        if (b3) {
            this.startEngineIfNeeded(false);
        }
        else {
            this.prepareShutdown();
        }
        if (this.activeDocuments.count() == 2 && ((Project)((EditorContext)this.activeDocuments.get(0)).getDocument()).isUntouched()) {
            this.removeDocument((EditorContext)this.activeDocuments.get(0), (RenderNode)null, (Completion)null);
            if (b2) {
                uz1.getProject().activateEngine((Completion)null);
            }
        }
        else if (this.activeDocuments.count() == 1 && b2) {
            uz1.getProject().activateEngine((Completion)null);
        }
        this.refreshDocument(project);
        this.applyEngineConfig(project);
        if (this.autosaveTask == null) {
            this.autosaveTask = this.scheduleRepeating(new AutosaveTask(this), 60000L, 60000L);
        }
    }
    
    final void ensureDocumentReady() {
        assert Checks.that(this.isEventThread());
        if (this.isSuspended()) {
            return;
        }
        for (final EditorContext editorContext : (List<EditorContext>)this.activeDocuments.snapshot()) {
            final Project kie = (Project)editorContext.getDocument();
            if (kie.isActive()) {
                if (!kie.getTransport().isPlaying() && !kie.isRecording() && !kie.isExporting()) {
                    this.shutDownDocument(kie);
                }
                return;
            }
        }
    }
    
    private void shutDownDocument(final Project kie) {
        assert Checks.that(!this.isSuspended());
        assert Checks.that(kie.isActive());
        assert Checks.that(!kie.getTransport().isPlaying());
        assert Checks.that(!kie.isExporting());
        assert Checks.that(!kie.isRecording());
        kie.suspend();
    }
    
    @Override
    public void refreshAllDocuments() {
        for (final EditorContext d1 : (List<EditorContext>)this.activeDocuments.snapshot()) {
            this.applyEngineConfig((Project)d1.getDocument());
        }
    }
    
    public void applyEngineConfig(final Project kie) {
        kie.setProcessingMode(this.getHostSettings().getEngineSettings().getProcessingMode());
    }
    
    @Override
    public boolean isInputEnabled(final int n) {
        final PresetBank bank = this.getHostSettings().getPresetSettings().getInputBank();
        return bank == null || bank.acceptsInput(n);
    }
    
    @Override
    public boolean isOutputEnabled(final int n) {
        final PresetBank bank = this.getHostSettings().getPresetSettings().getOutputBank();
        return bank == null || bank.acceptsOutput(n);
    }
    
    protected void refreshDocument(final Project kie) {
        this.refreshLanes(kie);
        this.applyPresetToDocument(kie);
        this.applyMuteSet(kie);
        this.refreshDocumentPresets(kie);
    }
    
    @Override
    public void refreshAllLanes() {
        for (final EditorContext d1 : (List<EditorContext>)this.activeDocuments.snapshot()) {
            this.refreshLanes((Project)d1.getDocument());
        }
    }
    
    private void refreshLanes(final Project kie) {
        final List<Lane> lanes = kie.getMainSection().getLanes();
        @SuppressWarnings("rawtypes")
		final Iterator<Lane> iterator = (Iterator)lanes.iterator();
        while (iterator.hasNext()) {
            iterator.next().refresh();
        }
    }
    
    @Override
    public void applyPresetToAll() {
        for (final EditorContext d1 : (List<EditorContext>)this.activeDocuments.snapshot()) {
            this.applyPresetToDocument((Project)d1.getDocument());
        }
    }
    
    private void applyPresetToDocument(final Project kie) {
        final PresetBank outputBank = this.getHostSettings().getPresetSettings().getOutputBank();
        Preset preset = null;
        if (outputBank != null) {
            preset = outputBank.getCurrentPreset();
            if (preset != null) {
                final String userName = this.getUserName();
                kie.getUserProfile(userName).update(userName, this.getPlatformKey(), outputBank.getOwner().getName(), outputBank.getId(), preset.getName(), preset.getVersion());
            }
        }
        this.clearPresetItems(kie.getMainSection().getPresetSlots());
        this.clearPresetItems(kie.getAuxSection().getPresetSlots());
        this.applyPresetRouting(kie, outputBank);
        this.applyPresetFlags(kie, preset);
        kie.setPresetLocked((outputBank != null) ? outputBank.isLocked() : false);
    }
    
    private void applyPresetFlags(final Project kie, final Preset preset) {
        final List<PresetEntry> entries = kie.getPresetEntries();
        if (preset != null) {
            final byte[] key = preset.getKey();
            for (final PresetEntry flagEntry : entries) {
                flagEntry.setActive(Arrays.equals(key, flagEntry.getKey()));
            }
        }
        else {
            final Iterator<PresetEntry> iterator2 = entries.iterator();
            while (iterator2.hasNext()) {
                iterator2.next().setActive(false);
            }
        }
    }
    
    private void applyPresetRouting(final Project kie, final PresetBank bank) {
        final RoutingSettings routing = kie.getRouting();
        if (bank == null) {
            routing.setEnabled(false);
            routing.setLocked(false);
            routing.clear();
        }
        else {
            routing.setEnabled(bank.isEnabled());
            routing.setLocked(bank.isLocked());
            final List<Object> list2 = new ArrayList<Object>(bank.getKeys());
            for (final Preset preset : (List<Preset>)bank.getPresets()) {
                if (preset.isShared()) {
                    list2.add(preset.getKey());
                }
            }
            routing.setKeys(list2);
        }
    }
    
    @Override
    public void applyFirstPreset(final PresetSource source) {
        final PresetBank bank = this.getHostSettings().getPresetSettings().getInputBank();
        if (bank != null && bank.getSlotCount() > 0) {
            bank.getSlot(0).load((PresetData)source);
        }
    }
    
    private void clearPresetItems(final List list) {
        for (final PresetSlot slot : (List<PresetSlot>)list) {
            slot.clear();
        }
    }
    
    public PresetBank getActivePreset() {
        return this.getHostSettings().getPresetSettings().getOutputBank();
    }
    
    @Override
    public PresetRef findPresetByUuid(final UUID obj) {
        final PresetBank activePreset = this.getActivePreset();
        if (activePreset == null) {
            return null;
        }
        final Preset found = activePreset.findByUuid(obj);
        if (found != null) {
            return new PresetRef(found.getName(), found.getKey());
        }
        return null;
    }
    
    @Override
    public PresetRef findPresetByName(final String str) {
        final PresetBank activePreset = this.getActivePreset();
        if (activePreset == null) {
            return null;
        }
        final Preset found = activePreset.findByName(str);
        if (found != null) {
            return new PresetRef(found.getName(), found.getKey());
        }
        return null;
    }
    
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
    
    public PresetBank getInputPreset() {
        return this.getHostSettings().getPresetSettings().getInputBank();
    }
    
    @Override
    public InputPresetRef findInputPresetByUuid(final UUID obj) {
        final PresetBank inputPreset = this.getInputPreset();
        if (inputPreset == null) {
            return null;
        }
        final Preset found = inputPreset.lookupByUuid(obj);
        if (found != null) {
            return new InputPresetRef(found.getName(), found.getKey());
        }
        return null;
    }
    
    @Override
    public InputPresetRef findInputPresetByName(final String str) {
        final PresetBank inputPreset = this.getInputPreset();
        if (inputPreset == null) {
            return null;
        }
        final Preset found = inputPreset.lookupByName(str);
        if (found != null) {
            return new InputPresetRef(found.getName(), found.getKey());
        }
        return null;
    }
    
    @Override
    public TemplateRef findTemplateByName(final String str) {
        assert Checks.that(str != null);
        assert Checks.that(!str.isEmpty());
        final Template template = this.getHostSettings().getTemplateSettings().findTemplate(str);
        if (template != null) {
            return new TemplateRef(template.getId(), template.getName());
        }
        return null;
    }
    
    @Override
    public TemplateEntryRef findTemplateEntry(final UUID uuid, final int n, final int n2) {
        final TemplateEntry entry = this.getHostSettings().getTemplateSettings().findEntry(uuid, n, n2);
        if (entry != null) {
            return new TemplateEntryRef(entry.getId(), entry.getChannel());
        }
        return null;
    }
    
    @Override
    public void refreshDocumentRouting() {
        for (final EditorContext d1 : (List<EditorContext>)this.activeDocuments.snapshot()) {
            this.refreshDocumentPresets((Project)d1.getDocument());
        }
    }
    
    private void refreshDocumentPresets(final Project kie) {
        final TemplateSettings templates = this.getHostSettings().getTemplateSettings();
        this.resetAll(kie.getMainSection().getTemplateSlots());
        this.resetAll(kie.getAuxSection().getTemplateSlots());
        this.applyInputs(kie, templates);
        this.applyFilteredOutputs(kie, templates);
    }
    
    private void applyFilteredOutputs(final Project kie, final TemplateSettings owf) {
        kie.setConnectedTemplates(collectConnectedItems(owf));
    }
    
    private void applyInputs(final Project kie, final TemplateSettings owf) {
        kie.setUsedTemplates(collectUsedItems(owf));
    }
    
    @Override
    public void refreshSelected() {
        final EditorContext selected = this.getSelectedDocument();
        if (selected != null) {
            this.applyInputs((Project)selected.getDocument(), this.getHostSettings().getTemplateSettings());
        }
    }
    
    private static List collectUsedItems(final TemplateSettings owf) {
        final ArrayList list = new ArrayList(3);
        for (final Template template : (List<Template>)owf.getTemplates()) {
            final TemplateUsage usage = owf.getUsage(template);
            if (usage.isUsed()) {
                list.add(new UsedTemplateRef(template.getId(), template.getName(), usage.getUsedInputs(), usage.getUsedOutputs()));
            }
        }
        return list;
    }
    
    @Override
    public void applySelected() {
        final EditorContext selected = this.getSelectedDocument();
        if (selected != null) {
            this.applyFilteredOutputs((Project)selected.getDocument(), this.getHostSettings().getTemplateSettings());
        }
    }
    
    private static List collectConnectedItems(final TemplateSettings owf) {
        final ArrayList list = new ArrayList(3);
        for (final Template template : (List<Template>)owf.getTemplates()) {
            if (owf.getUsage(template).isConnected()) {
                list.add(new TemplateRef(template.getId(), template.getName()));
            }
        }
        return list;
    }
    
    private void resetAll(final List list) {
        final Iterator<TemplateSlot> iterator = (Iterator<TemplateSlot>)list.iterator();
        while (iterator.hasNext()) {
            iterator.next().reset();
        }
    }
    
    @Override
    public void refreshMuteStates() {
        for (final EditorContext d1 : (List<EditorContext>)this.activeDocuments.snapshot()) {
            this.applyMuteSet((Project)d1.getDocument());
        }
    }
    
    private void applyMuteSet(final Project kie) {
        final TemplateSettings templates = this.getHostSettings().getTemplateSettings();
        final TIntSet set = new TIntHashSet(templates.getEntryCount());
        for (final TemplateEntry entry : (List<TemplateEntry>)templates.getEntries()) {
            final int channel = entry.getChannel();
            assert Checks.that(!set.contains(channel));
            set.add(channel);
        }
        kie.setMutedChannels(set);
        this.disposeItems(kie.getMainSection().getMuteTargets());
    }
    
    private void disposeItems(final List list) {
        for (final MuteTarget target : (List<MuteTarget>)list) {
            target.dispose();
        }
    }
    
    @Override
    public void moveDocument(final WindowHandle fv, final int n) {
        final EditorContext viewItem = this.findDocumentByView(fv);
        assert Checks.that(viewItem != null);
        if (viewItem == null) {
            return;
        }
        final int indexOf = this.documentOrder.indexOf(viewItem);
        if (n == indexOf || n == indexOf + 1) {
            return;
        }
        this.documentOrder.remove(viewItem);
        this.documentOrder.add((n < indexOf) ? n : (n - 1), viewItem);
    }
    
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
    
    public void processList(final List list, final RenderNode chu, final Runnable runnable) {
        assert Checks.that(list != null);
        assert Checks.that(runnable != null);
        if (list.isEmpty()) {
            runnable.run();
        }
        else {
            BatchRunner.run(list, new ListProcessedCallback(this, chu, runnable));
        }
    }
    
    @Override
    public final void closeDocumentThen(final Project kie, final Completion rqb) {
        final ProjectWindow viewFor = this.findViewFor(kie);
        if (viewFor != null) {
            this.removeDocument(viewFor, null, rqb);
        }
        else if (rqb != null) {
            rqb.complete();
        }
    }
    
    @Override
    public final void removeDocument(final EditorContext d1, final RenderNode chu, final Completion rqb) {
        Runnable runnable;
        if (this.getDocuments().count() == 1) {
            runnable = (() -> {
                if (!this.quitting) {
                    if (this.selectionHandler != null) {
                        this.selectionHandler.select((Selectable)null);
                    }
                    this.startEngineIfNeeded(false);
                }
                return;
            });
        }
        else {
            final int indexOf = this.activeDocuments.indexOf(d1);
            assert Checks.that(indexOf >= 0);
            runnable = (() -> {
                if (!this.activeDocuments.isEmpty()) {
                    EditorContext next;
                    if (indexOf >= 0 && indexOf < this.activeDocuments.count()) {
                        next = (EditorContext)this.activeDocuments.get(indexOf);
                    }
                    else {
                        next = (EditorContext)this.activeDocuments.get(this.activeDocuments.count() - 1);
                    }
                    if (this.selectionHandler != null) {
                        this.selectionHandler.select((Selectable)next);
                    }
                }
                return;
            });
        }
        this.removeDocumentNow(d1, chu, new ChainedCompletion(this, rqb, runnable));
    }
    
    private void removeDocumentNow(final EditorContext d1, final RenderNode chu, final Completion rqb) {
        assert Checks.that(d1 != null);
        assert Checks.that(this.activeDocuments.indexOf(d1) != -1);
        assert Checks.that(this.isEventThread());
        final ModalSession session = (ModalSession)ModalSession.current().getValue();
        if (session != null && session.getContext().getProject() == d1.getDocument()) {
            ModalSession.dismiss(new DeferredClose(this, d1, chu, rqb));
        }
        else {
            this.closeDocument(d1, true, chu, rqb);
        }
    }
}
