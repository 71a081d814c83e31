/*
 * Extends the library's device DocumentNode with defaults that subclasses, such as DocumentNode
 * here, inherit. initialize and read do nothing, and each getter shown, and clone, returns null,
 * so callers get null until a subclass overrides them.
 */
package unnamed;

public class DocumentElement extends com.drarovan.flt.document.core.master.device.DocumentNode {


	protected void initialize() {
	}

	public void read(final com.drarovan.ramona.serial.DocumentInput input) throws com.drarovan.base.serial.InvalidDocumentException {
	}

	public unnamed.HostNode getHostNode() {
		return null;
	}

	public unnamed.DocumentElement getViewElement() {
		return null;
	}

	public unnamed.ContextNode getContextNode() {
		return null;
	}

	public com.drarovan.ramona.core.DocumentNode getOwnerNode() {
		return null;
	}

	public unnamed.HostScope getHostScope() {
		return null;
	}

	public unnamed.ViewNode getViewNode() {
		return null;
	}

	public com.drarovan.ramona.core.ChangeContext getChangeContext() {
		return null;
	}

	public unnamed.ContextScope getContextScope() {
		return null;
	}

	public Object clone() {
		return null;
	}

	public unnamed.SecondChildItem getSecondItem() {
		return null;
	}

	public unnamed.FirstChildItem getFirstItem() {
		return null;
	}
}
