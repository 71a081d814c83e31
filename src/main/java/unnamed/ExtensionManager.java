package unnamed;

/** Loads the program's extensions. */
public class ExtensionManager {
}
