package unnamed;

/** A document's mixer. */
public class Mixer {
}
