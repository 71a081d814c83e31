package unnamed;

/** The styles of the detail editors. */
public final class DetailEditorStyles {
    private DetailEditorStyles() {
    }

    public static StyleSheet create() {
        return new StyleSheet();
    }
}
