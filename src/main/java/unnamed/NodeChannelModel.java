/*
 * An empty interface that NodeChannel extends; it declares no methods.
 */
package unnamed;

public interface NodeChannelModel {

}
