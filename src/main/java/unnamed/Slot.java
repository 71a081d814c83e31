package unnamed;

import com.drarovan.ramona.core.ChangeContext;

/** A slot of a node group: a node it attaches under its slots key. */
public interface Slot extends Element {

	ChangeContext getParent();

	void attach(Object key, Object parent);
}
