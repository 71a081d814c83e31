/*
 * Builds a parameter editor for the current selection. After the base content, if the selection is
 * a ParameterGroup with an owner, it adds a column of per-parameter editors sorted by name,
 * leaving out parameters that can't be set or are hidden. Each row pairs the chosen widget with a
 * toggle that swaps in an expression editor bound to the owner's expressions. chooseEditor picks
 * the widget in this order: boolean type, the "editor_type" attribute, the enum type id, and then
 * the shared factory. It also reports through a boolean array whether the widget already shows the
 * parameter name.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

public class ParameterEditorPanel extends ParameterEditorBase
{
    public static ParameterEditorPanel create(ParameterSource parameterSource, ViewHost viewHost, boolean supportsStop,
        ViewOptions options)
    {
        ParameterEditorPanel editor = new ParameterEditorPanel();
        editor.initialize(parameterSource, viewHost, supportsStop, options);
        editor.complete();
        assert(Assertions.checkState(editor.isValid()));
        return editor;
    }

    protected ParameterEditorPanel()
    {
    }

    protected final void initialize(ParameterSource parameterSource, ViewHost viewHost, boolean supportsStop,
        ViewOptions options)
    {
        super.initialize(parameterSource, viewHost, supportsStop, options);
        buildLayout();
    }

    @Override
    protected void addContent(ContentGroup content)
    {
        super.addContent(content);
        unnamed.Element sel = getTarget().getSelection().getItem();
        if(sel instanceof ParameterGroup)
        {
            buildParameterSection((ParameterGroup)sel).ifPresent(x -> content.add(x));
        }
    }

    private Optional<RenderNode> buildParameterSection(final ParameterGroup group)
    {
        // A group with no owner produces no section, because bindings and expressions are read
        // through the owner.
        if(group.getOwner() == null)
        {
            return Optional.empty();
        }
        final ContentGroup content = ContentGroup.ofLayout(3);
        List<com.drarovan.ramona.core.Property> parameters = group.getParameters();
        // Sorted with String.compareTo, which is case-sensitive: "Zoom" comes before "alpha".
        Collections.sort(parameters, (a,b) -> a.getName().compareTo(b.getName()));
        for(final com.drarovan.ramona.core.Property p : parameters)
        {
            if(!p.isSettable())
            {
                continue;
            }
            if(p.isHidden())
            {
                continue;
            }
            // Parameters for which no editor can be built are left out.
            buildParameterEditor(group, p).ifPresent(x -> content.add(x));
        }
        return Optional.of(content);
    }

    private Optional<RenderNode> buildParameterEditor(final ParameterGroup group, final com.drarovan.ramona.core.Property p)
    {
        // set when the chosen editor already shows the parameter name
        boolean[] created = {false};
        RenderNode editor = chooseEditor(p, created);
        if(editor == null)
        {
            return Optional.empty();
        }

        // The tooltip comes from the "desc" attribute and is set only when that attribute is
        // present.
        String description = p.getDefinition().getAttribute("desc");

        if(description != null)
        {
            editor.setTooltip(description);
        }

        final ExpressionEditor expressionEditor = ExpressionEditor.create();

        // The first binding with this exact group and property id supplies the starting expression
        // text; break stops at that match.
        for(final ExpressionBinding binding : (List<ExpressionBinding>)group.getOwner().getBindings())
        {
            if(binding.getGroup() != group)
                continue;

            if(binding.getPropertyId() != p.getDefinition().getId())
                continue;

            expressionEditor.setText(binding.getExpression());
            break;
        }

        // Each edit writes the text back through the owner. The cast is valid because parameters
        // that can't be set were filtered out earlier.
        expressionEditor.setChangeListener(change -> group.getOwner().setExpression(group,
            (com.drarovan.ramona.core.SettableProperty)p, ((ExpressionChange)change).getText()));

        ToggleButton expressionToggle = ToggleButton.create();
        expressionToggle.setIcon("panel_expression.svg");
        expressionToggle.setStyle((ButtonStyle)getViewTheme().getStyles().get("Borderless"));
        expressionToggle.setPadding(Spacing.none());
        // The toggle starts visible only when an expression already exists.
        expressionToggle.setVisible(!expressionEditor.getText().isEmpty());
        // While the toggle is selected, the expression editor is shown and the value editor is
        // disabled.
        addSection(expressionEditor.visibility(), expressionToggle.selected());
        addSection(editor.enabled(), new NotValue(expressionToggle.selected()));

        ContentGroup editorSwitchRow = ContentGroup.ofLayoutFlat(3);
        editorSwitchRow.add(editor);
        editorSwitchRow.finish();
        editorSwitchRow.add(expressionToggle);

        ContentGroup editorSwitchGroup = ContentGroup.ofLayout(3);
        // A separate label is added only when the chosen editor doesn't already show the name.
        if(!created[0])
        {
            editorSwitchGroup.add(Label.of(displayName(p)));
        }
        editorSwitchGroup.add(editorSwitchRow);
        editorSwitchGroup.add(expressionEditor);

        Frame switchedLayout = Frame.wrap(editorSwitchGroup,
            3);
        switchedLayout.setBorder(getCursor().getStyle().getBorder());
        switchedLayout.setBackground(getColors().groupBackground());
        return Optional.of(switchedLayout);
    }

    private String displayName(final com.drarovan.ramona.core.Property p)
    {
        // Underscores become spaces before TextFormat.capitalize is applied; for example,
        // "max_value" becomes "max value".
        return TextFormat.capitalize(p.getName().replace("_", " "));
    }

    private RenderNode chooseEditor(final com.drarovan.ramona.core.Property p, boolean[] created)
    {
        // A boolean gets a Toggle that carries its own label, so the flag tells the caller to skip
        // the extra label.
        if(p instanceof com.drarovan.ramona.core.BooleanProperty)
        {
            created[0] = true;
            return Toggle.create(displayName(p), (com.drarovan.ramona.core.BooleanProperty)p);
        }

        String switchType = p.getDefinition().getAttribute("editor_type");

        // A recognized editor_type is used only when the property type matches. For example,
        // "icon_chooser" on a ReferenceProperty falls through to the enum check and then the
        // factory.
        if(switchType != null)
        {
            if(switchType.equals("panel_chooser") && p instanceof com.drarovan.ramona.core.ReferenceProperty)
            {
                return PropertyEditors.createPanelChooser((com.drarovan.ramona.core.ReferenceProperty)p);
            }
            else if(switchType.equals("component_chooser") && p instanceof com.drarovan.ramona.core.ReferenceProperty)
            {
                String filter = p.getDefinition().getAttribute("component_filter");
                return PropertyEditors.createComponentChooser((com.drarovan.ramona.core.ReferenceProperty)p, filter);
            }
            else if(switchType.equals("icon_chooser") && p instanceof com.drarovan.ramona.core.StringProperty)
            {
                return PropertyEditors.createIconChooser((com.drarovan.ramona.core.StringProperty)p);
            }
            else if(switchType.equals("multiline_text") && p instanceof com.drarovan.ramona.core.StringProperty)
            {
                return PropertyEditors.createMultilineTextEditor((com.drarovan.ramona.core.StringProperty)p);
            }
        }

        if(p instanceof com.drarovan.ramona.core.EnumProperty)
        {
            // The enum type's source id, as a string, selects a specialized chooser; unrecognized
            // ids fall through to the factory.
            String cat = ((com.drarovan.ramona.core.EnumProperty)p).getEnumType().getSource().getId().toString();

            if(cat.equals("float_core.horizontal_alignment"))
            {
                return PropertyEditors.createHorizontalAlignmentChooser((com.drarovan.ramona.core.EnumProperty)p);
            }
            else if(cat.equals("float_core.vertical_alignment"))
            {
                return PropertyEditors.createVerticalAlignmentChooser((com.drarovan.ramona.core.EnumProperty)p);
            }
            else if(cat.equals("float_core.panel_border_style"))
            {
                return PropertyEditors.createBorderStyleChooser((com.drarovan.ramona.core.EnumProperty)p);
            }
            else if(cat.equals("float_core.panel_container_brightness"))
            {
                return PropertyEditors.createSwatchChooser((com.drarovan.ramona.core.EnumProperty)p,
                    PropertyEditors.brightnessSwatches());
            }
            else if(cat.equals("float_core.display_color"))
            {
                return PropertyEditors.createSwatchChooser((com.drarovan.ramona.core.EnumProperty)p,
                    PropertyEditors.displayColorSwatches());
            }
        }

        // Anything not matched above is handled by the shared property editor factory.
        return com.drarovan.flt.app.PropertyEditorFactory.getInstance().createEditor(p);
    }

}
