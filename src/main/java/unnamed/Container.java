/*
 * An empty interface; implementing it requires nothing of a class.
 */
package unnamed;

public interface Container {

}
