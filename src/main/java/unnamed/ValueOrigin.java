/*
 * Marks where a value came from; its only constant is FROM_PLUGIN.
 */
package unnamed;

public enum ValueOrigin {
	FROM_PLUGIN;

}
