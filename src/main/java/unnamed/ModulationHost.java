/*
 * A ChangeContext subclass typed as ModulationHostNode; it declares no members of its own.
 */
package unnamed;

public class ModulationHost extends com.drarovan.ramona.core.ChangeContext implements unnamed.ModulationHostNode {

}
