package unnamed;

import com.drarovan.base.serial.InvalidDocumentException;
import com.drarovan.flt.document.core.iface.DocumentNode;
import com.drarovan.ramona.core.ChangeContext;
import com.drarovan.ramona.serial.DocumentInput;

/**
 * A device of the views: its name and title, the document selection it is bound to (its bindings),
 * the document handle it targets, whose name gives its title, and its listeners.
 */
public abstract class BaseDevice extends ChangeContext implements Child {

	protected final Bindings bindings = new Bindings();
	protected Document nameSource;
	private final ChangeSupport listeners = new ChangeSupport();
	private String name = "";
	private String title = "";
	private DocumentHandle handle;

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	public void setSelection(final Selection selection) {
		bindings.bind(selection);
	}

	/** Called once the device is made; the base device has nothing more to set up. */
	public void initialize() {
	}

	public boolean isValid() {
		return bindings.getSelection() != null;
	}

	/** Reads the device from a document; the base device keeps no state of its own there. */
	public void load(final DocumentInput input) throws InvalidDocumentException {
	}

	/** Called when the document context of the device changes; the base device keeps nothing that depends on it. */
	public void onContextChanged(final ChangeContext context) {
	}

	protected void bindReference(final Reference reference) {
		if (reference instanceof DocumentHandle) {
			bindHandle((DocumentHandle) reference);
		}
	}

	protected void bindHandle(final DocumentHandle documentHandle) {
		handle = documentHandle;
		nameSource = Document.fromHandle((DocumentNode) documentHandle);
	}

	public DocumentHandle getHandle() {
		return handle;
	}

	public void subscribe(final ChangeListener listener) {
		listeners.addListener(listener);
	}

	public void unsubscribe(final ChangeListener listener) {
		listeners.removeListener(listener);
	}

	public abstract Content getContent();

	public abstract void addListener(ChangeListener listener);

	public abstract void removeListener(ChangeListener listener);

	public abstract boolean contains(ChangeContext context);

	public abstract Container getContainer();

	public abstract boolean isHidden();

	public abstract boolean isLocked();

	public abstract Selection getSelection();

	public abstract Container getParentContainer();

	public abstract Child findChild(Container container);

	public abstract void accept(Visitor visitor);

	public abstract Child lookupChild(Selection selection, LookupMode mode);

	public abstract Handle getTargetHandle();

	public abstract ChildRef lookupChildRef(Container container);

	public abstract ChildRef lookupChildRef(Selection selection, LookupMode mode);
}
