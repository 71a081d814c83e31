/*
 * An interface that adds no members to the DeviceController it extends.
 */
package unnamed;

public interface ChildController extends unnamed.DeviceController {

}
