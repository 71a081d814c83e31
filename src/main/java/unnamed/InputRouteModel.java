/*
 * Declares nothing; implementers such as InputRoute share it as a type.
 */
package unnamed;

public interface InputRouteModel {

}
