package unnamed;

import com.drarovan.flt.document.core.iface.DocumentView;
import com.drarovan.flt.prefs.EnginePreferences;
import java.io.File;

/** The editor of one open document: its view of the document and its link to the audio engine (the application's one connection). */
public class EditorContext extends OpenDocument implements DocumentHandle, DocumentView {

	private EngineTarget focusTarget;
	private EngineTarget selectionTarget;

	public EditorContext(final File file) {
		super(file);
	}

	public DocumentView getDocumentView() {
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
}
