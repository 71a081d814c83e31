package unnamed;

/** The view of a clip's content that the clip painters draw in. */
public class ClipEditor extends ViewContext {
}
