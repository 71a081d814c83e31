package unnamed;

import com.drarovan.flt.document.core.iface.DocumentView;
import com.drarovan.flt.document.core.iface.HardwareDevice;
import com.drarovan.flt.document.core.master.device.MasterDevice;
import com.drarovan.flt.prefs.EnginePreferences;
import java.io.File;

/** The editor of one open document: its view of the document and its link to the audio engine (the application's one connection). */
public class EditorContext extends OpenDocument implements DocumentHandle, DocumentView, HardwareDevice {

	private EngineTarget focusTarget;
	private EngineTarget selectionTarget;
	private ConnectionState state = ConnectionState.DISCONNECTED;
	private boolean suspended;

	public EditorContext(final File file) {
		super(file);
	}

	public DocumentView getDocumentView() {
		return this;
	}

	public DocumentView getView() {
		return this;
	}

	/** The document's device: the editor's own link to the audio engine. */
	public HardwareDevice getDevice() {
		return this;
	}

	@Override
	public boolean isLoaded() {
		return true;
	}

	@Override
	public boolean isDetached() {
		return false;
	}

	@Override
	public EnginePreferences getEngineLink() {
		return ApplicationRegistry.getCurrent().getEnginePreferences();
	}

	@Override
	public void setFocusTarget(final EngineTarget target) {
		focusTarget = target;
	}

	@Override
	public void setSelectionTarget(final EngineTarget target) {
		selectionTarget = target;
	}

	@Override
	public ConnectionState getState() {
		return state;
	}

	@Override
	public ConnectionState getConnectionState() {
		return state;
	}

	@Override
	public void suspend() {
		suspended = true;
	}

	@Override
	public void resume() {
		suspended = false;
	}

	public boolean isSuspended() {
		return suspended;
	}

	@Override
	public void updateDevice(final MasterDevice device, final DeviceLocation location) {
		// The editor shows no device views yet: they come with the device views of the user interface
	}
}
