package unnamed;

/** Runs the application's background tasks. */
public interface TaskManager extends EngineContext {

	/** Writes and reads document nodes as bytes (the clipboard's form). */
	default com.drarovan.ramona.core.ObjectWriter getSerializer() {
		return new com.drarovan.ramona.core.ObjectWriter();
	}
}
