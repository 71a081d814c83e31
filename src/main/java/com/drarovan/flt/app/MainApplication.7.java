package com.drarovan.flt.app;
import com.drarovan.base.platform.Platform;
import com.drarovan.base.serial.SerializationException;
import com.drarovan.base.serial.file.MetaDataValueException;
import com.drarovan.flt.device.Vst3DeviceId;
import com.drarovan.flt.device.VstDeviceId;
import com.drarovan.flt.file.format.FloatFileFormat;
import com.drarovan.flt.file.format.MetadataReader;
import com.drarovan.flt.library.metadata.master.PluginMetadata;
import com.drarovan.flt.library.metadata.master.Vst3Metadata;
import com.drarovan.flt.library.metadata.reader.exception.CouldNotReadMetadataException;
import com.drarovan.flt.prefs.EnginePreferences;
import com.drarovan.flt.prefs.MeterMode;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import unnamed.AppVersion;
import unnamed.ApplicationHost;
import unnamed.AudioEventChannel;
import unnamed.AutomationEventChannel;
import unnamed.AutomationPoint;
import unnamed.Clip;
import unnamed.ClipEventChannel;
import unnamed.ClipKey;
import unnamed.ClipLauncherEventChannel;
import unnamed.ClockTask;
import unnamed.ConnectionState;
import unnamed.Debug;
import unnamed.DeviceEntry;
import unnamed.DeviceEventChannel;
import unnamed.DeviceFile;
import unnamed.DeviceFileInfo;
import unnamed.DeviceKey;
import unnamed.DeviceListener;
import unnamed.DeviceParameters;
import unnamed.DevicePresetFileType;
import unnamed.DeviceProperties;
import unnamed.DeviceSettingsFileType;
import unnamed.DocumentActions;
import unnamed.DocumentEntry;
import unnamed.DocumentList;
import unnamed.DocumentServices;
import unnamed.EditorContext;
import unnamed.EngineServices;
import unnamed.FeatureFlags;
import unnamed.FileEventChannel;
import unnamed.FileInfo;
import unnamed.FileLoader;
import unnamed.FileType;
import unnamed.Looper;
import unnamed.MessagePresenter;
import unnamed.MetadataReaders;
import unnamed.Metronome;
import unnamed.MidiEventChannel;
import unnamed.Mixer;
import unnamed.MixerEventChannel;
import unnamed.MixerView;
import unnamed.ModulationEventChannel;
import unnamed.NativeView;
import unnamed.NodeHost;
import unnamed.NoteContainer;
import unnamed.NoteEventChannel;
import unnamed.NoteTarget;
import unnamed.OperatingSystem;
import unnamed.PlatformInfo;
import unnamed.ProjectDocument;
import unnamed.Recorder;
import unnamed.RenderNode;
import unnamed.SampleFormat;
import unnamed.SampleMetadata;
import unnamed.SampleMetadataView;
import unnamed.SceneEventChannel;
import unnamed.Selection;
import unnamed.StoredDeviceKey;
import unnamed.Theme;
import unnamed.Themes;
import unnamed.Track;
import unnamed.TrackEventChannel;
import unnamed.TrackList;
import unnamed.TrackNode;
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

public class MainApplication extends BaseApplication implements ApplicationHost, DocumentServices, EngineServices, DeviceListener {
    private final Dispatcher dispatcher = new Dispatcher(this, false);
    private EnginePreferences enginePreferences;

    private final DocumentList activeDocuments = new DocumentList();

    private final FeatureFlags featureFlags = new FeatureFlags(false);

    private final FileEventChannel arrangerPane = new FileEventChannel(this, 20);
    private final DeviceEventChannel deviceChannel = new DeviceEventChannel(this, 20);
    private final ClipEventChannel browserPane = new ClipEventChannel(this, 20);
    private final TrackEventChannel trackChannel = new TrackEventChannel(this);
    private final SceneEventChannel refreshTask = new SceneEventChannel(this);
    private final TransportEventChannel transportChannel = new TransportEventChannel(this, 1);
    private final MixerEventChannel mixerChannel = new MixerEventChannel(this, 1);
    private final AutomationEventChannel automationChannel = new AutomationEventChannel(this, 5);
    private final NoteEventChannel noteChannel = new NoteEventChannel(this, 5);
    private final AudioEventChannel audioChannel = new AudioEventChannel(this, 5);
    private final MidiEventChannel midiChannel = new MidiEventChannel(this, 5);
    private final ModulationEventChannel cleanupTask = new ModulationEventChannel(this, 5);
    private final ClipLauncherEventChannel clipLauncherChannel = new ClipLauncherEventChannel(this, 5);

    private final ClockTask clock = new ClockTask(this, 1, 30000L);
    private final Metronome metronome = new Metronome(this);
    private final Recorder recorder = new Recorder(this, 0);
    private final Looper documentFinder = new Looper(this, 0);

    private final FileLoader fileWriter = new FileLoader(this, 10);

    private static final Timer defaultTimer;

    private List pendingChecks = new ArrayList();

    private unnamed.CoreContent coreContent;

    private final AppVersion appVersion;
    private boolean eulaAccepted;


    private Track findTrackFor(RenderNode node, NodeHost host) {
        if (node == null)
            return null;
        if (host.isDetached())
            return null;
        TrackNode tn = (TrackNode) node.findAncestor(TrackNode.class);
        if (tn == null)
            return null;
        TrackNode tn1 = tn.getParent();
        if (tn1 == null)
            return null;
        return tn1.getTrack();
    }

