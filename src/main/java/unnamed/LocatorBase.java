package unnamed;

/** Finds the files a script names. */
public abstract class LocatorBase {
}
