package com.drarovan.flt.app;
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
import com.drarovan.flt.document.core.master.device.MasterDeviceNode;
import com.drarovan.flt.library.metadata.master.PluginMetadata;
import com.drarovan.flt.library.metadata.reader.exception.CouldNotReadMetadataException;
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
import com.drarovan.windowing_system.TitledWindowHandle;
import java.io.File;
import java.io.IOException;
import java.util.List;
import unnamed.Inlet;
import unnamed.ConnectionState;
import unnamed.Outlet;
import unnamed.MidiFileInfo;
import unnamed.OutletPort;
import unnamed.Preferences;
import unnamed.MetadataReaders;
import unnamed.BrowserPane;
import unnamed.TrackBank;
import unnamed.DeviceIndex;
import unnamed.Panel;
import unnamed.OperatingSystem;
import unnamed.DeviceLocation;
import unnamed.FormatSettings;
import unnamed.AudioSettings;
import unnamed.DeviceChannel;
import unnamed.AppConfig;
import unnamed.ClipClipboardWriter;
import unnamed.ContentKind;
import unnamed.DeviceClipboardWriter;
import unnamed.CrashDialog;
import unnamed.CrashReportHandler;
import unnamed.EditorContext;
import unnamed.DocumentWindow;
import unnamed.WindowList;
import unnamed.OutletPopup;
import unnamed.WindowEntry;
import unnamed.InletPopup;
import unnamed.DocumentHost;
import unnamed.Debug;
import unnamed.ClipboardFactory;
import unnamed.DragGesture;
import unnamed.SessionState;
import unnamed.SampleDocument;
import unnamed.InputEvent;
import unnamed.RenderNode;
import unnamed.Track;
import unnamed.ThemeSource;
import unnamed.DevicePreset;
import unnamed.KeyCode;
import unnamed.KeyCodes;
import unnamed.Modifiers;
import unnamed.PluginHost;
import unnamed.DeviceNode;
import unnamed.SerializationHost;
import unnamed.WrappedTrack;
import unnamed.TrackModel;
import unnamed.ContentObject;
import unnamed.SerializedObject;
import unnamed.SampleView;
import unnamed.ModuleInfo;
import unnamed.EngineContext;
import unnamed.DeviceLibrary;
import unnamed.ControllerWrapper;
import unnamed.CrashReport;
import unnamed.ContainerType;
import unnamed.Pane;
import unnamed.ModulatorInfo;
import unnamed.ClipKey;
import unnamed.ClipboardContent;
import unnamed.TrackWrapper;
import unnamed.Workspace;
import unnamed.ClipSlot;
import unnamed.ArrangerPane;
import unnamed.PluginInfo;
import unnamed.Panes;
import unnamed.EngineHost;
import unnamed.ClipModel;
import unnamed.InletPort;
import unnamed.ControllerView;
import unnamed.DeviceKey;
import unnamed.DeviceType;

public class MainApplication extends ApplicationBase implements DocumentHost, PluginHost, SerializationHost, EngineHost {
	@Override
	public void showOutletPopup(Outlet outlet) {
		OutletPopup view = OutletPopup.create((OutletPort) outlet);
		view.show(this.getCurrentDocument());
	}

	@Override
	public void showInletPopup(Inlet inlet) {
		InletPopup view = InletPopup.create((InletPort) inlet);
		view.show(this.getCurrentDocument());
	}

	@Override
	public void beginDrag(com.drarovan.ramona.core.Trigger trigger, InputEvent input) {
		DragHandler handler = new DragHandler(this);
		DragGesture.begin(trigger, input, handler);
	}

	// Bundles the engine crash dump with build, OS, preference and log files into a fresh report
	protected void writeCrashReport() {
		assert Debug.check(!this.commandServerHandler.isRunning());
		CrashReport report = this.engineCrashReportFile();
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

		File entry = this.findEngineCrashFile();
		if(entry == null || !entry.isFile()) {
			return;
		}
		File log = this.getEngineLogFile();
		File crashInfoFile = this.getCrashInfoFile();

		try {
			this.writeBuildInfo(report, "Engine", null);
			this.writeOsInfo(report);
			this.writeSystemProperties(report);
			String nm = OperatingSystem.isWindows()? "EngineCrash.mdmp" : "EngineCrash.dump";
			CrashReport.of(entry).copyTo(report.resolve(nm));
			this.copyPreferences(report);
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
		} catch(IOException reporex) {
			Debug.log.warn("Could not generate crash report: " + reporex.getLocalizedMessage());
		}

		this.showEngineDialog(this.getCurrentDocument(), "Audio Engine Crashed", "engine_crash_dialog.message", report, null);
	}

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

	private void showEngineDialogNow(RenderNode context, String caption, String message, CrashReport crashReport, DialogCallback okCallback) {
		assert Debug.check(this.isUiThread());
		CrashDialog dialog = CrashDialog.create(caption, message, crashReport, okCallback);
		dialog.show(context);
	}

