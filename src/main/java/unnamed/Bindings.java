package unnamed;

import java.util.ArrayList;
import java.util.List;

import com.drarovan.ramona.core.ChangeContext;
import com.drarovan.ramona.core.ObjectValueRef;

/** What a device is bound to: a selection in a document, and the listeners told when it changes. */
public class Bindings {

	private Selection selection;
	private final List listeners = new ArrayList();

	/** The changing value a binding source stands for: the value itself, or a reference's owner that is one; else null. */
	public static ObservableValue observed(final Object source) {
		final Object value = source instanceof com.drarovan.ramona.core.ValueRef ? ((com.drarovan.ramona.core.ValueRef) source).getOwner() : source;
		return value instanceof ObservableValue ? (ObservableValue) value : null;
	}

	/** Keeps a target value set to a source's value; the listener that does so. */
	public static ValueListener bindValue(final ObservableValue target, final Object source) {
		final ObservableValue value = observed(source);
		final ValueListener listener = (oldValue, newValue) -> target.setValue(newValue);
		target.setValue(value != null ? value.getValue() : source);
		if (value != null) {
			value.addListener(listener);
		}
		return listener;
	}

	public static void bindText(final ObservableValue text, final TextRef source) {
		bindValue(text, source);
	}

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
