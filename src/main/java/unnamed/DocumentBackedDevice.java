/*
 * Presents a document as a device. The factory sets the document's selection, calls initialize and
 * checks validity. initialize, load and context changes each re-sync the bound handle from the
 * bindings' context and subscribe a BindingRefresher the first time. Queries such as contents,
 * container, selection and child lookup delegate to bindings. The device reports itself as never
 * hidden or locked and has no parent container.
 */
package unnamed;

import com.drarovan.base.serial.InvalidDocumentException;
import com.drarovan.flt.document.core.iface.DocumentNode;
import com.drarovan.ramona.core.ChangeContext;
import com.drarovan.ramona.serial.DocumentInput;

public class DocumentBackedDevice extends BaseDevice implements Device {

	/**
	 * The handle is cast to DocumentNode, so it must be one.
	 */
	public static DocumentBackedDevice fromDocumentHandle(DocumentHandle documenthandle) {
		Document document = Document.fromHandle((DocumentNode) documenthandle);
		return fromDocument(document);
	}

	public static DocumentBackedDevice fromDocument(Document document) {
		DocumentBackedDevice device = new DocumentBackedDevice();
		device.bindDocument(document);
		device.initialize();
		// Validity is checked only when assertions are enabled.
		if(!$assertionsDisabled && !ViewChecks.verify(device.isValid())) {
			throw new AssertionError();
		} else {
			return device;
		}
	}

	protected DocumentBackedDevice() {
	}

	protected final void bindDocument(Document document) {
		// The name starts empty; bindHandle later sets the title from the bound document.
		super.setName("");
		setSelection(document.getSelection());
	}

	@Override
	public void initialize() {
		super.initialize();
		refreshBindings();
	}

	@Override
	public void load(DocumentInput input) throws InvalidDocumentException {
		super.load(input);
		refreshBindings();
	}

	@Override
	public void onContextChanged(ChangeContext changecontext) {
		super.onContextChanged(changecontext);
		refreshBindings();
	}

	private void refreshBindings() {
		syncTarget();
		// The null check keeps a single subscription even though initialize, load and context
		// changes all call this method.
		if(refresher == null) {
			refresher = new BindingRefresher(this);
			bindings.subscribe(refresher);
		}
	}

	protected void syncTarget() {
		ChangeContext changecontext = bindings.getContext();
		// Only a DocumentHandle context rebinds; any other context leaves the current reference in
		// place.
		if(changecontext instanceof DocumentHandle) {
			DocumentHandle documenthandle = (DocumentHandle) changecontext;
			bindReference(documenthandle);
		}
	}

	@Override
	public Content getContent() {
		throw new IllegalStateException("Not implemented yet");
	}

	@Override
	protected void bindHandle(DocumentHandle documenthandle) {
		super.bindHandle(documenthandle);
		// The title is taken from nameSource's name value, cast to String.
		setTitle((String) nameSource.getName().getValue());
	}

	public DocumentHandle getTargetDocument() {
		return getHandle();
	}

	@Override
	public void addListener(ChangeListener changelistener) {
		subscribe(changelistener);
	}

	@Override
	public void removeListener(ChangeListener changelistener) {
		unsubscribe(changelistener);
	}

	@Override
	public boolean contains(ChangeContext changecontext) {
		return bindings.contains(changecontext);
	}

	@Override
	public Container getContainer() {
		return bindings.getContainer();
	}

	@Override
	public boolean isHidden() {
		return false;
	}

	@Override
	public boolean isLocked() {
		return false;
	}

	@Override
	public Selection getSelection() {
		return bindings.getSelection();
	}

	@Override
	public Container getParentContainer() {
		return null;
	}

	public DocumentBackedDevice findChild(Selection selection, LookupMode mode) {
		Document document = bindings.find(selection, mode);
		// Each successful lookup wraps the document in a new device through fromDocument; null
		// means nothing was found.
		return document != null ? fromDocument(document) : null;
	}

	@Override
	public Child findChild(Container container) {
		if(!$assertionsDisabled && !ViewChecks.check(false)) {
			throw new AssertionError();
		} else {
			return null;
		}
	}

	@Override
	public void accept(Visitor visitor) {
		Acceptor acceptor = (Acceptor) visitor;
		// The visitor must be an Acceptor. It receives this device when it has a parent, otherwise
		// the root.
		acceptor.accept(getParent() != null ? this : getRoot());
	}

	@Override
	public Child lookupChild(Selection selection, LookupMode mode) {
		return findChild(selection, mode);
	}

	@Override
	public Handle getTargetHandle() {
		return getTargetDocument();
	}

	@Override
	public ChildRef lookupChildRef(Container container) {
		return findChild(container);
	}

	@Override
	public ChildRef lookupChildRef(Selection selection, LookupMode mode) {
		return findChild(selection, mode);
	}

	private BindingRefresher refresher;

	static final boolean $assertionsDisabled = !DocumentBackedDevice.class.desiredAssertionStatus();

}
