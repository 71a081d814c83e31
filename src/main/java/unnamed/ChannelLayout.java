/*
 * An enum with a single layout constant, STEREO.
 */
package unnamed;

public enum ChannelLayout {
	STEREO;

}
