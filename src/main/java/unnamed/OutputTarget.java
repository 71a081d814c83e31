/*
 * A memberless interface, so any class can implement it freely.
 */
package unnamed;

public interface OutputTarget {

}
