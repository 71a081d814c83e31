/*
 * An enum with a single constant, AUDIO_TO_AUDIO, and no other members.
 */
package unnamed;

public enum RoutingMode {
	AUDIO_TO_AUDIO;

}
