package unnamed;

/** Assertion helpers of the document code. */
public class Checks extends Assertions {
}
