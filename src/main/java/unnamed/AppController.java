/*
 * A controller context under the application's name; it adds no members of its own.
 */
package unnamed;

public interface AppController extends unnamed.ControllerContext {

}
