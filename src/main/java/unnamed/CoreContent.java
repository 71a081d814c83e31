package unnamed;

/** {@link CoreContentLibrary} under another name: the factory content. */
public class CoreContent extends CoreContentLibrary {
}
