/*
 * An enum of pointer kinds whose only constant is TOUCH.
 */
package unnamed;

public enum PointerKind {
    TOUCH
}
