/*
 * Adds no members; all its behaviour comes from the ChangeContext it extends.
 */
package unnamed;

public class RoutingNode extends com.drarovan.ramona.core.ChangeContext {

}
