package unnamed;

/** Which files the program opens: the desktop's associations are made by the program's installer. */
public final class FileAssociations {

	private FileAssociations() {
	}

	public static void initialize() {
		Debug.LOG.info("File associations: left to the installer of " + System.getProperty("os.name"));
	}
}
