/*
 * Declares no methods; it works as a type for events alone.
 */
package unnamed;

public interface HoverEvent {
}
