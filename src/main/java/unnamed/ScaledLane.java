package unnamed;

/** A lane whose items sit at a height that their value, scaled, gives. */
public abstract class ScaledLane extends BasicLane {
    /** The height in pixels of a value. */
    public abstract double scaleValue(double value);
}
