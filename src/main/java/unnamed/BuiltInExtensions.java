package unnamed;

import com.drarovan.extension.ExtensionDefinition;

/** The extensions that come with the program: none. */
public final class BuiltInExtensions {

	public static final ExtensionDefinition[] definitions = new ExtensionDefinition[0];

	private BuiltInExtensions() {
	}
}
