package unnamed;

/** Where a drag left a view. */
public class DropExitContext {
}
