/*
 * A ChangeContext with no members of its own, typed as both SecondChildItem and the library's
 * SecondChildNode.
 */
package unnamed;

public class SecondChildNode extends com.drarovan.ramona.core.ChangeContext implements unnamed.SecondChildItem, com.drarovan.flt.document.core.master.device.SecondChildNode {

}
