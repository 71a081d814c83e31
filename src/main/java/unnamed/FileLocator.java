package unnamed;

/** Finds the files a controller script names, beside its own file. */
public class FileLocator extends LocatorBase {

	public FileLocator(final ControllerScript script) {
	}
}
