/*
 * Combines the module node and selection types and adds refresh.
 */
package unnamed;

public interface DeviceModule extends unnamed.ModuleNode, unnamed.Selection {

	void refresh();
}
