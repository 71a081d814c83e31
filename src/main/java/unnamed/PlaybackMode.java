package unnamed;

/** How a sample zone plays: once, or looping between its loop points. */
public enum PlaybackMode {
	STANDARD, LOOP
}
