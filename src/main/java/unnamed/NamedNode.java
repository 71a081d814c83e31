/*
 * A ChangeContext subclass typed as NamedNodeBase; it declares no members of its own.
 */
package unnamed;

public class NamedNode extends com.drarovan.ramona.core.ChangeContext implements unnamed.NamedNodeBase {

}
