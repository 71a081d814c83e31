/*
 * A marker interface with no methods; it declares no contract of its own.
 */
package unnamed;

public interface MessageKind {

}
