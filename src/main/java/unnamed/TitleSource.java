/*
 * Declares one title source, FROM_PLUGIN.
 */
package unnamed;

public enum TitleSource {
	FROM_PLUGIN;

}
