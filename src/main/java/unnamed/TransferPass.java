/*
 * Two constants, OBJECTS and CONNECTIONS, with ordinals 0 and 1.
 */
package unnamed;

public enum TransferPass {
	OBJECTS, CONNECTIONS;

}
