package unnamed;

/** The modules of the program that the application has loaded. */
public class ModuleRegistry {
}
