/*
 * Gives a reader its document and a beginInactive/endInactive pair of calls.
 */
package unnamed;

public interface ReadContext {

	void beginInactive();
	Object getDocument();
	void endInactive();
}
