package unnamed;

/** A panel that edits a page of parameters: a toggle for each boolean parameter. */
public abstract class SimpleEditorBase extends PanelBase {
    public ParameterPage getTarget() {
        return (ParameterPage) getTargetObject();
    }

    @Override
    protected void addContent(final ContentGroup content) {
        for (final Object parameter : getTarget().getParameters()) {
            if (parameter instanceof com.drarovan.ramona.core.BooleanProperty) {
                final com.drarovan.ramona.core.BooleanProperty property = (com.drarovan.ramona.core.BooleanProperty) parameter;
                content.add(createToggle(TextFormat.capitalize(property.getName().replace("_", " ")), property));
            }
        }
    }
}
