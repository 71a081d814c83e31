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
    public void addDeviceToChain(com.drarovan.flt.document.core.master.device.MasterDevice device) {
        DocumentActions.addDevice(getActiveDocument(), device, null);
    }

    @Override
    public void addClipToTrack(Clip clip) {
        DocumentActions.addClip(getActiveDocument(), clip, null);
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

    public DeviceFile createDeviceFile(DeviceKey deviceKey, ClipKey clipKey, DeviceParameters parameters) {
        return DeviceFile.create((StoredDeviceKey) deviceKey, (Clip) clipKey, parameters);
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

    private boolean isSingleTrackSelected() {
        TrackList wi = getHostSettings().getTracks();
        return wi.size() == 1 && wi.get(0).isSelected();
    }

    @Override
    public boolean isInputRouted() {
        if (getHostSettings().isInputRoutingEnabled())
            return isSingleTrackSelected();
        return false;
    }

    @Override
    public void onDeviceRemoved(DeviceEntry kie) {
        if (!kie.isTransient())
            getHostSettings().removeDevice((com.drarovan.flt.document.core.iface.HardwareDevice) kie);
    }
}
