/*
 * The Assertions helpers under another name; it adds nothing of its own.
 */
package unnamed;

public class AssertionSupport extends Assertions {
}
