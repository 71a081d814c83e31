/*
 * An enum with a single mode constant, AUDIO_TO_AUDIO.
 */
package unnamed;

public enum ChannelMode {
	AUDIO_TO_AUDIO;

}
