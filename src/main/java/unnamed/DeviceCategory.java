/*
 * Five kinds of device, from instrument and effects to container and modulator.
 */
package unnamed;

public enum DeviceCategory {
	INSTRUMENT, AUDIO_EFFECT, NOTE_EFFECT, CONTAINER, MODULATOR
}
