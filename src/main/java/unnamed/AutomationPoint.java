package unnamed;

/** A point of an automation lane. */
public interface AutomationPoint {
}
