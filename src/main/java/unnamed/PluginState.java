/*
 * An enum whose one constant, PLUGIN_MISSING, is its only state.
 */
package unnamed;

public enum PluginState {
	PLUGIN_MISSING;

}
