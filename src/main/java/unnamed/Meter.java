/*
 * Subclasses ChangeContext without adding any fields, methods or constructors of its own.
 */
package unnamed;

public class Meter extends com.drarovan.ramona.core.ChangeContext {

}
