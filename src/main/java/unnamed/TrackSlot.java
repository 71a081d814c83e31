/*
 * Joins TrackSlotModel and TrackSlotView into one type, adding no methods.
 */
package unnamed;

public interface TrackSlot extends unnamed.TrackSlotModel, unnamed.TrackSlotView {

}
