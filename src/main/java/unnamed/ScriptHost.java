package unnamed;

/** What hosts the controller scripts: the program side that finds and runs them. */
public interface ScriptHost {

	/** Told of each session a script of this host has opened and loaded. */
	void sessionOpened(ScriptSession session);
}
