package unnamed;

/** An expression that sets a parameter of a group: the group, the parameter's type id and the expression. */
public class ExpressionBinding {
    private final ParameterGroup group;
    private final String propertyId;
    private final String expression;

    public ExpressionBinding(final ParameterGroup group, final String propertyId, final String expression) {
        this.group = group;
        this.propertyId = propertyId;
        this.expression = expression;
    }

    public ParameterGroup getGroup() {
        return group;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public String getExpression() {
        return expression;
    }
}
