package unnamed;

import java.io.File;

import com.drarovan.flt.document.core.iface.Document;
import com.drarovan.flt.document.core.iface.DocumentView;
import com.drarovan.flt.document.core.iface.HardwareDevice;
import com.drarovan.flt.document.core.master.device.MasterDevice;
import com.drarovan.flt.prefs.EnginePreferences;

/**
 * A document open in the application's main window (also its DocumentView and ProjectWindow): the
 * project, its close state and views, which its element registry keeps, and its link to the
 * audio engine (the application's one connection). It is one of BaseApplication's documents.
 */
public class EditorContext extends OpenDocument implements DocumentHandle, SelectableItem, DocumentView, HardwareDevice, WindowEntry {
	private final DocumentEntryList entryList = new DocumentEntryList();

	private final ProjectDocument document;
	private EngineTarget focusTarget;
	private EngineTarget selectionTarget;
	private ConnectionState state = ConnectionState.NOT_CONNECTED;
	private boolean suspended;
	private final ElementRegistry elementRegistry = new ElementRegistry(this);
	private CloseCallback closeCallback;
	private boolean open;
	private boolean closePending;

	public EditorContext(final ProjectDocument document) {
		super(null);
		this.document = document;
		document.setWindow(this);
	}

	/** The editor of a document that is known by its file only. */
	public EditorContext(final File file) {
		super(file);
		this.document = null;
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
		// The editor has no device views of its own: the main window's device chain shows the devices
	}

	public Document getDocument() {
		return document;
	}

	public void initialize() {
		open = true;
	}

	public boolean isOpen() {
		return open;
	}

	public boolean isModified() {
		return document.isModified();
	}

	public void setCloseCallback(final CloseCallback callback) {
		closeCallback = callback;
	}

	public boolean isClosePending() {
		return closePending;
	}

	public void setClosePending(final boolean closePending) {
		this.closePending = closePending;
	}

	/** The user kept the document open: whoever waited for it to close is told so. */
	public void cancelClose() {
		closePending = false;
		document.setClosing(false);
		if (closeCallback != null) {
			closeCallback.onCloseFailed("The user kept " + document.getName() + " open");
			closeCallback = null;
		}
	}

	/** The folder of the document's undo history. */
	public File getUndoHistory() {
		return ((DirectoryHost) ApplicationRegistry.getCurrent()).getUndoHistory();
	}

	public ElementRegistry getElementRegistry() {
		return elementRegistry;
	}

	public void disposeViews() {
		elementRegistry.dispose();
		close();
	}

	/** The document has closed: whoever waited for it is told. */
	public void dispose() {
		open = false;
		document.closed();
		if (closeCallback != null) {
			closeCallback.onClosed();
			closeCallback = null;
		}
	}

	@Override
	public String toString() {
		return document != null ? document.getName() : super.toString();
	}

	@Override
	public DocumentEntryList getEntryList() {
		return entryList;
	}

	/** Finds the file of an entry of the document's file list. */
	public EntryResolver getEntryResolver() {
		return entry -> (com.drarovan.flt.document.file.FileReference) entry;
	}
}
