/*
 * Where a creation came from; FROM_PLUGIN is its one constant.
 */
package unnamed;

public enum CreationSource {
	FROM_PLUGIN;

}
