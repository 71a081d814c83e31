package unnamed;

/** The keyboard shortcuts of the program's commands. */
public class KeyBindings {
}
