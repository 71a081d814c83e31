package unnamed;

/** Where an action of the user happens (a document and its window). */
public interface InteractionContext {
}