	@Override
	public long getWindowHandle() {
		if(this.selectionHandler != null) {
			DocumentWindow focusedDocument = this.selectionHandler.getFocusedWindow();
			if(focusedDocument != null) {
				TitledWindowHandle wnd = focusedDocument.getHandle();
				if(wnd != null) {
					return wnd.getNativeHandle();
				}
			} else {
				TitledWindowHandle wnd = this.selectionHandler.getWindow(0).getHandle();
				if(wnd != null) {
					return wnd.getNativeHandle();
				}
			}
		}

		return 0L;
	}

	public TrackWrapper wrapTrack(Track original) {
		return TrackWrapper.wrap((TrackModel) original);
	}

	@Override
	public byte[] serializeToBytes(Object source) {
		if(source instanceof ClipboardContent) {
			byte[] data = this.getMainWindow().getSerializer().toBytes((ClipboardContent) source);
			return data;
		} else {
			return null;
		}
	}

	public ClipboardContent serializeDevice(com.drarovan.flt.document.core.master.device.DeviceSelection source) {
		assert Debug.check(source != null);
		DeviceClipboardWriter serializer = new DeviceClipboardWriter(source);
		return (ClipboardContent) serializer.write(this.getMainWindow());
	}

	public ClipboardContent serializeClip(ClipModel source) {
		assert Debug.check(source != null);
		ClipClipboardWriter serializer = new ClipClipboardWriter(source);
		return (ClipboardContent) serializer.write(this.getMainWindow());
	}

	public ClipboardContent createEmptyDocument() {
		return (ClipboardContent) ClipboardFactory.create(ContentKind.EMPTY, this.getMainWindow());
	}

	@Override
	public SerializedObject deserializeObject(byte[] data) throws CannotConvertTypeException, InvalidClassIdentifierException, InvalidDocumentException, InvalidPropertyIdentifierException, InvalidUUIDException, InvalidCharInStringException, UnknownStringEncodingException, UnknownTypeIdentifierException,
		DocumentConversionException, IncorrectMaginNumberException, InvalidDocumentVersionException, InvalidFileHeaderException, InvalidMetaDataClassNameException, InvalidMetaDataValueException, MissingMetaDataValueException, UnknownSerializationFormatException, UnnamedMetaValueException,
		UnsupportedFileFormatVersionException, InvalidItemFoundInObjectListException, ScannerException, UnexpectedIdentifierException, UnexpectedTokenException, com.drarovan.base.serial.json.UnknownTypeIdentifierException, ValueOutOfRangeException, CannotReadAbstractObjectException,
		CouldNotReadRelationshipItemException, ExpectedStringToObjectMapForPerDisplayRelationshipException, InvalidNumberOfObjectsInOneToManyRelationshipException, MissingPropertyException, NullValueNotAllowedException, StringTooLongException, StringTooShortException, UnexpectedObjectTypeException,
		UnknownClassIDException, UnknownClassNameException, UnknownEnumValueException, com.drarovan.ramona.serial.ValueOutOfRangeException, IOException {
		return (SerializedObject) this.getMainWindow().getSerializer().fromBytes(data);
	}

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
			ClipboardContent sourceObject = (ClipboardContent) this.getMainWindow().getSerializer().fromBytes(data);
			boolean moveInstead = true;
			targetDocument.replaceWith((ContentObject) sourceObject, moveInstead);
		}
	}

	@Override
	public void attachDocumentFile(Object target, com.drarovan.flt.document.file.FileEntry sourceFile, com.drarovan.flt.library.metadata.master.FileMetadata metadata) {
		assert Debug.check(target != null);
		assert Debug.check(sourceFile != null);
		if(target instanceof ClipboardContent) {
			((ClipboardContent) target).attachFile(sourceFile, metadata);
		}

	}

	@Override
	public void removeTrackView(com.drarovan.flt.document.core.iface.DocumentView view) {
		EditorContext wrapper = this.findEditorContext(view);
		assert Debug.check(wrapper != null);
		this.selectionHandler.remove((WindowEntry) wrapper);
		this.getActiveDocument().getPanel(wrapper).dispose();
	}

	@Override
	public Panel createPanel(DeviceKey document, ClipKey view, ContainerType containerType) {
		return this.createDeviceFile(document, view, containerType);
	}

	@Override
	public SampleView createDocumentView(SampleDocument document) {
		return this.wrapSampleMetadata(document);
	}

	@Override
	public EngineContext getEngineContext() {
		return this.getMainWindow();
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
		return this.getWidgetTheme();
	}

	@Override
	public Preferences getUserPrefs() {
		return this.getInputPreset();
	}

	@Override
	public Preferences getSystemPrefs() {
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
}
