/*
 * Extends the slot model interface without adding any members.
 */
package unnamed;

public interface DeviceSlot extends unnamed.SlotModel {

}
