/*
 * A type with no methods, used only as a shared marker.
 */
package unnamed;

public interface HostModel {

}
