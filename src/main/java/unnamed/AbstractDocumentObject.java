/*
 * Declares no members, so all behaviour comes from the ChangeContext it extends.
 */
package unnamed;

public class AbstractDocumentObject extends com.drarovan.ramona.core.ChangeContext {

}
