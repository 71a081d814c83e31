package unnamed;

import java.util.ArrayList;
import java.util.List;

import com.drarovan.ramona.core.ChangeContext;
import com.drarovan.ramona.core.ObjectValueRef;

/** What a device is bound to: a selection in a document, and the listeners told when it changes. */
public class Bindings {

	private Selection selection;
	private final List listeners = new ArrayList();

	public void bind(final Selection newSelection) {
		final Selection old = selection;
		selection = newSelection;
		for (final Object listener : new ArrayList(listeners)) {
			((ChangeListener) listener).valueChanged(new ObjectValueRef(this, "selection"), newSelection, old);
		}
	}

	public void subscribe(final ChangeListener listener) {
		listeners.add(listener);
	}

	public Selection getSelection() {
		return selection;
	}

	/** The document node of the selection, or null. */
	public ChangeContext getContext() {
		return selection instanceof ChangeContext ? (ChangeContext) selection : null;
	}

	public Container getContainer() {
		return selection instanceof Container ? (Container) selection : null;
	}

	/** Whether a node is the bound document node or lies below it. */
	public boolean contains(final ChangeContext node) {
		for (ChangeContext ancestor = node; ancestor != null; ancestor = ancestor.getParent()) {
			if (ancestor == getContext()) {
				return true;
			}
		}
		return false;
	}

	/** The child document of the bound one that is the selection: among its children, or anywhere below for DEEP. */
	public Document find(final Selection wanted, final LookupMode mode) {
		return getContext() instanceof Document ? find((Document) getContext(), wanted, mode) : null;
	}

	private static Document find(final Document parent, final Selection wanted, final LookupMode mode) {
		for (final Object child : parent.getChildren()) {
			if (((Document) child).getSelection() == wanted) {
				return (Document) child;
			}
			final Document found = mode == LookupMode.DEEP ? find((Document) child, wanted, mode) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
