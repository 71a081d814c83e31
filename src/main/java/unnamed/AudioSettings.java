package unnamed;

/** The audio settings of the engine. */
public interface AudioSettings {
}
