package unnamed;

/** The header line of an editor. */
public class EditorHeader extends RenderNode {
}
