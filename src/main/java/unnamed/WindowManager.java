package unnamed;

/** Arranges the program's windows. */
public class WindowManager {
}
