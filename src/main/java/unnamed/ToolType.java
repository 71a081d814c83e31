package unnamed;

/** The editing tools. */
public enum ToolType {
    SELECTION
}
