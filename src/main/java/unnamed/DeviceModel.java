/*
 * Combines the object, host and state model interfaces, adding no members.
 */
package unnamed;

public interface DeviceModel extends unnamed.ObjectModel, unnamed.HostModel, unnamed.StateModel {

}