    private Mixer findMixerFor(RenderNode node, NodeHost host) {
        if (!host.isDetached())
            return null;
        NodeHost o1;
        if (node instanceof NodeHost) {
            o1 = (NodeHost) node;
        } else if (node != null) {
            o1 = (NodeHost) node.findAncestor(NodeHost.class);
        } else
            o1 = null;
        ProjectDocument aon1 = node != null ? (ProjectDocument) node.findAncestor(ProjectDocument.class) : null;
        if (aon1 == null
                && o1 == null)
            aon1 = getActiveDocument();
        if (aon1 != null)
            return aon1.getMixer();
        return null;
    }

    @Override
    public void runLater(String s, Object[] os, Runnable runnable, Runnable runnable1) {
        ProjectDocument aon1 = getActiveDocument();
        if (isEventThread()) {
            MessagePresenter.present(aon1, s, os, runnable, runnable1);
        } else
            runOnEventThread(new PresentMessageTask(this, aon1, s, os, runnable, runnable1));
    }

    @Override
    public void flushBuffer(int i) {
        assert Debug.check(i > 0);
        assert Debug.check(isEventThread());
        BufferEntry ig = findItemById(i);
        assert Debug.check(ig != null);
        if (ig != null)
            ig.getBuffer().flush();
    }

    @Override
    public void onDeviceRenamed(DeviceEntry kie, String s) {
        if (!kie.isTransient()) {
            getEnginePreferences().setIndex(0);
            getEnginePreferences().setEnabled(false);
        }
    }

    @Override
    public void onDeviceChanged(DeviceEntry kie, java.lang.String s) {

    }

    @Override
    public void onDeviceRemoved(DeviceEntry kie) {
        if (!kie.isTransient())
            getHostSettings().removeDevice((com.drarovan.flt.document.core.iface.HardwareDevice) kie);
    }

    @Override
    public void renameProject(java.lang.String s) {
        runOnEventThread(() -> {
            applyProjectName(s);
        });
    }

    private void applyProjectName(java.lang.String s) {
        assert Debug.check(isEventThread());
        assert Debug.check(s != null);
        assert Debug.check(!s.isEmpty());

        if (isExiting())
            return;

        ProjectDocument aon1 = getActiveDocument();
        assert Debug.check(aon1 != null);
        if (aon1 != null)
            aon1.setName(s);
    }

    public SampleMetadataView wrapSampleMetadata(SampleMetadata sampleMetadata) {
        return SampleMetadataView.of(sampleMetadata);
    }

    public NativeView toNativeView(com.drarovan.ramona.core.Element host) {
        return NativeView.of(host);
    }

    public MixerView toMixerView(com.drarovan.ramona.core.Element host) {
        return MixerView.of(host);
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
        return new File(getDeviceSettingsRoot(), d1.getId());
    }

    public File getDeviceSettingsRoot() {
        return new File(getResourceFolder(), "DeviceSettings");
    }

    @Override
    public void addDeviceToChain(com.drarovan.flt.document.core.master.device.MasterDevice device) {
        DocumentActions.addDevice(getActiveDocument(), device, null);
    }

    @Override
    public void addClipToTrack(Clip clip) {
        DocumentActions.addClip(getActiveDocument(), clip, null);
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
    public void addAutomationPoint(AutomationPoint point) {
        DocumentActions.addAutomationPoint(getActiveDocument(), point, null);
    }

    @Override
    public void addNoteAt(NoteTarget v, double d1, double d2) {
        if (v instanceof Selection)
            DocumentActions.addNoteToSelection(getActiveDocument(), (Selection) v, d1, d2, null);
        else
            DocumentActions.addNote(getActiveDocument(), (NoteContainer) v, d1, d2, null);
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
    public boolean containsFile(File file) {
        assert Debug.check(isEventThread());
        for (EditorContext editor : (List<EditorContext>) activeDocuments.getItems()) {
            for (DocumentEntry gl : (List<DocumentEntry>) editor.getDevice().getEntryList().getEntries()) {
                if (file.equals(editor.getEntryResolver().resolve(gl).getFile()))
                    return true;
            }
        }
        return false;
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

    @Override
    public boolean isCountInEnabled() {
        return getHostSettings().getRecordingSettings().isCountInEnabled();
    }

    @Override
    public boolean isLoopEnabled() {
        return getHostSettings().getRecordingSettings().isLoopEnabled();
    }

    private boolean isSingleTrackSelected() {
        TrackList wi = getHostSettings().getTracks();
        return wi.size() == 1 && wi.get(0).isSelected();
    }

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

    @Override
    public boolean isInputRouted() {
        if (getHostSettings().isInputRoutingEnabled())
            return isSingleTrackSelected();
        return false;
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

    public File getResourceFolder() {
        java.lang.String s = System.getProperty("resourceLocation");
        // the property may list several locations separated by ';', the first one is used
        int i = s.indexOf(';');
        if (i >= 0)
            return (new File(s.substring(0, i))).getAbsoluteFile();
        return (new File(s)).getAbsoluteFile();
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
        suspendConnectedDevices();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeConnectedDevices();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumeConnectedDevices();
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

    public DeviceFile createDeviceFile(DeviceKey deviceKey, ClipKey clipKey, DeviceParameters parameters) {
        return DeviceFile.create((StoredDeviceKey) deviceKey, (Clip) clipKey, parameters);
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

}
