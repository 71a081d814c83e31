/*
 * An enum with a single constant, STEPS.
 */
package unnamed;

public enum WheelUnit {
    STEPS
}
