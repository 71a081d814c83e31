/*
 * An empty interface: it declares nothing that an implementer must provide.
 */
package unnamed;

public interface OutputNode {

}
