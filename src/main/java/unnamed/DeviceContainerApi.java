/*
 * Declares an interface with no members; implementers need no methods.
 */
package unnamed;

public interface DeviceContainerApi {

}
