/*
 * A memberless interface, shared by implementers purely as a type.
 */
package unnamed;

public interface HoverOperation {
}
