/*
 * Declares no methods, so OutputRoute satisfies it without any code.
 */
package unnamed;

public interface OutputRouteModel {

}
