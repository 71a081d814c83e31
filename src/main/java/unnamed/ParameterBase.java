package unnamed;

import com.drarovan.ramona.core.ChangeContext;
import com.drarovan.ramona.core.HostKey;

/**
 * A value parameter as the node groups see it: a node group (the parameter owns what its changes
 * reach) with the views of its metamodel and of itself that a value parameter gives.
 */
public abstract class ParameterBase extends Owner {

	/** True while the parameter may be read and changed: it has not been disposed. */
	protected boolean isInContext() {
		return isAccessible();
	}

	public abstract Target getTarget();

	public abstract ContextNode getDescriptor();

	public abstract HostKey getCore();

	public abstract Source getSource();

	public abstract Sink getSink();

	public abstract Endpoint getEndpoint();

	public abstract ChangeContext getHandleRef();

	public abstract ContextScope getSnapshot();
}
