/*
 * Two constants, NORMAL and HEADER, with no fields or methods.
 */
package unnamed;

public enum FontStyle {
	NORMAL, HEADER
}
