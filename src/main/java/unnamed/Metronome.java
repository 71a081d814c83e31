package unnamed;

/** A name the application's parts give one of its background tasks (AudioEngineHost holds the object). */
public interface Metronome {
}
