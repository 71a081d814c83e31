/*
 * An empty marker interface, implemented here by ReferenceTarget, which adds nothing.
 */
package unnamed;

public interface Referent {

}
