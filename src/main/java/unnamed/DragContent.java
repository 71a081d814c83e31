package unnamed;

/** What is dragged: the program's own content, or what another program offers. */
public interface DragContent {
}
