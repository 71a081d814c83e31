/*
 * A ChangeContext that is also a Referent, adding no members of its own.
 */
package unnamed;

public class ReferenceTarget extends com.drarovan.ramona.core.ChangeContext implements unnamed.Referent {

}
