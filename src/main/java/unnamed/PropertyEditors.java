/*
 * Every create method hands its property to nameOf and returns a label with the property's name,
 * whatever its other arguments. The two swatch methods build the colour arrays passed to
 * createSwatchChooser.
 */
package unnamed;

/**
 * The editors of properties that name their editor type: each shows the property's name.
 */
public final class PropertyEditors {
    /**
     * Private so that this holder of static methods is never instantiated.
     */
    private PropertyEditors() {
    }

    /**
     * Shared by every chooser and editor below, so changing it changes all of them.
     */
    private static RenderNode nameOf(final com.drarovan.ramona.core.Property property) {
        return Label.of(property.getName());
    }

    public static RenderNode createPanelChooser(final com.drarovan.ramona.core.ReferenceProperty property) {
        return nameOf(property);
    }

    public static RenderNode createComponentChooser(final com.drarovan.ramona.core.ReferenceProperty property, final String filter) {
        return nameOf(property);
    }

    public static RenderNode createIconChooser(final com.drarovan.ramona.core.StringProperty property) {
        return nameOf(property);
    }

    public static RenderNode createMultilineTextEditor(final com.drarovan.ramona.core.StringProperty property) {
        return nameOf(property);
    }

    public static RenderNode createHorizontalAlignmentChooser(final com.drarovan.ramona.core.EnumProperty property) {
        return nameOf(property);
    }

    public static RenderNode createVerticalAlignmentChooser(final com.drarovan.ramona.core.EnumProperty property) {
        return nameOf(property);
    }

    public static RenderNode createBorderStyleChooser(final com.drarovan.ramona.core.EnumProperty property) {
        return nameOf(property);
    }

    public static RenderNode createSwatchChooser(final com.drarovan.ramona.core.EnumProperty property, final Color[] swatches) {
        return nameOf(property);
    }

    /**
     * Returns a new array on each call, ordered dark, default, light, so a caller may alter it
     * without affecting others.
     */
    public static Color[] brightnessSwatches() {
        return new Color[] {Color.DARK, Color.DEFAULT, Color.LIGHT};
    }

    /**
     * Like brightnessSwatches, builds a new array on each call: the default colour first, then the
     * palette's marker colour.
     */
    public static Color[] displayColorSwatches() {
        return new Color[] {Color.DEFAULT, ColorPalette.MARKER};
    }
}
