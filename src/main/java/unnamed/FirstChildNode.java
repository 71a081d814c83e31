/*
 * A ChangeContext that takes on two interfaces and adds no members.
 */
package unnamed;

public class FirstChildNode extends com.drarovan.ramona.core.ChangeContext implements unnamed.FirstChildItem, com.drarovan.flt.document.core.master.device.FirstChildNode {

}
