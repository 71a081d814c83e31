package unnamed;

/** What the audio engine's input goes to in a document (a track or device). */
public interface EngineTarget {
}
