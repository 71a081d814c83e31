package unnamed;

/**
 * Three constants in ordinal order: LEFT, CENTER, RIGHT.
 */
public enum TextAlignment {
	LEFT, CENTER, RIGHT
}
