package unnamed;

/** What a device does. */
public enum DeviceType {
	INSTRUMENT, AUDIO_EFFECT, NOTE_EFFECT
}
