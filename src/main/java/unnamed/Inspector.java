/*
 * An empty interface that implementers share purely as a type.
 */
package unnamed;

public interface Inspector {

}
