package unnamed;

/** Where a drop lands. */
public class DropContext {
}
