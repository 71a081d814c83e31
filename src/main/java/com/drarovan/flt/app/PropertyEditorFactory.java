package com.drarovan.flt.app;

/** Makes the editor of a property that names no editor type: a line with its name. */
public class PropertyEditorFactory {
    private static final PropertyEditorFactory INSTANCE = new PropertyEditorFactory();

    public static PropertyEditorFactory getInstance() {
        return INSTANCE;
    }

    public unnamed.RenderNode createEditor(final com.drarovan.ramona.core.Property property) {
        return unnamed.Label.of(property.getName());
    }
}
