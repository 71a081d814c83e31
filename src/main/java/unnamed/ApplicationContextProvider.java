/*
 * Hands out the application context, for example to reach its crash report folder.
 */
package unnamed;

public interface ApplicationContextProvider {

	ApplicationContext getApplicationContext();
}
