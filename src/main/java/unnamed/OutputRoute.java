/*
 * Adds no members of its own; all behaviour comes from ChangeContext.
 */
package unnamed;

public class OutputRoute extends com.drarovan.ramona.core.ChangeContext implements unnamed.OutputRouteModel {

}
