package unnamed;

import com.drarovan.ramona.core.ChangeContext;
import com.drarovan.ramona.core.OwnerRef;

/** A node group as its hosts see it: the node its changes are made on, and its metamodel. */
public interface NodeHost {

	ChangeContext getChangeContext();

	ContextNode getContextNode();

	OwnerRef getOwnerRef();

	ContextScope getContextScope();
	boolean isDetached();
}
