/*
 * Empty marker interface that declares no methods, so implementing it costs nothing.
 */
package unnamed;

public interface AbstractChain {

}
