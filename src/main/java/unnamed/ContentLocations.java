package unnamed;

import java.io.File;

/** The folders of the user's and the factory content. */
public interface ContentLocations {

	File getFactoryTemplatesDirectory();

	boolean isRemovableLocation(File directory);

	File getUserLibraryDirectory();

	File getControllerScriptsDirectory();

	File getSamplesCacheDirectory();
}
