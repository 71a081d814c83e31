package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A group of a node's parameters, with the owner that keeps their expressions. */
public class ParameterGroup implements Element {
    private final ParameterOwner owner;
    private final List parameters;

    public ParameterGroup(final ParameterOwner owner, final List parameters) {
        this.owner = owner;
        this.parameters = parameters;
    }

    public ParameterOwner getOwner() {
        return owner;
    }

    /** The parameters, in a list of the caller's own. */
    public List getParameters() {
        return new ArrayList(parameters);
    }
}
