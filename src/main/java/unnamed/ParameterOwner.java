package unnamed;

import java.util.ArrayList;
import java.util.List;

/** What owns parameter groups: the expressions that set their parameters, one a parameter. */
public class ParameterOwner {
    private final List bindings = new ArrayList();

    public List getBindings() {
        return bindings;
    }

    /** Sets the expression of a group's parameter, in place of the one before; an empty one removes it. */
    public void setExpression(final ParameterGroup group, final com.drarovan.ramona.core.SettableProperty property, final String expression) {
        final String id = property.getDefinition().getId();
        bindings.removeIf(binding -> ((ExpressionBinding) binding).getGroup() == group && ((ExpressionBinding) binding).getPropertyId() == id);
        if (!expression.isEmpty()) {
            bindings.add(new ExpressionBinding(group, id, expression));
        }
    }
}
