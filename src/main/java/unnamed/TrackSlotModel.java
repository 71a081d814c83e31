/*
 * A marker interface with no methods, extended by TrackSlot.
 */
package unnamed;

public interface TrackSlotModel {

}
