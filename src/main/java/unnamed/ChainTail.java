/*
 * A ChangeContext subclass that adds no members of its own.
 */
package unnamed;

public class ChainTail extends com.drarovan.ramona.core.ChangeContext {

}
