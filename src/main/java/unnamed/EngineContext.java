package unnamed;

/** What the engine's parts reach of the application. */
public interface EngineContext {
}
