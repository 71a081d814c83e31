package unnamed;

import java.util.List;

/** A page of parameters that a simple editor shows. */
public class ParameterPage {
    private final List parameters;

    public ParameterPage(final List parameters) {
        this.parameters = parameters;
    }

    public List getParameters() {
        return parameters;
    }
}
