/*
 * No members are declared; it stands only as a common type.
 */
package unnamed;

public interface HostScope {

}
