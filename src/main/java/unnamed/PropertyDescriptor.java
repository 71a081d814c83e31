/*
 * An interface with no members, declaring no operations.
 */
package unnamed;

public interface PropertyDescriptor {

}
