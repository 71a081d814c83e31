/*
 * Extends ChangeContext and implements InputRouteModel, adding no members of its own.
 */
package unnamed;

public class InputRoute extends com.drarovan.ramona.core.ChangeContext implements unnamed.InputRouteModel {

}
