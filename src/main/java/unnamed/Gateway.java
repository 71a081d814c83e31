/*
 * A ChangeContext implementing GatewayNode, with no members of its own.
 */
package unnamed;

public class Gateway extends com.drarovan.ramona.core.ChangeContext implements unnamed.GatewayNode {

}
